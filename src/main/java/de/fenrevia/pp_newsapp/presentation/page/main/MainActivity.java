/*
 * Runs the app's main screen. onCreate builds the splash and no-connection views, starts a splash
 * timeout, opens the billing connection, checks for a Firebase dynamic link and attaches
 * connection callbacks to the session singleton. When billing setup finishes, the activity either
 * trusts a recent day-pass timestamp or queries in-app and subscription purchases. Each updated
 * purchase is tracked, acknowledged when needed and followed by a subscription query. A consent
 * callback can be deferred for onResume to run once. Lifecycle hooks record when the app went to
 * the background, and a new intent replaces the activity intent before deep links are processed.
 */
package de.fenrevia.pp_newsapp.presentation.page.main;

import billing.AcknowledgeParams;
import billing.AcknowledgePurchaseResponseListener;
import billing.BillingClient;
import billing.BillingClientImpl;
import billing.BillingClientStateListener;
import billing.BillingEventFactory;
import billing.PurchaseAcknowledger;
import billing.PurchasesUpdatedListener;
import billing.QueryParams;

import callbacks.SessionCallback;

import preferences.PreferencesProvider;

import shared.DeepLinkMapper;
import shared.MainViewModel;
import shared.SessionManager;

import listeners.ConnectionCallback;
import listeners.ConsentResetListener;
import listeners.DeepLinkSuccessHandler;
import listeners.InAppPurchaseQueryListener;
import listeners.NoOpConsentCallback;
import listeners.PurchaseHistoryListener;
import listeners.RetryClickListener;
import listeners.SessionRestoreListener;
import listeners.SplashTimeoutRunnable;
import listeners.SubscriptionHistoryListener;

import handlers.ConnectionErrorListener;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.b_2;
import com.google.android.gms.internal.ads.IN;
import com.google.android.gms.internal.play_billing.u_2;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import de.fenrevia.pp_newsapp.App;
import de.fenrevia.pp_newsapp.R;
import de.fenrevia.pp_newsapp.data.app.model.firebase.config.LocalEdition;
import de.fenrevia.pp_newsapp.util.AppSettings;
import de.fenrevia.pp_newsapp.util.ViewUtils;

import base.BaseActivity;

import content.DataInitAware;

import java.util.ArrayList;
import java.util.List;

import home.MainFragment;

import logging.Logger;

import repository.SessionRepository;

import preferences.PreferenceStore;

import tasks.DeepLinkErrorListener;

import types.Dimensions;

import org.json.JSONObject;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

/**
 * The activity passes itself as the billing connection listener in onCreate and as the acknowledge
 * listener in handlePurchase, so billing results come back into the methods below.
 */
public class MainActivity extends BaseActivity implements BillingClientStateListener, PurchasesUpdatedListener, AcknowledgePurchaseResponseListener, LifecycleObserver {
    /**
     * Key under which onStop stores the current time in milliseconds.
     */
    public static final String BACKGROUND_TIMESTAMP_KEY = "backgroundTimestampKey";

    /**
     * Set by checkConsentManager when consent is still unseen; onResume runs it once and then
     * clears it.
     */
    public Runnable pendingConsentCallback = null;

    public RelativeLayout noConnectionLayout;

    public Button retryButton;

    public RelativeLayout splashLayout;
    public TextView splashText;
    public ImageView splashLogo;

    public ImageView splashIcon;

    public Handler handler;

    /**
     * Posted in onCreate with SplashTimeoutRunnable.TIMEOUT_MILLIS and removed in fadeOutSplash,
     * so it only fires if the splash is not faded out first.
     */
    public SplashTimeoutRunnable splashTimeoutRunnable;

    /**
     * Holds the SessionManager singleton; billing results write the subscription and purchase
     * state into it.
     */
    public SessionManager subscriptionState;
    public MainViewModel viewModel;

    public BillingClientImpl billingClient;

    /**
     * Reset to false in onStart and set to true in onStop, so it is true only between a stop and
     * the next start.
     */
    public boolean onStopCalled = false;

    /**
     * Handed out once by getFirebaseDeepLink, which clears it after reading.
     */
    public Uri pendingDeepLink = null;
    public boolean intentHandled = false;

    public BillingClient getBillingClient() {
        return billingClient;
    }

