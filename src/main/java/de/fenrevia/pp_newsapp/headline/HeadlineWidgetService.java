/*
 * Supplies the rows of the headline widget's list. onDataSetChanged blocks until the Firebase data
 * holder is available, then picks a resort id, taking the widget config's id over the stored start
 * resort. When the fetcher type is 1 it hands the work to FeedLoader with a FeedCallback;
 * otherwise it waits for the ressort endpoint task, chained through RessortCallback, and passes
 * the feeds to updateArticles. updateArticles flattens the feeds and keeps at most 15 cards.
 * getViewAt renders one card per row, caching bitmaps by article id. It attaches a fill-in intent
 * whose extras HeadlineWidgetProvider.onReceive reads when a row is tapped.
 */
package de.fenrevia.pp_newsapp.headline;

import preferences.PreferencesProvider;

import loader.FeedLoader;

import article.ArticleCard;
import article.RessortFeed;

import remote.FirebaseRepository;

import ressort.RessortRepository;
import ressort.RessortCacheKeys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.google.android.gms.tasks.Tasks;
import com.squareup.picasso.Picasso;

import widget.FeedCallback;
import widget.RessortCallback;

import de.fenrevia.pp_newsapp.App;
import de.fenrevia.pp_newsapp.R;
import de.fenrevia.pp_newsapp.data.app.model.firebase.config.HeadlineWidgetConfig;
import de.fenrevia.pp_newsapp.util.AppSettings;
import de.fenrevia.pp_newsapp.util.BitmapTransform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import firebase.FirebaseDataHolder;
import preferences.PreferenceStore;

public class HeadlineWidgetService extends RemoteViewsService {

