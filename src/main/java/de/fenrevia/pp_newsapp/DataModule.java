package de.fenrevia.pp_newsapp;

import android.content.Context;

import de.fenrevia.pp_newsapp.consent.ConsentManagement;

import preferences.PreferenceStore;
import remote.FirebaseRepository;
import tracking.TrackingRepository;

/**
 * Creates the app's stores and repositories once each, on first use.
 */
public class DataModule {

    private final Context context;
    private PreferenceStore preferenceStore;
    private FirebaseRepository firebaseRepository;
    private TrackingRepository trackingRepository;
    private ConsentManagement consentManagement;

    public DataModule(Context context) {
        this.context = context;
    }

    public synchronized PreferenceStore getSharedPreferencesModule() {
        if (preferenceStore == null) {
            preferenceStore = new PreferenceStore(context);
        }
        return preferenceStore;
    }

    public synchronized FirebaseRepository getFirebaseRepository() {
        if (firebaseRepository == null) {
            firebaseRepository = new FirebaseRepository(context, getSharedPreferencesModule());
        }
        return firebaseRepository;
    }

    public synchronized TrackingRepository getTrackingRepository() {
        if (trackingRepository == null) {
            trackingRepository = new TrackingRepository();
        }
        return trackingRepository;
    }

    public synchronized ConsentManagement getConsentManagement() {
        if (consentManagement == null) {
            consentManagement = new ConsentManagement(getSharedPreferencesModule());
        }
        return consentManagement;
    }
}
