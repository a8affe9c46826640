/*
 * Holds this app's switches for the shared code as mutable properties, each read through a
 * function of its own, and keeps one instance in the companion object that configuration() returns
 * to Java and Kotlin alike. Because the properties are vars, a change made through that instance
 * is seen by every later reader.
 */
package de.fenrevia.pp_newsapp.util

import android.widget.ImageView
import de.fenrevia.pp_newsapp.R
import de.fenrevia.pp_newsapp.presentation.page.views.ToolbarLogoItem
import types.Dimensions

/**
 * This app's configuration of the shared app code: which design, consent managers and features it
 * uses. One instance, from configuration().
 */
class AppSettings {

    var design2023 = true
    var sourcePointConsentManager = false
    var gdprConsentManager = true
    var customNoConnectionStyle = true
    var webViewRemoteDebugging = true
    /**
     * Width and height of the splash logo; the type allows null.
     */
    var splashScreenLogoSize: Dimensions<Int, Int>? = Dimensions(160, 160)
    var feedFetcherType = 0
    var indicatorLineSidePadding = 0
    var toolBarLogoHeightInDp = 0
    /**
     * The default list has one bitmap logo without a name, scaled to fit centred.
     */
    var toolBarLogoItems = arrayListOf(
        ToolbarLogoItem(null, ToolbarLogoItem.ToolbarLogoItemType.IMAGE, R.drawable.icon_160dp, ImageView.ScaleType.FIT_CENTER)
    )

    fun usesDesign2023() = design2023

    fun useSourcePointConsentManager() = sourcePointConsentManager

    fun useGdprConsentManager() = gdprConsentManager

    fun useCustomNoConnectionStyle() = customNoConnectionStyle

    fun enableWebViewRemoteDebugging() = webViewRemoteDebugging

    fun splashScreenCustomLogoSize() = splashScreenLogoSize

    /**
     * 1: feeds come from the FeedLoader; otherwise from the RESSORT endpoint.
     */
    fun feedDataFetcherType() = feedFetcherType

    fun homeScreenIndicatorLineSidePadding() = indicatorLineSidePadding

    fun toolBarLogoOverrideHeightInDp() = toolBarLogoHeightInDp

    fun toolBarLogoItemsList() = toolBarLogoItems

    companion object {
        private val configuration = AppSettings()

        @JvmStatic
        fun configuration() = configuration
    }
}
