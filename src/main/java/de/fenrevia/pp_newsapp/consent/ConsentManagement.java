package de.fenrevia.pp_newsapp.consent;

import android.app.Activity;
import android.app.AlertDialog;

import de.fenrevia.pp_newsapp.R;
import preferences.PreferenceStore;

/**
 * The consent platform. Its message is a plain stand-in: one dialog whose accept button records the
 * consent and runs the callback. The consent is kept in the preferences under {@link #CONSENT_KEY}.
 */
public class ConsentManagement {

    public static final String CONSENT_KEY = "consent.accepted";

    private final PreferenceStore preferences;

    public ConsentManagement(PreferenceStore preferences) {
        this.preferences = preferences;
    }

    /**
     * Starts the platform for the activity. With showMessage the message asks for consent and onDone runs
     * on accept; without, onDone runs at once.
     */
    public void createInstance(Activity activity, Runnable onDone, boolean showMessage) {
        if (!showMessage) {
            onDone.run();
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.consent_message)
                .setCancelable(false)
                .setPositiveButton(R.string.consent_accept, (dialog, which) -> {
                    preferences.putBooleanSynchronously(CONSENT_KEY, true);
                    onDone.run();
                })
                .show();
    }

    /** Forgets the recorded consent. */
    public void clearData() {
        preferences.putBooleanSynchronously(CONSENT_KEY, false);
    }
}
