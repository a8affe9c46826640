/*
 * Drives MainActivity under Robolectric from start to the main screen, then through offline retry,
 * billing answers and purchases, incoming intents, the background timestamp, WebView debugging and
 * consent reset. The start helper builds and resumes the activity, then runs whatever the main
 * looper has due; idle moves the looper clock further when work is delayed. The tests share the
 * PreferenceStore and the SessionManager singleton, setting values before a start and reading them
 * afterwards. Billing outcomes are checked partly through ShadowLog entries.
 */
package de.fenrevia.pp_newsapp.presentation.page.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import article.ArticleCard;
import billing.BillingClientImpl;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import de.fenrevia.pp_newsapp.App;
import de.fenrevia.pp_newsapp.R;
import de.fenrevia.pp_newsapp.util.AppSettings;
import home.MainFragment;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;
import preferences.PreferenceStore;
import shared.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final PreferenceStore prefs = App.getComponent().getDataModule().getSharedPreferencesModule();
    private final SessionManager session = SessionManager.getInstance();

    /**
     * Moves the main looper's clock ahead by millis and runs the tasks that fall due by then;
     * idle(0) runs only what is due now.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * True if any log entry under the tag contains the text.
     */
    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }

    private MainActivity start(Intent intent) {
        // setup takes the activity through create, start and resume.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle(0);
        return main;
    }

    /**
     * The checked exception of the Purchase constructor is passed on to the test.
     */
    private static Purchase purchase(String json) throws Exception {
        return new Purchase(json);
    }

    @Test
    public void connectedStartAsksConsentOnceThenOpensMainFragment() {
        // The test expects the stored id "gone" to be replaced by "sta" in both edition keys and
        // in the session.
        prefs.putStringSynchronously("CURRENT_LOCAL_EDITION_ID", "gone");
        MainActivity main = start(null);
        assertEquals(View.VISIBLE, main.splashLayout.getVisibility());
        assertEquals("sta", prefs.getStringSynchronously("CURRENT_LOCAL_EDITION_ID"));
        assertEquals("sta", prefs.getStringSynchronously("de.ressort.selectionpaperselection"));
        assertEquals("sta", session.currentLocalEdition.id);

        // A first start shows the consent dialog, and its positive button is expected to store
        // consent.accepted.
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(consent.isShowing());
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // One second of looper time lets the delayed switch from the splash to MainFragment run.
        idle(1000);
        assertTrue(prefs.getBooleanSynchronously("consent.accepted"));
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName()));
        assertEquals(View.GONE, main.splashLayout.getVisibility());
        assertEquals(View.GONE, main.noConnectionLayout.getVisibility());

        // Clearing the shadow's latest dialog means the null check below proves that the second
        // start showed none, now that consent is stored.
        ShadowAlertDialog.reset();
        MainActivity again = start(null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(again.getTopFragment() instanceof MainFragment);
    }

    @Test
    public void offlineStartShowsRetryAndGoesOnWhenConnected() {
        // Consent is marked as seen so the consent dialog does not come first.
        session.setGdprConsentSeen(true);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app sees itself as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = start(null);
        assertEquals(View.VISIBLE, main.noConnectionLayout.getVisibility());
        assertEquals(main.getString(R.string.no_connection_button_retry), main.retryButton.getText().toString());
        // After 10.5 s of looper time the splash is expected to be gone, while the no-connection
        // layout stays.
        idle(10500);
        assertEquals(View.GONE, main.splashLayout.getVisibility());

        // Retrying while still offline keeps the layout; once a connected Wi-Fi network is set,
        // retrying hides it and opens MainFragment.
        main.retryButton.performClick();
        idle(0);
        assertEquals(View.VISIBLE, main.noConnectionLayout.getVisibility());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        main.retryButton.performClick();
        idle(0);
        assertEquals(View.GONE, main.noConnectionLayout.getVisibility());
        assertTrue(main.getTopFragment() instanceof MainFragment);
    }

    @Test
    public void billingSetupAnswersUnpaidAndHonoursDayPass() throws Exception {
        // Set before the start; the billing answer with no purchases is expected to clear it and
        // leave an empty purchase list.
        session.setUserActiveSubscription(true);
        MainActivity main = start(null);
        assertFalse(session.userActiveSubscription);
        assertTrue(session.userInAppPurchases.isEmpty());

        session.setUserInAppPurchasesList(null, null);
        // 86,000,000 ms ago is just under one day (86,400,000 ms), so the day pass is expected to
        // count as an active subscription while the purchase list stays null.
        prefs.putLongSynchronously("DayPassPurchaseTime", System.currentTimeMillis() - 86_000_000L);
        main.onBillingSetupFinished(new BillingResult(0, ""));
        idle(0);
        assertTrue(session.userActiveSubscription);
        assertNull(session.userInAppPurchases);

        // 86,800,000 ms is just over one day, so this time the active flag has to come from the
        // subs purchase added to the store, which also fills the purchase list.
        prefs.putLongSynchronously("DayPassPurchaseTime", System.currentTimeMillis() - 86_800_000L);
        main.billingClient.addPurchase("subs", purchase("{\"productId\":\"abo\"}"));
        session.setUserActiveSubscription(false);
        main.onBillingSetupFinished(new BillingResult(0, ""));
        idle(0);
        assertTrue(session.userActiveSubscription);
        assertNotNull(session.userInAppPurchases);

        // A result with code 3 is expected to drop both the purchases and the active flag.
        main.onBillingSetupFinished(new BillingResult(3, "unavailable"));
        assertNull(session.userInAppPurchases);
        assertFalse(session.userActiveSubscription);
    }

    @Test
    public void purchasesArrivingInTheStoreAreAcknowledgedAsTheCodeSays() throws Exception {
        MainActivity main = start(null);
        // The store hands purchases to the activity; addPurchase feeds one in.
        BillingClientImpl store = main.billingClient;
        String dayPass = App.getFirebaseDataHolder().config.dayPassIdentifier;

        // A purchase with state 4 is expected to be logged as pending and tracked, with no failure
        // from the client.
        store.addPurchase("inapp", purchase("{\"productId\":\"p\",\"purchaseState\":4,\"acknowledged\":false}"));
        idle(0);
        assertTrue(logged("PPNewsApp", "PURCHASE STATE IS PENDING."));
        assertTrue(logged("PPNewsApp", "track inAppPurchase p"));
        assertFalse(logged("BillingClient", "failure"));

        // The activity gets a different, newly built client, so the day-pass purchase from the old
        // store is expected to store its time while the acknowledgement and the following
        // subscriptions query log failures.
        main.billingClient = new BillingClientImpl(main);
        store.addPurchase("inapp", purchase("{\"productId\":\"" + dayPass + "\",\"acknowledged\":false,\"purchaseToken\":\"t\"}"));
        idle(0);
        assertTrue(logged("BillingClient", "failure reason=2 operation=3 code=-1"));
        assertTrue(prefs.getLongSynchronously("DayPassPurchaseTime", 0L) > 0);
        assertTrue(logged("PPNewsApp", "Subscriptions query after purchase failed"));

        main.billingClient = store;
        // An empty "token" field is expected to fail acknowledgement with the message about a
        // valid purchase token.
        store.addPurchase("inapp", purchase("{\"productId\":\"x\",\"acknowledged\":false,\"token\":\"\",\"purchaseToken\":\"t\"}"));
        idle(0);
        assertTrue(logged("BillingClient", "Please provide a valid purchase token."));
        assertTrue(logged("BillingClient", "failure reason=26"));

        // With subscriptions reported as unsupported, a different failure reason is expected.
        store.subscriptionSupported = false;
        store.addPurchase("inapp", purchase("{\"productId\":\"x\",\"acknowledged\":false,\"purchaseToken\":\"t\"}"));
        idle(0);
        assertTrue(logged("BillingClient", "failure reason=27"));

        store.subscriptionSupported = true;
        Purchase stored = purchase("{\"productId\":\"abo\",\"acknowledged\":false,\"purchaseToken\":\"s\"}");
        session.setUserActiveSubscription(false);
        store.addPurchase("subs", stored);
        idle(0);
        // Acknowledgement may finish on another thread, so the flag is polled up to 100 times at
        // 10 ms, and the looper is idled again to deliver the results.
        for (int i = 0; i < 100 && !stored.c.optBoolean("acknowledged"); i++) Thread.sleep(10);
        idle(0);
        assertTrue(stored.c.optBoolean("acknowledged"));
        assertTrue(session.userActiveSubscription);
        assertFalse(logged("BillingClient", "reason=25"));
    }

    @Test
    public void intentsOpenDeepLinksArticlesAndRessorts() {
        session.setGdprConsentSeen(true);
        // The link parameter is URL-encoded; the activity is expected to start an activity for the
        // decoded address.
        Uri dynamicLink = Uri.parse("https://news.page.link/?link=https%3A%2F%2Fexample.org%2Fa1");
        MainActivity main = start(new Intent(Intent.ACTION_VIEW, dynamicLink));
        assertEquals(Uri.parse("https://example.org/a1"), shadowOf(main).getNextStartedActivity().getData());

        ArticleCard card = new ArticleCard();
        card.articleUrl = "https://example.org/article";
        // An openArticle intent with an article card is expected to start an activity for the
        // card's URL.
        main.onNewIntent(new Intent("openArticle").putExtra("articleCard", card).putExtra("ressortId", "r"));
        assertEquals(Uri.parse(card.articleUrl), shadowOf(main).getNextStartedActivity().getData());

        // An openAllHeadlinesTeasers intent is expected to open a fragment with the id in its
        // arguments; getNextStartedActivity removes each intent it returns, so the null shows that
        // no activity was started.
        main.onNewIntent(new Intent("openAllHeadlinesTeasers").putExtra("id", "topnews"));
        assertEquals("topnews", main.getTopFragment().getArguments().getString("id"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void dynamicLinkSentToTheRunningAppIsOpened() {
        session.setGdprConsentSeen(true);
        MainActivity main = start(null);
        // The same kind of link is sent to a running activity; idle(0) runs any posted handling
        // before the check.
        main.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://news.page.link/?link=https%3A%2F%2Fexample.org%2Fa2")));
        idle(0);
        assertEquals(Uri.parse("https://example.org/a2"), shadowOf(main).getNextStartedActivity().getData());
    }

    /**
     * Keeps the value passed to setWebContentsDebuggingEnabled in a static field instead of
     * calling the platform.
     */
    @Implements(WebView.class)
    public static class DebugShadow extends ShadowWebView {
        static boolean enabled;

        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean on) {
            enabled = on;
        }
    }

    @Test
    @Config(shadows = DebugShadow.class)
    public void stopDebuggingAndConsentReset() {
        AppSettings settings = AppSettings.configuration();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // This is not a staging build, so debugging stays off.
        assertFalse(DebugShadow.enabled);
        // Pausing and stopping is expected to store a positive background timestamp.
        controller.pause().stop();
        assertTrue(prefs.getLongSynchronously(MainActivity.BACKGROUND_TIMESTAMP_KEY, 0L) > 0);

        // With isStaging set, the next start is expected to turn debugging on.
        prefs.putBooleanSynchronously("isStaging", true);
        prefs.putBooleanSynchronously("consent.accepted", true);
        MainActivity main = start(null);
        assertTrue(DebugShadow.enabled);
        // With the SourcePoint consent manager off, the reset keeps consent.accepted; with it on,
        // the flag is cleared. The finally turns the setting off even if the call throws.
        main.resetSourcePointCMPData();
        assertTrue(prefs.getBooleanSynchronously("consent.accepted"));
        settings.setSourcePointConsentManager(true);
        try {
            main.resetSourcePointCMPData();
        } finally {
            settings.setSourcePointConsentManager(false);
        }
        assertFalse(prefs.getBooleanSynchronously("consent.accepted"));
    }
}
