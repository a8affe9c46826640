package de.fenrevia.pp_newsapp;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import de.fenrevia.pp_newsapp.util.StyleManager;

import firebase.FirebaseDataHolder;

import wastecalendar.WasteCalendarManager;

/**
 * The application: holds the component with the data module, and the style manager that reads the
 * app's style sheet. At its start it loads the enabled waste calendar if that has not been done.
 */
public class App extends Application implements Configuration.Provider {

    public static StyleManager styleManager;

    private static App application;
    private static AppComponent component;

    public static App getApplication() {
        return application;
    }

    public static AppComponent getComponent() {
        return component;
    }

    /**
     * The app config, loaded by the Firebase repository from the shipped config file.
     */
    public static FirebaseDataHolder getFirebaseDataHolder() {
        return component.getDataModule().getFirebaseRepository().getFirebaseDataHolder().getResult();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        application = this;
        // Created as soon as the app has its context: activities use the component before they
        // call createApplicationComponent themselves, and HeadlineWidgetProvider reads it when it is
        // constructed (Robolectric constructs the manifest's receivers before onCreate).
        createApplicationComponent();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        styleManager = new StyleManager(this);
        WasteCalendarManager.loadCalendarIfNeeded(this);
    }

    public void createApplicationComponent() {
        component = new AppComponent(new DataModule(this));
    }

    /**
     * WorkManager starts on first use with this configuration: library manifests are not merged, so
     * its own start-up provider is not declared.
     */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
