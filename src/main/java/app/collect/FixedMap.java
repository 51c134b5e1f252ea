package app.collect;

import java.util.HashMap;

/**
 * A map filled once by FixedMaps.Builder.
 */
public final class FixedMap<K, V> extends HashMap<K, V> {
    FixedMap(int expectedSize) {
        super(expectedSize);
    }
}
