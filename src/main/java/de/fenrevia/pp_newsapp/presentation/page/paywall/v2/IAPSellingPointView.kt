/*
 * A RelativeLayout row for one paywall selling point, whose children with ids vTextView and
 * vImageView must already be in its hierarchy, because setup looks them up rather than inflating
 * them.
 */
package de.fenrevia.pp_newsapp.presentation.page.paywall.v2

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import de.fenrevia.pp_newsapp.App
import de.fenrevia.pp_newsapp.R

class IAPSellingPointView : RelativeLayout {
    lateinit var label: TextView
    lateinit var imageView: ImageView

    constructor(ctx: Context) : super(ctx)
    constructor(ctx: Context, attributeSet: AttributeSet?) : super(ctx, attributeSet)
    constructor(ctx: Context, attributeSet: AttributeSet?, defStyle: Int) : super(
        ctx,
        attributeSet,
        defStyle
    )

    constructor(ctx: Context, attributeSet: AttributeSet?, defStyle: Int, defStyleRes: Int) : super(
        ctx,
        attributeSet,
        defStyle,
        defStyleRes
    )

    /**
     * Call this only after the children are attached, since it binds both lateinit fields. Only
     * the label gets text and the shared selling-point style; the image view is looked up but left
     * unchanged.
     */
    fun setup(txt:String) {
        label = findViewById(R.id.vTextView)
        imageView = findViewById(R.id.vImageView)

        label.text = txt
        App.styleManager.applyStyle(label, "paywallScreen.sellingPointText")
    }
}
