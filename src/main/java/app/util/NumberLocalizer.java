package app.util;

import dagger.internal.Preconditions;

/**
 * The component builder's check that a required module was set.
 */
public final class NumberLocalizer {
    private NumberLocalizer() {
    }

    public static <T> void requireValue(T value, Class<T> type) {
        Preconditions.checkBuilderRequirement(value, type);
    }
}
