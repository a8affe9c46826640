/*
 * Shows the content of a snackbar after a bookmark is added, removed or fails. setData stores the
 * state and then calls updateContent. updateContent takes the texts from the remote bookmark
 * settings, applies styles, sets the icon and connects the close and go-to-bookmarks clicks. Both
 * clicks first tell the listener and then run closeRunnable, so dismissal is left to whoever
 * created the snackbar. The animate callbacks do nothing, so the view adds no animation of its
 * own.
 */
package de.fenrevia.pp_newsapp.presentation.lib.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import de.fenrevia.pp_newsapp.App
import de.fenrevia.pp_newsapp.R
import de.fenrevia.pp_newsapp.util.BookmarkSnackbarUtil
import de.fenrevia.pp_newsapp.util.ViewUtils

import com.google.android.material.snackbar.ContentViewCallback

import user.UserManager

class BookmarksSnackbarView : ConstraintLayout, ContentViewCallback {

    private val titleView: TextView
    private val subtitleView: TextView
    private val rootLayout: RelativeLayout
    private val iconView: ImageView
    private val closeArea: ImageView
    private val button: ArrowedButton

    private var bookmarked = false
    private var errorMessage = ""
    private var clickListener: BookmarkSnackbarUtil.ClickListener? = null
    /**
     * Null until setData runs, and run after either click.
     */
    private var closeRunnable: Runnable? = null
    private var isFromBookmarks = false

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : super(context, attrs, defStyleAttr) {
        // Must come first, because the lookups below find ids in the inflated layout.
        inflate(context, R.layout.overlay_bookmark, this)
        titleView = findViewById(R.id.bookmark_dialog_title)
        subtitleView = findViewById(R.id.bookmarks_dialog_subtitle)
        rootLayout = findViewById(R.id.bookmarks_dialog_root)
        iconView = findViewById(R.id.bookmark_dialog_icon)
        closeArea = findViewById(R.id.bookmark_dialog_close_area)
        button = findViewById(R.id.bookmark_dialog_btn)
        setClipToPadding(false)
    }

    /**
     * Covers four cases. If settings are null, the title and subtitle are empty but styling still
     * runs. If settings are disabled, the method returns and nothing changes. If there is an error
     * message, it becomes the subtitle and the title is empty. Otherwise the added or removed
     * texts are used. For example, with errorMessage "" and bookmarked=false, the removed title
     * and subtitle are shown.
     */
    private fun updateContent() {
        val bookmarksSettings = App.getFirebaseDataHolder().config.bookmarkSettings
        val title: String
        var subtitle = ""
        if (bookmarksSettings != null) {
            if(bookmarksSettings.enabled) {
                if (errorMessage.isNotEmpty()) {
                    subtitle = errorMessage
                    title =""
                } else {
                    if (bookmarked) {
                        title = bookmarksSettings.bookmarkDialogAddedTitle
                        // A bookmark counts as fully added only with full access and a current
                        // user. Otherwise the subscription-required text replaces the subtitle.
                        subtitle = if (UserManager.getInstance()
                                .hasUserFullAccess() && UserManager.getInstance().getCurrentUser() != null
                        ) bookmarksSettings.bookmarkDialogAddedSubtitle
                        else bookmarksSettings.bookmarkAddedAndSubscriptionRequiredTitle
                    } else {
                        title = bookmarksSettings.bookmarkDialogRemovedTitle
                        subtitle = bookmarksSettings.bookmarkDialogRemovedSubtitle
                    }
                }
            }
            else{
                // Leaves the text, styles and listeners from any earlier call in place.
                return
            }
        }
        else{
            title =""
        }

        titleView.text = title
        subtitleView.text = subtitle
        val styleManager = App.styleManager
        styleManager.setBackground(rootLayout, "articlePagerv2.quickMsgBkg")
        styleManager.applyStyle(titleView, "articlePagerv2.notificationOverlayTitle")
        styleManager.applyStyle(subtitleView, "articlePagerv2.notificationOverlayText")

        // The icon follows bookmarked even when an error message is shown.
        val iconRes = if (bookmarked) R.drawable.bookmarked else R.drawable.bookmark
        iconView.setImageResource(iconRes)
        ViewUtils.setImageTintList(iconView, "articlePagerv2.bookmarkIconColor")

        ViewUtils.setImageTintList(
            closeArea,
            "articlePagerv2.notificationOverlayCloseIconColor"
        )
        // The listener is set again on every update, which replaces the previous one.
        closeArea.setOnClickListener { v: View -> this.onCloseClicked(v) }

        // The button is hidden only when a bookmark was removed while opened from bookmarks. For
        // example, bookmarked=false with isFromBookmarks=true gives GONE, and bookmarked=true
        // always shows the button.
        if (!bookmarked && isFromBookmarks) {
            button.visibility = GONE
        } else {
            button.visibility = VISIBLE
            // The label is null when the settings are null.
            button.setLabel(bookmarksSettings?.bookmarkDialogBtnTitle)
            button.setArrowVisibility(GONE)
            button.background = context.resources.getDrawable(R.drawable.btn_bkg)
            button.setStyle("articlePagerv2.notificationOverlayBtn", "")

            button.setOnClickListener { v: View -> this.onGoToBookmarksClicked(v) }
        }
    }

    private fun onCloseClicked(view: View?) {
        if (clickListener != null) {
            clickListener!!.onSnackbarClosed()
        }
        closeRunnable?.run()
    }

    private fun onGoToBookmarksClicked(view: View?) {
        if (clickListener != null) {
            clickListener!!.onGoToBookmarksBtnClicked()
        }
        closeRunnable?.run()
    }

    override fun animateContentIn(delay: Int, duration: Int) {}

    override fun animateContentOut(delay: Int, duration: Int) {}

    /**
     * Replaces all stored state and redraws at once. Until it is called, the inflated layout is
     * shown unstyled.
     */
    fun setData(
        errorMessage: String,
        bookmarked: Boolean,
        clickListener: BookmarkSnackbarUtil.ClickListener?,
        closeRunnable: Runnable,
        isFromBookmarks: Boolean
    ) {
        this.bookmarked = bookmarked
        this.errorMessage = errorMessage
        this.clickListener = clickListener
        this.closeRunnable = closeRunnable
        this.isFromBookmarks = isFromBookmarks
        updateContent()
    }
}
