// Stand-in for the Play Billing library's table of fixed results (not served by Maven Central).
package com.android.billingclient.api;

public final class b_2 {
    /** The acknowledgement is not supported by this client. */
    public static final BillingResult b = new BillingResult(-2, "Client does not support acknowledging purchases.");
    /** The purchase token is missing. */
    public static final BillingResult h = new BillingResult(5, "Invalid purchase token.");
    /** The client is not connected. */
    public static final BillingResult k = new BillingResult(-1, "Service connection is disconnected.");

    private b_2() {
    }
}
