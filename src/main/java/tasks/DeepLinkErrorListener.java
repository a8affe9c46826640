/*
 * Writes the lookup's exception and stack trace to logcat through Logger.logError; the listener
 * does nothing more.
 */
package tasks;

import com.google.android.gms.tasks.OnFailureListener;

import logging.Logger;

/**
 * Logs a failed deep-link lookup.
 */
public class DeepLinkErrorListener implements OnFailureListener {

    @Override
    public void onFailure(Exception e) {
        Logger.logError(e, "Firebase Deep Link check failed");
    }
}
