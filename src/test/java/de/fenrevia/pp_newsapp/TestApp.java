package de.fenrevia.pp_newsapp;

import android.content.Context;

/**
 * The application that Robolectric runs in tests (it picks "Test" + the manifest's application
 * class by name). Android creates a manifest receiver only when a broadcast arrives, after
 * Application.onCreate; Robolectric creates and registers them all between attach and onCreate.
 * HeadlineWidgetProvider reads App.getComponent() while it is constructed, so the component is
 * created on attach here as well (onCreate creates it again, as in the app).
 */
public class TestApp extends App {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        createApplicationComponent();
    }
}
