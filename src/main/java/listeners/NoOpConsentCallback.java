package listeners;

/**
 * A consent callback with nothing to do.
 */
public class NoOpConsentCallback implements Runnable {

    @Override
    public void run() {
    }
}
