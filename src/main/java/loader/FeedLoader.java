package loader;

import java.util.List;

import article.RessortFeed;
import com.google.android.gms.tasks.Tasks;
import de.fenrevia.pp_newsapp.App;
import de.fenrevia.pp_newsapp.DataModule;
import remote.FirebaseRepository;
import ressort.RessortCacheKeys;
import widget.FeedCallback;

/**
 * Loads one ressort's feed from the news API (the RESSORT path named by the ressort id) on the
 * calling thread, and hands it to the callback before it returns.
 */
public class FeedLoader {

    public void loadFeed(String ressortId, FeedCallback callback) {
        DataModule dataModule = App.getComponent().getDataModule();
        List<RessortFeed> feeds;
        try {
            String url = Tasks.await(dataModule.getFirebaseRepository()
                    .getEndpointUrl(FirebaseRepository.Endpoint.RESSORT, ressortId));
            feeds = dataModule.getRessortRepository()
                    .getRessortFeeds(url, RessortCacheKeys.ressortCacheIdentifier(ressortId));
        } catch (Exception e) {
            callback.onFeedFailed(e);
            return;
        }
        callback.onFeedLoaded(feeds);
    }
}
