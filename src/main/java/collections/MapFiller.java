package collections;

import java.util.Map;

public final class MapFiller {

    private MapFiller() {
    }

    /**
     * Puts key1 with value1 and key2 with value2.
     */
    public static <K, V> void putTwo(V value1, Map<K, V> map, K key1, V value2, K key2) {
        map.put(key1, value1);
        map.put(key2, value2);
    }
}
