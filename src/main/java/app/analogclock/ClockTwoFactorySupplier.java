/*
 * Chooses the ViewModelProvider.Factory for the clock view model: the store owner's default
 * factory when available, otherwise the fragment's own default factory.
 */
package app.analogclock;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import kotlin.Lazy;

import kotlin.jvm.internal.Lambda;

public final class ClockTwoFactorySupplier extends Lambda implements Function0 {
    public final Fragment fragment;
    public final Lazy lazyOwner;

    public ClockTwoFactorySupplier(Fragment fragment, Lazy owner) {
        super(0);
        this.fragment = fragment;
        this.lazyOwner = owner;
    }

    @Override
    public final Object invoke() {
        ViewModelStoreOwner storeOwner = (ViewModelStoreOwner) this.lazyOwner.getValue();
        HasDefaultViewModelProviderFactory hasDefault = null;
        if (storeOwner instanceof HasDefaultViewModelProviderFactory) {
            hasDefault = (HasDefaultViewModelProviderFactory) storeOwner;
        }
        // For AnalogClockTwoFragment the owner is the fragment itself, so this branch yields its
        // Hilt-wrapped factory.
        ViewModelProvider.Factory factory = hasDefault == null ? null : hasDefault.getDefaultViewModelProviderFactory();
        // Fallback when the owner lacks HasDefaultViewModelProviderFactory or returned a null
        // factory.
        if (factory == null) {
            factory = this.fragment.getDefaultViewModelProviderFactory();
        }
        return factory;
    }
}
