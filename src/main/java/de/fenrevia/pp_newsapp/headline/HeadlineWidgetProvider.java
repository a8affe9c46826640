/*
 * Runs the headline home-screen widget. On update it takes the headline widget config from the
 * app's Firebase data holder, keeps it in a field and stores it as JSON in SharedPreferences. It
 * then builds RemoteViews whose list is served by HeadlineWidgetService and asks that list to
 * reload. onAppWidgetOptionsChanged reads the stored config back when the field is empty, then
 * shows or hides the top bar depending on the widget's height. Item taps come back here as
 * "clickedArticle" broadcasts, which are tracked and opened in MainActivity. Adding and deleting
 * the widget are also tracked.
 */
package de.fenrevia.pp_newsapp.headline;

import tracking.TrackingRepository;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import com.google.gson.Gson;

import de.fenrevia.pp_newsapp.App;
import de.fenrevia.pp_newsapp.R;
import de.fenrevia.pp_newsapp.data.app.model.firebase.config.WidgetsConfig;
import de.fenrevia.pp_newsapp.data.app.model.firebase.config.HeadlineWidgetConfig;
import de.fenrevia.pp_newsapp.presentation.page.main.MainActivity;

import firebase.FirebaseDataHolder;
import article.ArticleCard;
import widget.IntentCardExtractor;
import logging.Logger;

public class HeadlineWidgetProvider extends AppWidgetProvider {

    /**
     * Null until onUpdate finds a config in the Firebase data holder or onAppWidgetOptionsChanged
     * reads one back from SharedPreferences.
     */
    public HeadlineWidgetConfig widgetConfig;

    /**
     * Action on the header tap intent, which MainActivity receives with the resort id in the extra
     * "id".
     */
    public static final String OPEN_ALL_HEADLINES_TEASERS_ACTION = "openAllHeadlinesTeasers";
    public static final String OPEN_ARTICLE_ACTION = "openArticle";