    /**
     * The first loop matches the stored id case-sensitively. The second pass matches
     * case-insensitively and only runs when an id was stored. If the stored id matches no edition,
     * the first edition flagged isDefault is selected and written back. The session is restored in
     * every case.
     */
    public static void restoreLocalEditionAndSession (MainActivity main) {
        main.noConnectionLayout.setVisibility(View.GONE);
        PreferenceStore sharedPreferencesModule = App.getComponent().getDataModule().getSharedPreferencesModule();
        String currentLocalEditionId = sharedPreferencesModule.getStringSynchronously("CURRENT_LOCAL_EDITION_ID");
        List<LocalEdition> localEditions = App.getFirebaseDataHolder().config.localEditions;
        for (LocalEdition localEdition : localEditions) {
            if (localEdition.id.contentEquals(currentLocalEditionId)) {
                SessionManager.getInstance().setCurrentLocalEdition(localEdition);
                break;
            }
        }
        // The sentinel string marks that nothing was stored. In that case no default edition is
        // chosen here and the current edition is left as it was.
        if (!currentLocalEditionId.equalsIgnoreCase ("shared.preferences.keyNotFound")) {
            boolean found = false;
            for (LocalEdition localEdition : localEditions) {
                if (localEdition.id.equalsIgnoreCase(currentLocalEditionId)) {
                    found = true;
                    break;
                }
            }
            // Wenn !found --> Unsync zwischen Config und SharedPreferences
            if (!found) {
                // App Config mit SharedPreferences abgleichen
                System.out.println("Trigger default local edition selection");
                for (LocalEdition localEdition : localEditions) {
                    if (localEdition.isDefault) {
                        SessionManager.getInstance().setCurrentLocalEdition(localEdition);
                        sharedPreferencesModule.putStringSynchronously("CURRENT_LOCAL_EDITION_ID", localEdition.id);
                        // The key becomes "de.ressort.selectionpaperselection", so the paper
                        // selection is kept in sync with the chosen default edition.
                        sharedPreferencesModule.putStringSynchronously("de.ressort.selection" + "PaperSelection".toLowerCase(), localEdition.id);
                        break;
                    }
                }
            }
        }
        // Session wiederherstellen
        SessionRepository.Companion.getInstance().restoreSession(new SessionRestoreListener(main, new SessionCallback(main, 1)));
    }

    /**
     * Reads the dynamic link from the current getIntent(). Callers that receive a new intent must
     * call setIntent before this method. The task result passes through DeepLinkMapper, and its
     * success listener runs on the main thread.
     */
    public final void checkFirebaseDeepLink() {
        Logger.debug("Firebase Deep Link check started.");
        Task<Uri> deepLinkTask = FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .continueWith( new DeepLinkMapper(this, 1));
        deepLinkTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new DeepLinkSuccessHandler(0));
        deepLinkTask.addOnFailureListener(new DeepLinkErrorListener());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The design flag selects both this layout and the no-connection layout below, so the two
        // always match.
        setContentView(AppSettings.Companion.configuration().usesDesign2023() ? R.layout.activity_main_new : R.layout.activity_main);

       if (AppSettings.Companion.configuration().useSourcePointConsentManager()) {
            var consentManagement = App.getComponent().getDataModule().getConsentManagement();
            // The consent instance is created at startup with a callback that does nothing;
            // checkConsentManager later creates instances with real callbacks.
            consentManagement.createInstance(this, new NoOpConsentCallback(), false);
        }

        splashLogo = findViewById(R.id.splashLogo);
        splashLayout = findViewById(R.id.splashLayout);
        ViewGroup mainLayout = findViewById(R.id.rootLayout);
        // The view is inflated with attachToRoot false and then added manually, so it is placed
        // last in rootLayout. It stays hidden until made visible elsewhere.
        RelativeLayout noConnectionLayoutTemp = (RelativeLayout) getLayoutInflater()
                .inflate(AppSettings.Companion.configuration().usesDesign2023() ? R.layout.no_connection_new : R.layout.no_connection, mainLayout, false);
        mainLayout.addView(noConnectionLayoutTemp);

        noConnectionLayout = noConnectionLayoutTemp.findViewById(R.id.noConnectionLayout);
        noConnectionLayout.setVisibility(View.GONE);

        retryButton = noConnectionLayout.findViewById(R.id.retryButton);
        TextView ncLabel = noConnectionLayout.findViewById(R.id.ncLabel);

        splashText = splashLayout.findViewById(R.id.splashText);
        splashIcon = splashLayout.findViewById(R.id.splashIcon);

