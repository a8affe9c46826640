/*
 * Builds cache keys: "ressort_" plus the id, so "12" becomes "ressort_12".
 */
package ressort;

public final class RessortCacheKeys {

    private RessortCacheKeys() {
    }

    public static String ressortCacheIdentifier(String ressortId) {
        return "ressort_" + ressortId;
    }
}
