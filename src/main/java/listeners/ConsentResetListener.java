package listeners;

import de.fenrevia.pp_newsapp.consent.ConsentManagement;
import de.fenrevia.pp_newsapp.presentation.page.main.MainActivity;
import shared.SessionManager;

/**
 * After the consent message shown on an app reset: marks consent seen and runs the waiting function
 * once (not again on resume).
 */
public class ConsentResetListener implements Runnable {

    private final MainActivity main;
    private final Runnable function;

    /** kind 0: after the reset's consent message (the only form used). */
    public ConsentResetListener(MainActivity main, ConsentManagement consentManagement, Runnable function, int kind) {
        this.main = main;
        this.function = function;
    }

    @Override
    public void run() {
        SessionManager.getInstance().setGdprConsentSeen(true);
        main.cleanConsentCallback();
        function.run();
    }
}
