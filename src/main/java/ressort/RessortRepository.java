package ressort;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import article.RessortFeed;
import logging.Logger;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads ressort feeds (a JSON list of RessortFeed) from the news API. The last feeds loaded for a
 * cache identifier are kept and answered when a later load of it fails.
 */
public class RessortRepository {

    private static final Type FEEDS_TYPE = new TypeToken<List<RessortFeed>>() {}.getType();

    private final OkHttpClient client = new OkHttpClient();
    private final Map<String, List<RessortFeed>> cache = new HashMap<>();

    public synchronized List<RessortFeed> getRessortFeeds(String url, String cacheIdentifier) throws IOException {
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            List<RessortFeed> feeds = new Gson().fromJson(response.body().charStream(), FEEDS_TYPE);
            cache.put(cacheIdentifier, feeds);
            return feeds;
        } catch (IOException | JsonParseException e) {
            List<RessortFeed> cached = cache.get(cacheIdentifier);
            if (cached == null) {
                throw e;
            }
            Logger.logError(e, "Loading ressort feeds failed, answering the cached " + cacheIdentifier);
            return cached;
        }
    }
}
