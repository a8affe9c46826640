package tracking;

import logging.Logger;

/**
 * The app's analytics events. The analytics service is not part of this program: each event is
 * written to the log.
 */
public class TrackingRepository {

    public enum WidgetAction {
        ADD, DELETE, ARTICLE_CLICK
    }

    public void trackHeadlineWidgetAction(WidgetAction action, String articleId, String articleUrl, Boolean isPremium) {
        Logger.info("track headlineWidget %s id=%s url=%s premium=%s", action, articleId, articleUrl, isPremium);
    }

    public void trackInAppPurchase(String productId) {
        Logger.info("track inAppPurchase %s", productId);
    }
}
