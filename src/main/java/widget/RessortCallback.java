package widget;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.List;

import article.RessortFeed;
import de.fenrevia.pp_newsapp.headline.HeadlineWidgetService;
import firebase.FirebaseDataHolder;

/**
 * Continues the RESSORT endpoint URL task: loads the feeds at that URL through the factory's
 * ressort repository, kept under the cache identifier. The URL already carries the config's base.
 */
public class RessortCallback implements Continuation<String, List<RessortFeed>> {

    private final HeadlineWidgetService.HeadlineWidgetFactory factory;
    private final String cacheIdentifier;

    public RessortCallback(HeadlineWidgetService.HeadlineWidgetFactory factory, FirebaseDataHolder firebaseDataHolder, String cacheIdentifier) {
        this.factory = factory;
        this.cacheIdentifier = cacheIdentifier;
    }

    @Override
    public List<RessortFeed> then(Task<String> task) throws Exception {
        return factory.ressortRepository.getRessortFeeds(task.getResult(), cacheIdentifier);
    }
}
