package listeners;

import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;

import logging.Logger;

/**
 * Logs the deep link found in the intent (null: none).
 */
public class DeepLinkSuccessHandler implements OnSuccessListener<Uri> {

    /** kind 0: log (the only form used). */
    public DeepLinkSuccessHandler(int kind) {
    }

    @Override
    public void onSuccess(Uri deepLink) {
        Logger.debug("Firebase Deep Link: %s", deepLink);
    }
}
