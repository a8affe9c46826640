// Stand-in for the Play Billing library's client (not served by Maven Central). It answers unpaid: its store
// holds no purchase unless a test's own addPurchase call puts one in, which it reports as a new purchase.
package billing;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.b_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

public class BillingClientImpl extends BillingClient {

    private static final BillingResult OK = new BillingResult(0, "");

    /** Whether the connected store supports subscriptions; known once connected. */
    public boolean subscriptionSupported = false;

    private boolean ready = false;
    private final Handler workerHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "billing");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<String, List<Purchase>> store = new HashMap<>();
    private final PurchasesUpdatedListener purchasesUpdatedListener;

    /** The listener hears of each purchase that arrives in the store while the client is connected. */
    public BillingClientImpl(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        subscriptionSupported = true;
        workerHandler.post(() -> listener.onBillingSetupFinished(OK));
    }

    public boolean isReady() {
        return ready;
    }

    /** Puts a purchase of the product type into the store (for tests only) and reports it when connected. */
    public synchronized void addPurchase(String productType, Purchase purchase) {
        store.computeIfAbsent(productType, k -> new ArrayList<>()).add(purchase);
        if (ready) {
            workerHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(OK, List.of(purchase)));
        }
    }

    @Override
    public void queryPurchasesAsync(QueryParams params, PurchasesUpdatedListener listener) {
        BillingResult result = ready ? OK : b_2.k;
        List<Purchase> purchases;
        synchronized (this) {
            purchases = new ArrayList<>(ready && store.containsKey(params.productType) ? store.get(params.productType) : new ArrayList<>());
        }
        workerHandler.post(() -> listener.onPurchasesUpdated(result, purchases));
    }

    synchronized BillingResult acknowledge(String purchaseToken) {
        for (List<Purchase> purchases : store.values()) {
            for (Purchase purchase : purchases) {
                if (purchaseToken.equals(purchase.c.optString("purchaseToken", purchase.c.optString("token")))) {
                    try {
                        purchase.c.put("acknowledged", true);
                    } catch (org.json.JSONException e) {
                        return new BillingResult(6, e.getMessage());
                    }
                    return OK;
                }
            }
        }
        return new BillingResult(8, "Item not owned.");
    }

    public void logFailure(String event) {
        Log.w("BillingClient", "failure " + event);
    }

    /**
     * Runs the call on the client's worker thread. If it is not done after 95 % of the timeout, it is
     * cancelled and onTimeout runs on the handler. Null when the call cannot be scheduled.
     */
    public Future<?> executeAsync(Callable<?> callable, long timeoutMillis, Runnable onTimeout, Handler handler) {
        Future<?> future;
        try {
            future = executor.submit(callable);
        } catch (RejectedExecutionException e) {
            return null;
        }
        handler.postDelayed(() -> {
            if (!future.isDone()) {
                future.cancel(true);
                onTimeout.run();
            }
        }, (long) (timeoutMillis * 0.95));
        return future;
    }

    public Handler getWorkerHandler() {
        return workerHandler;
    }

    /** The result to report when a call could not be scheduled. */
    public BillingResult getErrorResult() {
        return ready ? new BillingResult(6, "The request could not be scheduled.") : b_2.k;
    }
}
