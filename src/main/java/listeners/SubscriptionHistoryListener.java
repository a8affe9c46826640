package listeners;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

import billing.PurchasesUpdatedListener;
import logging.Logger;
import de.fenrevia.pp_newsapp.presentation.page.main.MainActivity;

/**
 * The store's subscriptions: the user has an active subscription when one of them is purchased
 * (not pending).
 */
public class SubscriptionHistoryListener implements PurchasesUpdatedListener {

    private final MainActivity main;

    public SubscriptionHistoryListener(MainActivity main) {
        this.main = main;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.a != 0) {
            Logger.error("Subscriptions query failed %s", billingResult.b);
            return;
        }
        main.subscriptionState.setUserActiveSubscription(hasPurchased(purchases));
    }

    static boolean isPurchased(Purchase purchase) {
        // purchaseState 4 is pending; a missing state counts as purchased, as in MainActivity.
        return purchase.c.optInt("purchaseState", 1) != 4;
    }

    static boolean hasPurchased(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            if (isPurchased(purchase)) {
                return true;
            }
        }
        return false;
    }
}
