package de.fenrevia.pp_newsapp.data.app.model.firebase.config;

import java.util.List;
import java.util.Map;

public class AppConfig {
    public WidgetsConfig widgets;
    public BookmarkSettings bookmarkSettings;
    public List<LocalEdition> localEditions;
    public String dayPassIdentifier;
    /**
     * The API's base URL, and each endpoint's path with %s for the local edition id.
     */
    public String apiBaseUrl;
    public Map<String, String> endpoints;
}
