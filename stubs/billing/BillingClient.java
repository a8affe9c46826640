// Stand-in for the Play Billing library's BillingClient (not served by Maven Central): the store query.
package billing;

public abstract class BillingClient {

    /** Answers the purchases of params.productType ("inapp" or "subs") to the listener. */
    public abstract void queryPurchasesAsync(QueryParams params, PurchasesUpdatedListener listener);
}
