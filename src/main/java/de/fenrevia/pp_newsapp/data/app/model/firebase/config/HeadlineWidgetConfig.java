/*
 * The headline widget's title and its resortId, read from the app config.
 */
package de.fenrevia.pp_newsapp.data.app.model.firebase.config;

public class HeadlineWidgetConfig {
    public String widgetTitle;
    public String resortId;
}
