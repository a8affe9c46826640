// Stand-in for the Play Billing library's BillingResult (not served by Maven Central): a response code and its debug message.
package com.android.billingclient.api;

public class BillingResult {
    /** The response code; 0 is OK. */
    public final int a;
    /** The debug message. */
    public final String b;

    public BillingResult(int responseCode, String debugMessage) {
        a = responseCode;
        b = debugMessage;
    }
}
