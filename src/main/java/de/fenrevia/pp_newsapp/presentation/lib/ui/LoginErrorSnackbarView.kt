/*
 * Shows a login error message as snackbar content. setData stores the message and listener, then
 * calls updateStyle. updateStyle sets the text, chooses between the loginv2 and login style keys
 * based on the design flag, tints the close icon when a color is defined and connects the close
 * click. The close click only tells the listener; the view never dismisses itself.
 */
package de.fenrevia.pp_newsapp.presentation.lib.ui

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import de.fenrevia.pp_newsapp.App
import de.fenrevia.pp_newsapp.R
import de.fenrevia.pp_newsapp.util.AppSettings

import login.LoginSnackbar

import com.google.android.material.snackbar.ContentViewCallback

class LoginErrorSnackbarView : ConstraintLayout, ContentViewCallback {

    private val titleView: TextView
    private val rootLayout: RelativeLayout
    private val closeArea: ImageView

    private var errorMessage = ""
    private var clickListener: LoginSnackbar.ClickListener? = null

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.overlay_login_error, this)
        titleView = findViewById(R.id.login_error)
        rootLayout = findViewById(R.id.login_error_root)
        closeArea = findViewById(R.id.login_error_close_area)
        setClipToPadding(false)
    }

    private fun updateStyle() {
        // An empty message keeps whatever text the layout or an earlier call left.
        if (errorMessage.isNotEmpty()) {
            titleView.setText(errorMessage)
        }
        val styleManager = App.styleManager
        // Both branches do the same steps and differ only in the key prefix.
        if (AppSettings.configuration().usesDesign2023()) {
            styleManager.setBackground(rootLayout, "loginv2.errorViewBackground")
            styleManager.applyStyle(titleView, "loginv2.loginError")
            val btnColor = styleManager.color("loginv2.notificationOverlayCloseBtnTint")
            // With no color defined, no filter is set and the icon keeps its current look.
            if (btnColor != null) {
                closeArea.setColorFilter(
                    btnColor,
                    PorterDuff.Mode.SRC_IN
                )
            }
        } else {
            styleManager.setBackground(rootLayout, "login.errorViewBackground")
            styleManager.applyStyle(titleView, "login.loginError")
            val btnColor = styleManager.color("login.notificationOverlayCloseBtnTint")
            if (btnColor != null) {
                closeArea.setColorFilter(
                    btnColor,
                    PorterDuff.Mode.SRC_IN
                )
            }
        }
        closeArea.setOnClickListener { v: View -> this.onCloseClicked(v) }
    }

    /**
     * Does nothing when no listener was given.
     */
    private fun onCloseClicked(view: View?) {
        if (clickListener != null) {
            clickListener!!.onSnackbarClosed()
        }
    }

    override fun animateContentIn(delay: Int, duration: Int) {}

    override fun animateContentOut(delay: Int, duration: Int) {}

    /**
     * Can be called again to replace the message and listener. Each call styles the views and sets
     * the close listener again.
     */
    fun setData(errorMessage: String, clickListener: LoginSnackbar.ClickListener?) {
        this.errorMessage = errorMessage
        this.clickListener = clickListener
        updateStyle()
    }
}
