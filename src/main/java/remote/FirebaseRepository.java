package remote;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;

import de.fenrevia.pp_newsapp.R;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import firebase.FirebaseDataHolder;
import preferences.PreferenceStore;

/**
 * The app config. The remote config service is not part of this program: the config is the file
 * shipped with the app (res/raw/app_config.json), read once. The API base URL is a setting: the
 * "apiBaseUrl" preference, or else the config's value.
 */
public class FirebaseRepository {

    public enum Endpoint {
        RESSORT
    }

    public static final String API_BASE_URL_KEY = "apiBaseUrl";

    private final Context context;
    private final PreferenceStore preferences;
    private FirebaseDataHolder firebaseDataHolder;
    private boolean fetchedDataBefore;

    public FirebaseRepository(Context context, PreferenceStore preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    public synchronized Task<FirebaseDataHolder> getFirebaseDataHolder() {
        if (firebaseDataHolder == null) {
            try (Reader reader = new InputStreamReader(context.getResources().openRawResource(R.raw.app_config), StandardCharsets.UTF_8)) {
                FirebaseDataHolder holder = new FirebaseDataHolder();
                holder.config = new Gson().fromJson(reader, de.fenrevia.pp_newsapp.data.app.model.firebase.config.AppConfig.class);
                firebaseDataHolder = holder;
            } catch (Exception e) {
                return Tasks.forException(e);
            }
        }
        return Tasks.forResult(firebaseDataHolder);
    }

    /**
     * The endpoint's URL for the given local edition.
     */
    public Task<String> getEndpointUrl(Endpoint endpoint, String edition) {
        return getFirebaseDataHolder().continueWith(Runnable::run, task -> {
            FirebaseDataHolder holder = task.getResult();
            String baseUrl = preferences.getStringSynchronously(API_BASE_URL_KEY, holder.config.apiBaseUrl);
            return baseUrl + String.format(holder.config.endpoints.get(endpoint.name()), edition);
        });
    }

    public void setFetchedDataBefore(boolean fetchedDataBefore) {
        this.fetchedDataBefore = fetchedDataBefore;
    }
}
