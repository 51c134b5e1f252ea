package app.provide;

import javax.inject.Provider;

/**
 * Hands out one binding of the component.
 */
public interface InstanceProvider<T> extends Provider<T> {
}