        // A no-argument Handler binds to the calling thread's looper. onCreate runs on the main
        // thread, so the splash timeout also runs there.
        handler = new Handler();
        splashTimeoutRunnable = new SplashTimeoutRunnable(this);
        handler.postDelayed(splashTimeoutRunnable, SplashTimeoutRunnable.TIMEOUT_MILLIS);

        subscriptionState = SessionManager.getInstance();
        billingClient = new BillingClientImpl(this);
        // The connection result arrives in onBillingSetupFinished, which starts the purchase
        // checks.
        billingClient.startConnection(this);

        viewModel = new ViewModelProvider(this).get(MainViewModel.class);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        App.getApplication().createApplicationComponent();

        checkFirebaseDeepLink();
        subscriptionState.attach(new ConnectionCallback(this, 0), new ConnectionErrorListener(this, 1));

        // The custom colours and fonts are applied only for the older design with the custom style
        // flag on; otherwise the layout's own styling stays.
        if (!AppSettings.Companion.configuration().usesDesign2023() && AppSettings.Companion.configuration().useCustomNoConnectionStyle()) {
            noConnectionLayout.setBackgroundColor(Color.parseColor("#001A4D"));

            GradientDrawable backgroundDrawable = new GradientDrawable();
            backgroundDrawable.setCornerRadius(12);
            backgroundDrawable.setColor(getResources().getColor(R.color.ppBlue));
            retryButton.setBackground(backgroundDrawable);

            retryButton.setTextColor(getResources().getColor(R.color.ppYellow));
            retryButton.setTypeface(ViewUtils.getTypeface("MoristonPersonal-SemiBold", getApplicationContext()));

            ncLabel.setTypeface(ViewUtils.getTypeface("MoristonPersonal-Regular", getApplicationContext()));
            ncLabel.setTextColor(getResources().getColor(R.color.dsUiNegativeInvariant));
        }

        retryButton.setText(getResources().getString(R.string.no_connection_button_retry));
        ncLabel.setText(getResources().getString(R.string.no_connection_text_body));

        retryButton.setOnClickListener( new RetryClickListener(this, 0) );