    public static final String START_RESORT_ID = "startResortId";

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        // The intent, including its widget id, is not read, so every widget gets an equivalent
        // factory.
        return new HeadlineWidgetFactory(getApplicationContext());
    }

    public static final class HeadlineWidgetFactory implements RemoteViewsFactory {

        public final FirebaseRepository firebaseRepository;
        public final PreferenceStore preferences;
        public final RessortRepository ressortRepository;
        public final FeedLoader feedLoader;
        public final Context context;
        /**
         * Taken from the first feed in updateArticles and copied into each row's fill-in intent.
         */
        public String ressortId = "";
        public List<ArticleCard> articles = Collections.emptyList();
        /**
         * Keyed by articleId and kept for the factory's lifetime; nothing here removes entries.
         */
        public final HashMap<String, Bitmap> bitmapCache = new HashMap<>();

        public HeadlineWidgetFactory(Context context) {
            this.context = context;
            this.firebaseRepository = App.getComponent().getDataModule().getFirebaseRepository();
            this.preferences = PreferencesProvider.getPreferences();
            this.ressortRepository = App.getComponent().getDataModule().getRessortRepository();
            this.feedLoader = new FeedLoader();
        }

        @Override
        public void onCreate() {

        }

        /**
         * RemoteViewsFactory runs this method off the main thread, which is why the blocking
         * Tasks.await calls are allowed here. Any exception is caught below and leaves the
         * previous articles in place.
         */
        @Override
        public void onDataSetChanged() {
            try {
                FirebaseDataHolder firebaseDataHolder = Tasks.await(this.firebaseRepository.getFirebaseDataHolder());
                HeadlineWidgetConfig headlinesConfig = firebaseDataHolder.config.widgets.headlineWidget;
                String defaultResortId = preferences.getStringSynchronously(START_RESORT_ID);
                // A missing start resort becomes "", which the config's resortId can still
                // override.
                if (defaultResortId == null || defaultResortId.isEmpty()) {
                    defaultResortId = "";
                }
                if (headlinesConfig.resortId != null) {
                    defaultResortId = headlinesConfig.resortId;
                }
                if (AppSettings.Companion.configuration().feedDataFetcherType() == 1) {
                    // This branch does not call updateArticles itself; the factory and resort id
                    // are handed to FeedCallback.
                    FeedCallback feedCallback = new FeedCallback(this, defaultResortId);
                    feedLoader.loadFeed(defaultResortId, feedCallback);
                } else {
                    String cacheIdentifier = RessortCacheKeys.ressortCacheIdentifier(defaultResortId);
                    // Falls back to edition "sta" when no local edition is stored.
                    String edition = preferences.getStringSynchronously("CURRENT_LOCAL_EDITION_ID", "sta");
                    RessortCallback callback = new RessortCallback(this, firebaseDataHolder, cacheIdentifier);
                    // Tasks.await blocks onDataSetChanged until the chained task has its result.
                    List<RessortFeed> feeds = Tasks.await(firebaseRepository
                            .getEndpointUrl(FirebaseRepository.Endpoint.RESSORT, edition)
                            .continueWith(Runnable::run, callback));
                    updateArticles(feeds);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Only the first feed's id is used. An empty feed list throws here, and onDataSetChanged's
         * catch absorbs it.
         */
        public final void updateArticles(List<RessortFeed> feeds) {
            ressortId = feeds.get(0).id != null ? feeds.get(0).id : "";

            List<ArticleCard> newArticles = new ArrayList<>();

            for (RessortFeed feed : feeds) {
                newArticles.addAll(feed.articleCards);
            }

            // display up to 15 entries in widget
            if (newArticles.size() < 15) {
                // For example, 22 collected cards keep cards 0 to 14, while 9 cards keep all 9.
                articles = newArticles.subList(0, newArticles.size());
            } else {
                articles = newArticles.subList(0, 15);
            }

        }

        @Override
        public void onDestroy() {
            // Afterwards getCount returns 0.
            articles.clear();
        }

        @Override
        public int getCount() {
            return articles.size();
        }

        @Override
        public RemoteViews getViewAt(int position) {
            RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.view_headline_widget_item);

            try {
                // The "no articles" text replaces the list only when there is nothing to show.
                if (articles.size() == 0) {
                    view.setViewVisibility(R.id.noarticles, View.VISIBLE);
                    view.setViewVisibility(R.id.list_view, View.INVISIBLE);
                    return view;
                }

                // position ranges from 0 to getCount() minus 1.
                ArticleCard articleCard = articles.get(position);

                if (articleCard.title != null) {
                    view.setTextViewText(R.id.headline, articleCard.title);
                }

                if (articleCard.topic != null) {
                    view.setTextViewText(R.id.topic, articleCard.topic);
                }

                // Each call builds fresh RemoteViews, so non-premium rows need no explicit hiding
                // of the crown.
                if (articleCard.isPremium) {
                    view.setViewVisibility(R.id.premium, View.VISIBLE);
                    view.setImageViewResource(R.id.premium, R.drawable.icon_crown_16);
                    view.setViewPadding(R.id.topic, 8, 0, 0, 0);
                }

                if (articleCard.pictureUrl != null) {
                    Bitmap bitmap;
                    // A cache hit avoids a second blocking download when the same article is
                    // rendered again.
                    if (bitmapCache.containsKey(articleCard.articleId)) {
                        bitmap = bitmapCache.get(articleCard.articleId);
                    } else {
                        // The request's get() blocks until the image loads. If it throws, the catch
                        // also skips the fill-in below, so that row gets no click intent.
                        bitmap = Picasso.get().load(articleCard.pictureUrl).transform(new BitmapTransform()).get();
                        bitmapCache.put(articleCard.articleId, bitmap);
                    }
                    view.setImageViewBitmap(R.id.picture, bitmap);
                }

                // These extras merge into the provider's "clickedArticle" template broadcast.
                Intent fillIn = new Intent();
                fillIn.putExtra("ressortId", ressortId);
                fillIn.putExtra("articleCard", articleCard);
                view.setOnClickFillInIntent(R.id.linearLayout, fillIn);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }

        @Override
        public RemoteViews getLoadingView() {
            // Returning null makes the host use its default loading view.
            return null;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, and hasStableIds reports false, so the host cannot match rows
            // across reloads.
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }
    }
}
