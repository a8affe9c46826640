package listeners;

import de.fenrevia.pp_newsapp.presentation.page.main.MainActivity;

/**
 * Fades the splash out when the start takes longer than the timeout.
 */
public class SplashTimeoutRunnable implements Runnable {

    public static final long TIMEOUT_MILLIS = 10000L;

    private final MainActivity main;

    public SplashTimeoutRunnable(MainActivity main) {
        this.main = main;
    }

    @Override
    public void run() {
        main.fadeOutSplash();
    }
}
