package app.cache;

import app.provide.InstanceProvider;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Builds its binding once, on the first get(), and hands out that instance from then on.
 */
public final class CachedProvider<T> implements InstanceProvider<T> {
    private final Provider<T> provider;

    private CachedProvider(Provider<T> provider) {
        this.provider = provider;
    }

    public static <T> InstanceProvider<T> of(InstanceProvider<T> provider) {
        return new CachedProvider<>(DoubleCheck.provider(provider));
    }

    @Override
    public T get() {
        return provider.get();
    }
}
