package shared;

import android.net.Uri;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import de.fenrevia.pp_newsapp.presentation.page.main.MainActivity;

/**
 * Maps the intent's dynamic link to its deep link and keeps it as the activity's pending deep link. When
 * the main screen is already up, the link is opened at once; at a cold start it waits for the data-init step.
 */
public class DeepLinkMapper implements Continuation<PendingDynamicLinkData, Uri> {

    private final MainActivity main;

    /** kind 1: the deep-link mapping (the only form used). */
    public DeepLinkMapper(MainActivity main, int kind) {
        this.main = main;
    }

    @Override
    public Uri then(Task<PendingDynamicLinkData> task) {
        PendingDynamicLinkData data = task.getResult();
        Uri deepLink = data == null ? null : data.getLink();
        if (deepLink != null) {
            main.pendingDeepLink = deepLink;
            if (main.getTopFragment() != null) {
                main.maybeOpenPushOrDeepLink();
            }
        }
        return deepLink;
    }
}
