/*
 * Wraps one private SharedPreferences file. Reads return a default when the key is missing, and
 * every write is committed synchronously. The store is shared through PreferencesProvider.
 */
package preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value settings over SharedPreferences. Every write is committed before it returns.
 */
public class PreferenceStore {

    /**
     * What the one-argument string read returns for a key that was never stored.
     */
    public static final String KEY_NOT_FOUND = "shared.preferences.keyNotFound";

    private final SharedPreferences preferences;

    public PreferenceStore(Context context) {
        preferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    public String getStringSynchronously(String key) {
        // The sentinel lets a caller tell a missing key apart from any stored value, including an
        // empty one.
        return preferences.getString(key, KEY_NOT_FOUND);
    }

    public String getStringSynchronously(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putStringSynchronously(String key, String value) {
        // commit writes to disk and blocks the calling thread, so a read right after the write
        // sees the new value.
        preferences.edit().putString(key, value).commit();
    }

    public boolean getBooleanSynchronously(String key) {
        // A missing key reads as false.
        return preferences.getBoolean(key, false);
    }

    public void putBooleanSynchronously(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    public Long getLongSynchronously(String key, Long defaultValue) {
        // getLong needs a primitive default, so contains is checked first; a missing key then
        // returns the caller's default, which may be null.
        return preferences.contains(key) ? preferences.getLong(key, 0L) : defaultValue;
    }

    public void putLongSynchronously(String key, long value) {
        preferences.edit().putLong(key, value).commit();
    }
}
