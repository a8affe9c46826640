package handlers;

import android.view.View;

import de.fenrevia.pp_newsapp.presentation.page.main.MainActivity;

/**
 * Not connected: shows the no-connection view.
 */
public class ConnectionErrorListener implements Runnable {

    private final MainActivity main;

    /** kind 1: the no-connection case (the only form used). */
    public ConnectionErrorListener(MainActivity main, int kind) {
        this.main = main;
    }

    @Override
    public void run() {
        main.noConnectionLayout.setVisibility(View.VISIBLE);
    }
}
