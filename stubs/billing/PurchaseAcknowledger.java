// Stand-in for the Play Billing library's acknowledgement call (not served by Maven Central): acknowledges
// the purchase in the stand-in's store and reports the result on the client's handler.
package billing;

import com.android.billingclient.api.BillingResult;

import java.util.concurrent.Callable;

public class PurchaseAcknowledger implements Callable<Void> {
    private final BillingClientImpl client;
    private final AcknowledgeParams params;
    private final AcknowledgePurchaseResponseListener listener;

    /** kind 0: acknowledge (the only form used). */
    public PurchaseAcknowledger(BillingClientImpl client, AcknowledgeParams params, AcknowledgePurchaseResponseListener listener, int kind) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() {
        BillingResult result = client.acknowledge(params.purchaseToken);
        client.getWorkerHandler().post(() -> listener.onAcknowledgePurchaseResponse(result));
        return null;
    }
}
