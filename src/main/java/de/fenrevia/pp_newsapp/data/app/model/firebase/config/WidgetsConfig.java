/*
 * The app config's widget section, holding the headline widget's settings.
 */
package de.fenrevia.pp_newsapp.data.app.model.firebase.config;

public class WidgetsConfig {
    public HeadlineWidgetConfig headlineWidget;
}
