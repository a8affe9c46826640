// Stand-in for the Play Billing library's AcknowledgePurchaseResponseListener (not served by Maven Central).
package billing;

import com.android.billingclient.api.BillingResult;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
