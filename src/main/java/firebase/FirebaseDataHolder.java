package firebase;

import de.fenrevia.pp_newsapp.data.app.model.firebase.config.AppConfig;

/**
 * The fetched app config.
 */
public class FirebaseDataHolder {
    public AppConfig config;
}
