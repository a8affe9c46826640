/*
 * Builds the app's stores and repositories lazily, each the first time its getter is called, and
 * returns the same instance afterwards. Every getter is synchronized on the module, so two threads
 * asking at once still get one instance. The Firebase repository and the consent management both
 * take the preference store from getSharedPreferencesModule, so all three share one store.
 */
package de.fenrevia.pp_newsapp;

import android.content.Context;

import androidx.room.Room;

import de.fenrevia.pp_newsapp.presentation.page.wastecalendar.WasteCalendarDb;
import de.fenrevia.pp_newsapp.consent.ConsentManagement;

import preferences.PreferenceStore;
import remote.FirebaseRepository;
import ressort.RessortRepository;
import tracking.TrackingRepository;

/**
 * Creates the app's stores and repositories once each, on first use.
 */
public class DataModule {

    /**
     * App creates the module with itself, so this is the application context, held for the app's
     * life.
     */
    private final Context context;
    private PreferenceStore preferenceStore;
    private FirebaseRepository firebaseRepository;
    private TrackingRepository trackingRepository;
    private WasteCalendarDb wasteCalendarDb;
    private ConsentManagement consentManagement;
    private RessortRepository ressortRepository;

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
            // Calls the nested getter, which takes the same lock again; Java monitors are
            // reentrant, so this does not block.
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

    /**
     * The waste calendar's database; the app's start loads the shipped calendar into it.
     */
    public synchronized WasteCalendarDb getWasteCalendarDb() {
        if (wasteCalendarDb == null) {
            // Builds the database by name with Room's defaults; Room opens the file on first
            // access, not here.
            wasteCalendarDb = Room.databaseBuilder(context, WasteCalendarDb.class, WasteCalendarDb.DB_NAME).build();
        }
        return wasteCalendarDb;
    }

    public synchronized ConsentManagement getConsentManagement() {
        if (consentManagement == null) {
            consentManagement = new ConsentManagement(getSharedPreferencesModule());
        }
        return consentManagement;
    }

    public synchronized RessortRepository getRessortRepository() {
        if (ressortRepository == null) {
            ressortRepository = new RessortRepository();
        }
        return ressortRepository;
    }
}
