package callbacks;

import de.fenrevia.pp_newsapp.presentation.page.main.MainActivity;

/**
 * After the session is restored: asks for consent where needed, then reports the initialised data
 * and fades the splash out.
 */
public class SessionCallback implements Runnable {

    private final MainActivity main;

    /** kind 1: after the session restore (the only form used). */
    public SessionCallback(MainActivity main, int kind) {
        this.main = main;
    }

    @Override
    public void run() {
        main.checkConsentManager(() -> {
            main.onDataModuleInitializedEvent(true, false);
            main.fadeOutSplash();
        });
    }
}
