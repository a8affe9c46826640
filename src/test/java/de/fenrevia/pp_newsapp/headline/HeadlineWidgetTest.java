/*
 * Robolectric tests of the headline widget. Before each test a LocalNewsApiServer serves a
 * temporary folder, the app's "apiBaseUrl" preference is set to it, and Picasso's provider is
 * registered. After each test the server stops and the feed fetcher type is restored. The tests
 * cover the provider's RemoteViews: title, logo, top-bar tap and list service intent. They also
 * cover the list service's factory, which loads feed JSON files written into the folder and builds
 * one row per article card. Tapping a row goes back through the provider's broadcast. Tracked
 * events are read back from logcat entries under the tag "PPNewsApp".
 */
package de.fenrevia.pp_newsapp.headline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import de.fenrevia.pp_newsapp.App;
import de.fenrevia.pp_newsapp.R;
import de.fenrevia.pp_newsapp.data.app.model.firebase.config.HeadlineWidgetConfig;
import de.fenrevia.pp_newsapp.util.AppSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import article.ArticleCard;
import newsapi.LocalNewsApiServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Native graphics mode makes bitmaps real pixel data. The PNG written to disk and the 200x150 size
 * check rely on it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HeadlineWidgetTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
    /**
     * The fetcher type is saved when the test object is built, because one test changes it and
     * stopServer puts it back.
     */
    private final int fetcherType = AppSettings.configuration().feedDataFetcherType();
    private LocalNewsApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new LocalNewsApiServer(folder.getRoot());
        server.start();
        // The write is synchronous, so the widget code reads the local server's URL from its first
        // use.
        App.getComponent().getDataModule().getSharedPreferencesModule().putStringSynchronously("apiBaseUrl", server.baseUrl());
        // Android creates manifest providers at process start, Robolectric only on first use.
        Robolectric.setupContentProvider(PicassoProvider.class, "de.fenrevia.pp_newsapp.com.squareup.picasso");
    }

    @After
    public void stopServer() {
        server.stop();
        AppSettings.configuration().setFeedFetcherType(fetcherType);
    }

    @Test
    public void widgetShowsTheEditionFeedsAndATappedRowOpensTheArticle() throws Exception {
        // Two feeds of 10 and 8 cards. Only the first card is premium and has a picture.
        writeFeeds("ressorts/sta.json", 10, 8);
        // A 400x300 picture is saved as pic.png in the served folder. The first card's pictureUrl
        // points to it.
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(folder.newFile("pic.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // createWidget runs the provider for the new id and gives the host view that is checked
        // below.
        int id = widgets.createWidget(HeadlineWidgetProvider.class, R.layout.view_headline_widget);

        View widget = widgets.getViewFor(id);
        TextView title = widget.findViewById(R.id.widget_title);
        assertEquals("Schlagzeilen", title.getText().toString());
        assertEquals(View.VISIBLE, title.getVisibility());
        assertTrue(((ImageView) widget.findViewById(R.id.widgetLogo)).getDrawable() != null);
        // The config used for rendering is stored as JSON in the "widget_preferences" file. Its
        // resortId is "topnews".
        assertTrue(app.getSharedPreferences("widget_preferences", 0).getString("headlinesWidgetConfig", "").contains("\"resortId\":\"topnews\""));
        widget.findViewById(R.id.topBar).performClick();
        Intent all = shadowOf(app).getNextStartedActivity();
        assertEquals("openAllHeadlinesTeasers", all.getAction());
        assertEquals("topnews", all.getStringExtra("id"));
        HeadlineWidgetConfig config = App.getFirebaseDataHolder().config.widgets.headlineWidget;
        // The "SetRemote" action carries the list's service intent, which must name this widget's
        // id.
        Intent list = intentIn(HeadlineWidgetProvider.buildRemoteViews(id, app, config), "SetRemote");
        assertEquals(id, list.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        // filterEquals ignores extras. The two ids must therefore differ in a part it compares, or
        // the host could give both widgets one list factory.
        assertFalse(list.filterEquals(intentIn(HeadlineWidgetProvider.buildRemoteViews(id + 1, app, config), "SetRemote")));

        HeadlineWidgetService service = Robolectric.setupService(HeadlineWidgetService.class);
        // The factory is created and run inside offMain. onDataSetChanged loads the feeds before
        // rows are read.
        RemoteViews[] rows = offMain(() -> {
            HeadlineWidgetService.HeadlineWidgetFactory factory = (HeadlineWidgetService.HeadlineWidgetFactory) service.onGetViewFactory(new Intent());
            factory.onDataSetChanged();
            return new RemoteViews[] {factory.getViewAt(0), factory.getViewAt(factory.getCount() - 1)};
        });
        View first = apply(rows[0]);
        View last = apply(rows[1]);
        assertEquals("Title 0.0", ((TextView) first.findViewById(R.id.headline)).getText().toString());
        assertEquals("Topic 0", ((TextView) first.findViewById(R.id.topic)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.premium).getVisibility());
        Bitmap shown = ((BitmapDrawable) ((ImageView) first.findViewById(R.id.picture)).getDrawable()).getBitmap();
        // The 400x300 picture is shown at 200x150, half of each side.
        assertEquals(200, shown.getWidth());
        assertEquals(150, shown.getHeight());
        // 15 rows at most: the 10 of the first feed, then 5 of the second
        assertEquals("Title 1.4", ((TextView) last.findViewById(R.id.headline)).getText().toString());
        assertEquals(View.GONE, last.findViewById(R.id.premium).getVisibility());

        // FLAG_NO_CREATE returns the "clickedArticle" PendingIntent that the provider already
        // registered, or null if there is none. Mutability must allow the row's fill-in to be
        // merged.
        PendingIntent template = PendingIntent.getBroadcast(app, 0, new Intent(app, HeadlineWidgetProvider.class).setAction("clickedArticle"),
                PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_NO_CREATE);
        assertFalse(shadowOf(template).isImmutable());
        Intent click = new Intent(shadowOf(template).getSavedIntent());
        // As the host does on a tap, the row's fill-in intent is merged into a copy of the
        // template. Flags 0 fill only what the template leaves empty; extras are merged.
        click.fillIn(intentIn(rows[0], "SetOnClickResponse"), 0);
        // Clearing the log leaves exactly the events of this tap for tracked().
        ShadowLog.clear();
        widgets.getAppWidgetProviderFor(id).onReceive(app, click);
        Intent article = shadowOf(app).getNextStartedActivity();
        assertEquals("openArticle", article.getAction());
        assertEquals("feed0", article.getStringExtra("ressortId"));
        assertEquals("a0_0", article.getParcelableExtra("articleCard", ArticleCard.class).articleId);
        // The tap is tracked once, with the card's id, its URL and premium=true.
        assertEquals(List.of("ARTICLE_CLICK id=a0_0 url=http://news/a0_0 premium=true"), tracked());
    }

    @Test
    public void addingTheFirstWidgetAndDeletingAreTrackedOncePerBroadcast() {
        // A bare provider with no widget created. Only the broadcasts' handling is tested.
        HeadlineWidgetProvider provider = new HeadlineWidgetProvider();
        ShadowLog.clear();
        provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED));
        provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 3));
        // Neither the ENABLED nor the DELETED broadcast carries an article, so id, url and premium
        // are all null.
        assertEquals(List.of("ADD id=null url=null premium=null", "DELETE id=null url=null premium=null"), tracked());
    }

    @Test
    public void withoutConfigTheWidgetKeepsItsViewsUntilAPersistedConfigIsRestoredOnResize() throws Exception {
        // Without any widgets config, the 200 dp resize below leaves the logo empty and stores no
        // config.
        App.getFirebaseDataHolder().config.widgets = null;
        int id = widgets.createWidget(HeadlineWidgetProvider.class, R.layout.view_headline_widget);
        View widget = widgets.getViewFor(id);
        ImageView logo = widget.findViewById(R.id.widgetLogo);
        resize(id, 200);
        assertNull(logo.getDrawable());
        assertFalse(app.getSharedPreferences("widget_preferences", 0).contains("headlinesWidgetConfig"));

        // commit writes synchronously, so the next resize can read this persisted config with its
        // empty title.
        app.getSharedPreferences("widget_preferences", 0).edit().putString("headlinesWidgetConfig", "{\"widgetTitle\":\"\"}").commit();
        // The top bar opens the start resort, here "lokales".
        App.getComponent().getDataModule().getSharedPreferencesModule().putStringSynchronously("startResortId", "lokales");
        // At 130 dp the top bar is hidden and the bottom padding is 48. At 131 dp the bar shows
        // again and the padding is 0.
        resize(id, 130);
        widget = widgets.getViewFor(id);
        assertTrue(((ImageView) widget.findViewById(R.id.widgetLogo)).getDrawable() != null);
        assertEquals(View.GONE, widget.findViewById(R.id.widget_title).getVisibility());
        assertEquals(View.GONE, widget.findViewById(R.id.topBar).getVisibility());
        assertEquals(48, widget.findViewById(R.id.root_layout).getPaddingBottom());
        resize(id, 131);
        // The view fetched after the config was restored also shows this later update.
        assertEquals(View.VISIBLE, widget.findViewById(R.id.topBar).getVisibility());
        assertEquals(0, widget.findViewById(R.id.root_layout).getPaddingBottom());
        widget.findViewById(R.id.topBar).performClick();
        assertEquals("lokales", shadowOf(app).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void factoryLoadsThroughTheFeedLoaderKeepsTheLastFeedsAndShowsNoArticlesWithout() throws Exception {
        // No feed file has been written yet. The count is 0, and row 0 becomes the "noarticles"
        // view.
        HeadlineWidgetService.HeadlineWidgetFactory factory = offMain(this::loadedFactory);
        assertEquals(0, factory.getCount());
        assertEquals(View.VISIBLE, apply(factory.getViewAt(0)).findViewById(R.id.noarticles).getVisibility());

        AppSettings.configuration().setFeedFetcherType(1);
        // Two cards plus one card give a count of 3.
        writeFeeds("ressorts/topnews.json", 2, 1);
        assertEquals(3, (int) offMain(() -> loadedFactory().getCount()));
        // After the file is deleted, a new factory still counts 3. The last loaded feeds are kept
        // and reused when loading fails.
        Files.delete(new File(folder.getRoot(), "ressorts/topnews.json").toPath());
        assertEquals(3, (int) offMain(() -> loadedFactory().getCount()));
    }

    private HeadlineWidgetService.HeadlineWidgetFactory loadedFactory() {
        // onDataSetChanged loads synchronously, so getCount right after it already sees the feeds.
        // It must run off the main thread.
        HeadlineWidgetService.HeadlineWidgetFactory factory = new HeadlineWidgetService.HeadlineWidgetFactory(app);
        factory.onDataSetChanged();
        return factory;
    }

    /** Feeds "feed0", "feed1"… with the given numbers of cards; the very first card is premium and has the picture. */
    private void writeFeeds(String path, int... sizes) throws Exception {
        StringBuilder json = new StringBuilder("[");
        for (int f = 0; f < sizes.length; f++) {
            // Each feed becomes {"id":"feedN","articleCards":[...]}, with commas placed only
            // between entries.
            json.append(f > 0 ? "," : "").append("{\"id\":\"feed").append(f).append("\",\"articleCards\":[");
            for (int c = 0; c < sizes[f]; c++) {
                boolean first = f == 0 && c == 0;
                // Format indexes: 1 is the feed, 2 is the card, 3 is the premium flag, 4 is the
                // picture fragment. For example f=1, c=4 gives articleId "a1_4" and title "Title
                // 1.4".
                json.append(c > 0 ? "," : "").append(String.format(
                        "{\"articleId\":\"a%1$d_%2$d\",\"articleUrl\":\"http://news/a%1$d_%2$d\",\"isPremium\":%3$b,\"title\":\"Title %1$d.%2$d\",\"topic\":\"Topic %1$d\"%4$s}",
                        f, c, first, first ? ",\"pictureUrl\":\"" + server.baseUrl() + "/pic.png\"" : ""));
            }
            json.append("]}");
        }
        File file = new File(folder.getRoot(), path);
        // Paths such as "ressorts/..." need their folder made first.
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), json.append("]"));
    }

    /**
     * Sends OPTIONS_CHANGED for the widget with only a minimum height, as the host does after a
     * resize.
     */
    private void resize(int id, int minHeightDp) {
        Bundle options = new Bundle();
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, minHeightDp);
        new HeadlineWidgetProvider().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id).putExtra(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS, options));
    }

    private View apply(RemoteViews views) {
        // A throwaway FrameLayout parent lets the RemoteViews inflate a real view tree to inspect.
        return views.apply(app, new FrameLayout(app));
    }

    /** The host calls the list factory off the main thread (Picasso's get() insists on it). */
    private static <T> T offMain(Callable<T> job) throws Exception {
        ExecutorService host = Executors.newSingleThreadExecutor();
        try {
            // get blocks until the job ends and rethrows its failure wrapped in an
            // ExecutionException. The finally block shuts the executor down in every case.
            return host.submit(job).get();
        } finally {
            host.shutdown();
        }
    }

    /** The intent that an action of the given kind carries, as the host reads it: a row's fill-in, the list's service intent. */
    private static Intent intentIn(RemoteViews views, String actionKind) throws Exception {
        // Reads the RemoteViews' private action list and picks actions whose class name begins
        // with the given kind.
        for (Object action : (List<?>) ReflectionHelpers.getField(views, "mActions")) {
            if (!action.getClass().getSimpleName().startsWith(actionKind)) {
                continue;
            }
            // The first field holding an Intent is returned. For a click response, the intent sits
            // inside mResponse as mFillIntent.
            for (Field field : action.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                Object value = field.get(action);
                if (value instanceof Intent) {
                    return (Intent) value;
                }
                if (field.getName().equals("mResponse")) {
                    return ReflectionHelpers.getField(value, "mFillIntent");
                }
            }
        }
        // Null when no action of that kind carries an intent.
        return null;
    }

    private static List<String> tracked() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PPNewsApp")) {
            // Keeps INFO messages starting with "track headlineWidget " and strips that prefix.
            // This leaves, for example, "ADD id=null url=null premium=null".
            if (item.type == Log.INFO && item.msg.startsWith("track headlineWidget ")) {
                events.add(item.msg.substring("track headlineWidget ".length()));
            }
        }
        return events;
    }
}
