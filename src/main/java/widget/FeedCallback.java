package widget;

import java.util.List;

import article.RessortFeed;
import de.fenrevia.pp_newsapp.headline.HeadlineWidgetService;
import logging.Logger;

/**
 * Hands the feeds that the FeedLoader loaded for one ressort to the widget's list factory.
 */
public class FeedCallback {

    private final HeadlineWidgetService.HeadlineWidgetFactory factory;
    private final String ressortId;

    public FeedCallback(HeadlineWidgetService.HeadlineWidgetFactory factory, String ressortId) {
        this.factory = factory;
        this.ressortId = ressortId;
    }

    public void onFeedLoaded(List<RessortFeed> feeds) {
        factory.updateArticles(feeds);
    }

    public void onFeedFailed(Exception e) {
        // The factory keeps the articles it has.
        Logger.logError(e, "Loading the feed of ressort " + ressortId + " failed");
    }
}