    /**
     * Set when the receiver is constructed, so App's component must already be available at that
     * point.
     */
    public final TrackingRepository trackingRepository = App.getComponent().getDataModule().getTrackingRepository();

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId: appWidgetIds) {

            // With a cached config the Firebase lookup is skipped, and every id in appWidgetIds
            // gets the same config.
            if (widgetConfig != null) {
                RemoteViews views = buildRemoteViews(appWidgetId, context, widgetConfig);
                appWidgetManager.updateAppWidget(appWidgetId, views);
                // Marks the list data as stale, so the host calls the factory's onDataSetChanged
                // and the headlines are loaded again.
                appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.list_view);
            } else {
                try {
                    FirebaseDataHolder firebaseDataHolder = App.getFirebaseDataHolder();
                    // If any level of the lookup is null, this widget id is left unchanged for
                    // this update and nothing is thrown. A null config on the holder, however,
                    // throws into the outer catch.
                    if (firebaseDataHolder != null) {
                        WidgetsConfig wc = firebaseDataHolder.config.widgets;
                        if (wc != null) {
                            HeadlineWidgetConfig hwc = wc.headlineWidget;
                            if (hwc != null) {
                                // Once this field is cached, later ids in the same loop take the
                                // first branch.
                                this.widgetConfig = hwc;
                                try {
                                    SharedPreferences widgetPreferences = context.getSharedPreferences("widget_preferences", Context.MODE_PRIVATE);
                                    String jsonConfig = new Gson().toJson(hwc);
                                    // Stored under "headlinesWidgetConfig" in
                                    // "widget_preferences", the same key that
                                    // onAppWidgetOptionsChanged reads. apply() writes
                                    // asynchronously. A failure here is only logged and does not
                                    // block the view update below.
                                    widgetPreferences.edit().putString("headlinesWidgetConfig", jsonConfig).apply();
                                } catch (Exception e) {
                                    Logger.logError(e, "Error while persisting headlines widget config");
                                }
                                RemoteViews views = buildRemoteViews(appWidgetId, context, widgetConfig);
                                appWidgetManager.updateAppWidget(appWidgetId, views);
                                appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.list_view);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        HeadlineWidgetConfig headlineWidgetConfig = null;

        // The stored copy is read only when no config is cached. With nothing stored, getString
        // returns null and Gson's fromJson of a null string returns null.
        if (widgetConfig == null) {
            SharedPreferences widgetPreferences = context.getSharedPreferences("widget_preferences", Context.MODE_PRIVATE);
            try {
                String storedConfig = widgetPreferences.getString("headlinesWidgetConfig", null);
                Gson gson = new Gson();
                headlineWidgetConfig = gson.fromJson(storedConfig, HeadlineWidgetConfig.class);
            } catch (Exception e) {
                Logger.logError(e, "Error while getting persisted headlines widget config");
            }

            // Assigned even when parsing failed, so the field stays null and the block below draws
            // nothing.
            widgetConfig = headlineWidgetConfig;
        }

        if (widgetConfig != null) {
            RemoteViews views = buildRemoteViews(appWidgetId, context, widgetConfig);

            // The option is in dp, and a missing key gives 0. For example, 110 hides the top bar
            // and adds 48 px of bottom padding, while 180 shows the bar with no padding. Unlike
            // onUpdate, this path does not ask the list to reload.
            final int minHeight = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
            if (minHeight > 130) {
                views.setViewVisibility(R.id.topBar, View.VISIBLE);
                views.setViewPadding(R.id.root_layout, 0, 0, 0, 0);
            } else {
                views.setViewVisibility(R.id.topBar, View.GONE);
                views.setViewPadding(R.id.root_layout, 0, 0, 0, 48);
            }

            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    /**
     * The config must be non-null and its widgetTitle non-null. The title is set and made visible
     * only when it is non-empty; otherwise the layout's own visibility stays.
     */
    public static RemoteViews buildRemoteViews(int appWidgetId, Context context, HeadlineWidgetConfig headlineWidgetConfig) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.view_headline_widget);

        if (!headlineWidgetConfig.widgetTitle.isEmpty()) {
            views.setTextViewText(R.id.widget_title, headlineWidgetConfig.widgetTitle);
            views.setViewVisibility(R.id.widget_title, View.VISIBLE);
        }
        views.setImageViewResource(R.id.widgetLogo, R.drawable.icon_160dp);

        // Resort precedence: the config's resortId overrides the stored start resort. For example,
        // stored "a" with config null gives "a", and config "b" gives "b". If the preference read
        // throws, the value falls back to "".
        String resortId;
        try {
            resortId = App.getComponent().getDataModule().getSharedPreferencesModule()
                    .getStringSynchronously("startResortId");
        } catch (Exception e) {
            Logger.logException(e);
            resortId = "";
        }

        if (headlineWidgetConfig.resortId != null) {
            resortId = headlineWidgetConfig.resortId;
        }

        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("id", resortId);
        intent.setAction(OPEN_ALL_HEADLINES_TEASERS_ACTION);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.topBar, pendingIntent);


        // Set up the intent that starts the HeadlineWidgetService, which will
        // provide the views for this collection.
        intent = new Intent(context, HeadlineWidgetService.class);
        // Add the app widget ID to the intent extras.
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // Intent.filterEquals ignores extras, so putting the intent's own URI, which includes the
        // widget id, into its data keeps each widget's adapter intent distinct.
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));

        views.setRemoteAdapter(R.id.list_view, intent);

        final Intent clickIntent = new Intent(context, HeadlineWidgetProvider.class);
        clickIntent.setAction("clickedArticle");
        // FLAG_MUTABLE lets each row's fill-in intent from the factory's getViewAt add its
        // "articleCard" and "ressortId" extras to this "clickedArticle" broadcast.
        final PendingIntent clickPendingIntent = PendingIntent.getBroadcast(context, 0, clickIntent, PendingIntent.FLAG_MUTABLE);
        views.setPendingIntentTemplate(R.id.list_view, clickPendingIntent);

        return views;
    }

    @Override
    public void onEnabled(Context context) {
        // The system calls onEnabled when the first instance of this widget is added, so ADD is
        // tracked once rather than per widget.
        trackingRepository.trackHeadlineWidgetAction(
                TrackingRepository.WidgetAction.ADD,
                null,
                null,
                null
        );
        super.onEnabled(context);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // One DELETE event is tracked per call, however many ids appWidgetIds holds.
        trackingRepository.trackHeadlineWidgetAction(
                TrackingRepository.WidgetAction.DELETE,
                null,
                null,
                null
        );
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action, including the system's widget broadcasts, goes straight to
        // super.onReceive, which routes it to onUpdate, onDeleted and the other callbacks.
        if (intent.getAction().equals("clickedArticle")) {
            ArticleCard articleCard;
            // From Android 13 on, the card is read by IntentCardExtractor; older versions use the
            // untyped getParcelableExtra.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                articleCard = IntentCardExtractor.getArticleCard(intent);
            } else {
                articleCard = intent.getParcelableExtra("articleCard");
            }
            // Without a card, nothing is tracked and no activity is started.
            if (articleCard != null) {
                String ressortId = intent.getStringExtra("ressortId");
                trackingRepository.trackHeadlineWidgetAction(
                        TrackingRepository.WidgetAction.ARTICLE_CLICK,
                        articleCard.articleId,
                        articleCard.articleUrl,
                        articleCard.isPremium
                );
                Intent i = new Intent(context, MainActivity.class);
                i.setAction(OPEN_ARTICLE_ACTION);
                // NEW_TASK is required to start an activity from a broadcast receiver's context.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("ressortId", ressortId);
                i.putExtra("articleCard", articleCard);
                i.setData(Uri.parse(i.toUri(Intent.URI_INTENT_SCHEME)));
                context.startActivity(i);
            }
        }
        super.onReceive(context, intent);
    }
}
