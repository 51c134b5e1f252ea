/*
 * Builds a HashSet once from an array through fromArray; the private constructor means only that
 * factory creates it.
 */
package app.collect;

import java.util.Arrays;
import java.util.HashSet;

/**
 * A set filled once from an array.
 */
public final class FixedSet<E> extends HashSet<E> {
    private FixedSet(int expectedSize) {
        super(expectedSize);
    }

    @SuppressWarnings("unchecked")
    public static <E> FixedSet<E> fromArray(int expectedSize, Object[] elements) {
        FixedSet<E> set = new FixedSet<>(expectedSize);
        // The unchecked cast admits elements of any type, and duplicates in the array are kept
        // once.
        set.addAll((java.util.List<E>) Arrays.asList(elements));
        return set;
    }
}
