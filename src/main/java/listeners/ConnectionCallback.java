package listeners;

import de.fenrevia.pp_newsapp.presentation.page.main.MainActivity;

import de.fenrevia.pp_newsapp.App;
import logging.Logger;

/**
 * Connected: loads the app config, then restores the local edition and the session. Without a
 * config the main screen opens uninitialised.
 */
public class ConnectionCallback implements Runnable {

    private final MainActivity main;

    /** kind 0: the connected case (the only form used). */
    public ConnectionCallback(MainActivity main, int kind) {
        this.main = main;
    }

    @Override
    public void run() {
        App.getComponent().getDataModule().getFirebaseRepository().getFirebaseDataHolder()
                .addOnSuccessListener(holder -> MainActivity.restoreLocalEditionAndSession(main))
                .addOnFailureListener(e -> {
                    Logger.logError(e, "App config not loaded");
                    main.onDataModuleInitializedEvent(false, false);
                    main.fadeOutSplash();
                });
    }
}
