package app.collect;

/**
 * Fills a FixedMap.
 */
public final class FixedMaps {
    private FixedMaps() {
    }

    public static final class Builder<K, V> {
        private final FixedMap<K, V> map;

        public Builder(int expectedSize) {
            map = new FixedMap<>(expectedSize);
        }

        public Builder<K, V> put(K key, V value) {
            map.put(key, value);
            return this;
        }

        public FixedMap<K, V> build() {
            return map;
        }
    }
}