        // Remote WebView debugging needs both the configuration flag and the stored "isStaging"
        // preference to be true.
        if (AppSettings.Companion.configuration().enableWebViewRemoteDebugging() && App.getComponent().getDataModule().getSharedPreferencesModule().getBooleanSynchronously("isStaging")) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        Dimensions<Integer, Integer> dimens = AppSettings.Companion.configuration().splashScreenCustomLogoSize();
        // Sizes are given in dp and converted to pixels. Any exception while resizing is printed
        // and ignored, and the logo keeps its layout size.
        if (dimens != null) {
            try {
                ViewGroup.LayoutParams layoutParams = splashLogo.getLayoutParams();
                layoutParams.width = ViewUtils.dpToPx(dimens.first());
                layoutParams.height = ViewUtils.dpToPx(dimens.second());
                splashLogo.setLayoutParams(layoutParams);
                splashLogo.requestLayout();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Clearing after the run means a deferred consent callback runs at most once, even if
        // several resumes follow.
        if (pendingConsentCallback != null) {
            pendingConsentCallback.run();
            cleanConsentCallback();
        }
    }

    /**
     * Runs function at once when the GDPR manager is off or consent was already seen. Otherwise
     * function is stored for onResume and a consent instance is created. After an app reset, the
     * reset flag is cleared first and function is wrapped in a ConsentResetListener. Otherwise
     * consent is marked seen before the dialog, and function is passed directly as the callback.
     */
    public void checkConsentManager(Runnable function) {
        if (AppSettings.Companion.configuration().useGdprConsentManager()) {
            boolean gdprConsentSeen = SessionManager.getInstance().isGdprConsentSeen();
            Logger.info("checkConsentManager gdprConsentSeen=%s", gdprConsentSeen);
            if (gdprConsentSeen) {
                function.run();
            } else {
                var appReset =SessionManager.getInstance().isAppReset();
                pendingConsentCallback = function;
                if (appReset) {
                    SessionManager.getInstance().setAppReset(false);
                    var consentManagement = App.getComponent().getDataModule().getConsentManagement();
                    consentManagement.createInstance(this, new ConsentResetListener(this, consentManagement, function, 0), true);
                } else {
                        var consentManagement = App.getComponent().getDataModule().getConsentManagement();
                        SessionManager.getInstance().setGdprConsentSeen(true);
                        consentManagement.createInstance(this, function, true);
                }
            }
        } else {
            function.run();
        }
    }

    public void cleanConsentCallback() {
        pendingConsentCallback = null;
    }

    public final void fadeOutSplash() {
        // Cancels the pending timeout so it cannot fire after the splash is already fading out.
        handler.removeCallbacks(splashTimeoutRunnable);

        Animation fadeOut = AnimationUtils.loadAnimation(App.getApplication().getApplicationContext(), R.anim.fade_out);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The splash is hidden only when the animation ends, so it stays visible for the
                // whole fade.
                splashLayout.setVisibility(View.GONE);
                ViewUtils.setStatusBarColor(MainActivity.this);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        splashLayout.startAnimation(fadeOut);

    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // setIntent must run before the two calls below, because checkFirebaseDeepLink reads
        // getIntent().
        App.getComponent().getDataModule().getFirebaseRepository().setFetchedDataBefore(true);
        newIntentPending = true;
        setIntent(intent);
        maybeOpenPushOrDeepLink();
        checkFirebaseDeepLink();
    }

    /**
     * First forwards gotData to a DataInitAware child of the MainFragment, if both exist. When a
     * notification is being opened, nothing else happens. Otherwise, on success the main fragment
     * is opened if the stack is empty, or the stack is popped back to it, and then a push or deep
     * link may open. On failure the main fragment is still opened.
     */
    public void onDataModuleInitializedEvent(boolean gotData, boolean opensNotification) {
        Fragment f = getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
        if (f instanceof MainFragment) {
            DataInitAware initObservable = (DataInitAware) f.getChildFragmentManager().findFragmentByTag(DataInitAware.class.getName());
            if (initObservable != null) {
                initObservable.onDataModuleInitEvent(gotData);
            }
        }

        if (!opensNotification) {
            if (gotData) { // SUCCESS
                if (getTopFragment() == null) {
                    openMainFragment();
                } else {
                    popToFragment(MainFragment.class.getName());
                }
                maybeOpenPushOrDeepLink();
            } else { // ERROR
                Logger.info("Not initiated");
                openMainFragment();
            }
        }
    }

    public final void handlePurchase(Purchase purchase, boolean done) {
        // Each non-empty product id is tracked, whatever the purchase state.
        ArrayList<String> productIds = purchase.a();
        for (String productId : productIds) {
            if (!productId.isEmpty()) {
                App.getComponent().getDataModule().getTrackingRepository().trackInAppPurchase(productId);
            }
        }

        // purchaseState 4 means the purchase is still pending
        JSONObject purchaseData = purchase.c;
        // A missing purchaseState defaults to 1. For example, state 0 gives 1, and state 4 gives
        // 2.
        int realState = purchaseData.optInt("purchaseState", 1) != 4 ? 1 : 2;

        if (realState == 1) {
            // A missing "acknowledged" field defaults to true. In that case the day-pass timestamp
            // and the subscription query below are skipped as well.
            if (!purchaseData.optBoolean("acknowledged", true)) {
                // The token is read from "token", falling back to "purchaseToken". An empty value
                // reaches the isEmpty branch below.
                String purchaseToken = purchaseData.optString("token", purchaseData.optString("purchaseToken"));
                if (purchaseToken == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                AcknowledgeParams acknowledgePurchaseParams = new AcknowledgeParams();
                acknowledgePurchaseParams.purchaseToken = purchaseToken;
                BillingClientImpl client = (BillingClientImpl) getBillingClient();
                // Only the first failing check applies. Each one logs a failure event with its own
                // code and passes its result to onAcknowledgePurchaseResponse. The last branch
                // fires when executeAsync returns null.
                if (client.isReady() == false) {
                    BillingResult notReadyResult = b_2.k;
                    client.logFailure(BillingEventFactory.create(2, 3, notReadyResult));
                    onAcknowledgePurchaseResponse(notReadyResult);
                } else if (TextUtils.isEmpty((String) acknowledgePurchaseParams.purchaseToken)) {
                    u_2.f("BillingClient", "Please provide a valid purchase token.");
                    BillingResult missingTokenResult = b_2.h;
                    client.logFailure(BillingEventFactory.create(26, 3, missingTokenResult));
                    onAcknowledgePurchaseResponse(missingTokenResult);
                } else if (client.subscriptionSupported == false) {
                    BillingResult unsupportedResult = b_2.b;
                    client.logFailure(BillingEventFactory.create(27, 3, unsupportedResult));
                    onAcknowledgePurchaseResponse(unsupportedResult);
                } else if (client.executeAsync(new PurchaseAcknowledger(client, acknowledgePurchaseParams, this, 0), 30000L, new IN(1, client, this), client.getWorkerHandler()) == null){
                    BillingResult errorResult = client.getErrorResult();
                    client.logFailure(BillingEventFactory.create(25, 3, errorResult));
                    onAcknowledgePurchaseResponse(errorResult);
                }
                // Stores the purchase time when a product equals the configured day-pass id.
                // onBillingSetupFinished reads it on the next billing connection.
                for (String productId : productIds) {
                    if (!productId.isEmpty() && productId.equals(App.getFirebaseDataHolder().config.dayPassIdentifier)) {
                        long currentTime = System.currentTimeMillis();
                        PreferencesProvider.getPreferences().putLongSynchronously("DayPassPurchaseTime", currentTime);
                    }
                }
                QueryParams.Builder paramsBuilder = new QueryParams.Builder();
                paramsBuilder.productType = "subs";
                QueryParams params = paramsBuilder.build();
                // Queries subscriptions and hands the purchase and the done flag to
                // PurchaseHistoryListener.
                getBillingClient().queryPurchasesAsync(params, new PurchaseHistoryListener(this, purchase, done));
            }
        } else if (purchaseData.optInt("purchaseState", 1) == 4) {
            Logger.debug("PURCHASE STATE IS PENDING.");
        }
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // On the zero result, a stored day-pass time within 86,700,000 ms of now marks the
        // subscription active without any query. For example, a time stored at 1,000,000 counts
        // until 87,700,000. The default of 0 means no day pass, so both queries run.
        if (billingResult.a == 0) {
            Long purchaseTime = App.getComponent().getDataModule().getSharedPreferencesModule().getLongSynchronously("DayPassPurchaseTime", 0L);
            long currentTime = System.currentTimeMillis();

            if (purchaseTime + 86700000L > currentTime) {
                subscriptionState.setUserActiveSubscription(true);
            } else {
                QueryParams.Builder paramsBuilder = new QueryParams.Builder();
                paramsBuilder.productType = "inapp";
                QueryParams params = paramsBuilder.build();

                getBillingClient().queryPurchasesAsync(params, new InAppPurchaseQueryListener(this));

                QueryParams.Builder paramsBuilder2 = new QueryParams.Builder();
                paramsBuilder2.productType = "subs";
                QueryParams params2 = paramsBuilder2.build();

                // In-app purchases and subscriptions are queried separately, each with its own
                // listener.
                billingClient.queryPurchasesAsync(params2, new SubscriptionHistoryListener(this));
            }
        } else {
            Logger.error("onBilling Setup Finished %s", billingResult.b);
            // When setup fails, the in-app purchase list is cleared and the user is marked as
            // having no active subscription.
            subscriptionState.setUserInAppPurchasesList(null, null);
            subscriptionState.setUserActiveSubscription(false);
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> p_purchases) {
        // done is always true on this path and is passed to each handlePurchase call.
        boolean done = true;

        // Purchases are handled only on the zero result with a non-null list; other results are
        // dropped.
        if (billingResult.a == 0 && p_purchases != null) {

            for (Purchase purchase : p_purchases) {
                handlePurchase(purchase, done);
            }
        }
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public final void onStart() {
        super.onStart();
        onStopCalled = false;
    }

    @Override
    public final void onStop() {
        // The timestamp is written before super.onStop and the flag is set, so it reflects the
        // moment the activity stopped.
        PreferencesProvider.getPreferences().putLongSynchronously(BACKGROUND_TIMESTAMP_KEY, System.currentTimeMillis());
        onStopCalled = true;
        super.onStop();
    }

    public boolean isOnStopCalled() {
        return onStopCalled;
    }

    /**
     * One-shot read: a second call returns null until a new link is stored.
     */
    public Uri getFirebaseDeepLink() {
        Uri result = pendingDeepLink;
        pendingDeepLink = null;
        return result;
    }

    @Override
    public void onBillingServiceDisconnected() {

    }

    /**
     * Clears stored consent data only when the SourcePoint consent manager is enabled; otherwise
     * it does nothing.
     */
    public void resetSourcePointCMPData() {
        if (AppSettings.Companion.configuration().useSourcePointConsentManager()) {
            var consentManagement = App.getComponent().getDataModule().getConsentManagement();
            consentManagement.clearData();
        }
    }
}
