package listeners;

import android.view.View;

import handlers.ConnectionErrorListener;
import de.fenrevia.pp_newsapp.presentation.page.main.MainActivity;

/**
 * The no-connection view's retry button: checks the connection again.
 */
public class RetryClickListener implements View.OnClickListener {

    private final MainActivity main;

    /** kind 0: retry (the only form used). */
    public RetryClickListener(MainActivity main, int kind) {
        this.main = main;
    }

    @Override
    public void onClick(View v) {
        main.subscriptionState.attach(new ConnectionCallback(main, 0), new ConnectionErrorListener(main, 1));
    }
}
