package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * State shared by the pages of an activity: the page refresh that is running or has ended.
 */
public class PageViewModel extends ViewModel {

    public final MutableLiveData<RefreshPageAction> refreshPageActionLiveData = new MutableLiveData<>();

    public static class RefreshPageAction {
        private final boolean running;

        public RefreshPageAction(boolean running) {
            this.running = running;
        }

        public boolean isRunning() {
            return running;
        }
    }
}
