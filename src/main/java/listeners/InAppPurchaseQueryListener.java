/*
 * Records the in-app purchases that a store query returns, together with the product ids collected
 * from each purchase. Both lists are handed over in one call, so they always come from the same
 * result.
 */
package listeners;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import billing.PurchasesUpdatedListener;
import logging.Logger;
import de.fenrevia.pp_newsapp.presentation.page.main.MainActivity;

/**
 * The store's in-app purchases: kept with their product ids in the session.
 */
public class InAppPurchaseQueryListener implements PurchasesUpdatedListener {

    private final MainActivity main;

    public InAppPurchaseQueryListener(MainActivity main) {
        this.main = main;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Any nonzero a logs b and returns early, leaving the previously stored lists unchanged.
        if (billingResult.a != 0) {
            Logger.error("In-app purchases query failed %s", billingResult.b);
            return;
        }
        List<String> productIds = new ArrayList<>();
        // Each purchase's a() is added whole, in purchase order, so the ids form one flat list.
        for (Purchase purchase : purchases) {
            productIds.addAll(purchase.a());
        }
        main.subscriptionState.setUserInAppPurchasesList(purchases, productIds);
    }
}
