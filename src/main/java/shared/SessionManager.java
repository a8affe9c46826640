/*
 * Holds one process-wide instance of the app's session state. The edition, subscription and
 * purchase fields live only in memory and are filled by setters that billing listeners and
 * start-up steps call. The consent and reset flags go through PreferencesProvider, so they survive
 * a restart and read as false until set. attach checks connectivity once and synchronously runs
 * exactly one of its two callbacks on the calling thread.
 */
package shared;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.billingclient.api.Purchase;

import java.util.List;

import de.fenrevia.pp_newsapp.App;
import de.fenrevia.pp_newsapp.data.app.model.firebase.config.LocalEdition;
import handlers.ConnectionErrorListener;
import listeners.ConnectionCallback;
import preferences.PreferencesProvider;

/**
 * The app's session state: local edition, connection, consent and purchases. The consent and reset
 * flags are kept in the preferences.
 */
public class SessionManager {

    private static final SessionManager INSTANCE = new SessionManager();

    public LocalEdition currentLocalEdition;
    /**
     * False until a subscription query reports an active subscription.
     */
    public boolean userActiveSubscription;
    /**
     * Null until the first in-app purchase query succeeds.
     */
    public List<Purchase> userInAppPurchases;
    public List<String> userInAppProductIds;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public void setCurrentLocalEdition(LocalEdition localEdition) {
        currentLocalEdition = localEdition;
    }

    /** Checks the connection, then runs onConnected or onError. */
    public void attach(ConnectionCallback onConnected, ConnectionErrorListener onError) {
        ConnectivityManager connectivityManager = (ConnectivityManager) App.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network; that case and a network that is not connected both
        // run onError.
        NetworkInfo network = connectivityManager.getActiveNetworkInfo();
        if (network != null && network.isConnected()) {
            onConnected.run();
        } else {
            onError.run();
        }
    }

    public boolean isGdprConsentSeen() {
        // Read from the preferences on each call, so the value survives a restart; it is false
        // until setGdprConsentSeen stores true.
        return PreferencesProvider.getPreferences().getBooleanSynchronously("gdprConsentSeen");
    }

    public void setGdprConsentSeen(boolean seen) {
        PreferencesProvider.getPreferences().putBooleanSynchronously("gdprConsentSeen", seen);
    }

    public boolean isAppReset() {
        return PreferencesProvider.getPreferences().getBooleanSynchronously("appReset");
    }

    public void setAppReset(boolean appReset) {
        PreferencesProvider.getPreferences().putBooleanSynchronously("appReset", appReset);
    }

    public void setUserActiveSubscription(boolean active) {
        userActiveSubscription = active;
    }

    public void setUserInAppPurchasesList(List<Purchase> purchases, List<String> productIds) {
        // The purchases and their product ids are replaced together, so the two lists come from
        // the same query.
        userInAppPurchases = purchases;
        userInAppProductIds = productIds;
    }
}
