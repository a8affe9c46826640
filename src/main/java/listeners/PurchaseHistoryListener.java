package listeners;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

import billing.PurchasesUpdatedListener;
import logging.Logger;
import de.fenrevia.pp_newsapp.presentation.page.main.MainActivity;

/**
 * The store's subscriptions after a purchase: the user has an active subscription when the store lists
 * a purchased one, or when the finished purchase itself is purchased.
 */
public class PurchaseHistoryListener implements PurchasesUpdatedListener {

    private final MainActivity main;
    private final Purchase purchase;
    private final boolean done;

    public PurchaseHistoryListener(MainActivity main, Purchase purchase, boolean done) {
        this.main = main;
        this.purchase = purchase;
        this.done = done;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.a != 0) {
            Logger.error("Subscriptions query after purchase failed %s", billingResult.b);
            return;
        }
        main.subscriptionState.setUserActiveSubscription(SubscriptionHistoryListener.hasPurchased(purchases)
                || (done && SubscriptionHistoryListener.isPurchased(purchase)));
    }
}
