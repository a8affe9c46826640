/*
 * A RelativeLayout that shows a title text and an arrow image, both found by id among its own
 * children, so those children must already be in the layout before any setter runs. Each setter
 * looks up the views it uses before touching them, so the lateinit fields are always set first and
 * the setters can be called in any order.
 */
package de.fenrevia.pp_newsapp.presentation.lib.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import de.fenrevia.pp_newsapp.App
import de.fenrevia.pp_newsapp.R
import de.fenrevia.pp_newsapp.util.ViewUtils

class ArrowedButton : RelativeLayout {

    private lateinit var btnTitle: TextView
    private lateinit var arrowImage: ImageView

    constructor(ctx: Context) : super(ctx)
    constructor(ctx: Context, attributeSet: AttributeSet?) : super(ctx, attributeSet)
    constructor(ctx: Context, attributeSet: AttributeSet?, defStyle: Int) : super(ctx, attributeSet, defStyle)
    constructor(ctx: Context, attributeSet: AttributeSet?, defStyle: Int, defStyleRes: Int) : super(ctx, attributeSet, defStyle, defStyleRes)

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    fun setArrowVisibility(visibility: Int) {
        arrowImage = findViewById(R.id.arrowed_button_arrow)
        arrowImage.visibility = visibility
    }

    fun setLabel(label: String?) {
        btnTitle = findViewById(R.id.arrowed_button_title)
        btnTitle.text = label
    }

    /**
     * The same btnStyle key is applied to this container and to its title, while arrowTint is a
     * separate key for the arrow's tint.
     */
    fun setStyle(btnStyle: String, arrowTint: String) {
        btnTitle = findViewById(R.id.arrowed_button_title)
        arrowImage = findViewById(R.id.arrowed_button_arrow)
        App.styleManager.applyStyle(this, btnStyle)
        App.styleManager.applyStyle(btnTitle, btnStyle)
        ViewUtils.setImageTintList(arrowImage, arrowTint)
    }
}
