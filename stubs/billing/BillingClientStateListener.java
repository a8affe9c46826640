// Stand-in for the Play Billing library's BillingClientStateListener (not served by Maven Central).
package billing;

import com.android.billingclient.api.BillingResult;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
