// Stand-in for the Play Billing library's acknowledgement timeout runnable (not served by Maven Central):
// when the acknowledgement does not finish in time, it logs the failure and reports a timeout.
package com.google.android.gms.internal.ads;

import com.android.billingclient.api.BillingResult;

import billing.AcknowledgePurchaseResponseListener;
import billing.BillingClientImpl;
import billing.BillingEventFactory;

public class IN implements Runnable {
    private final BillingClientImpl client;
    private final AcknowledgePurchaseResponseListener listener;

    /** kind 1: the acknowledgement's timeout (the only form used). */
    public IN(int kind, BillingClientImpl client, AcknowledgePurchaseResponseListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void run() {
        BillingResult timeout = new BillingResult(-3, "Timeout communicating with service.");
        client.logFailure(BillingEventFactory.create(24, 3, timeout));
        listener.onAcknowledgePurchaseResponse(timeout);
    }
}
