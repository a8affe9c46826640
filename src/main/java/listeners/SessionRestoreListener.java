package listeners;

import de.fenrevia.pp_newsapp.data.api.model.user.ApiUser;
import de.fenrevia.pp_newsapp.presentation.page.main.MainActivity;

/**
 * Told by the session repository when the stored session is restored; then runs the next start step.
 */
public class SessionRestoreListener {

    private final Runnable next;

    public SessionRestoreListener(MainActivity main, Runnable next) {
        this.next = next;
    }

    public void onSessionRestored(ApiUser user) {
        next.run();
    }
}
