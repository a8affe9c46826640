// Stand-in for the Play Billing library's PurchasesUpdatedListener (not served by Maven Central); also the
// listener of the stand-in's purchase queries, which answer with the same arguments.
package billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
