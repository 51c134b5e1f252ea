/*
 * Supplies the CreationExtras for building AnalogClockTwoFragment's view model, read from the
 * shared lazy store owner.
 */
package app.analogclock;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;

import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;

import kotlin.Lazy;

import kotlin.jvm.internal.Lambda;

public final class ClockTwoCreationExtrasSupplier extends Lambda implements Function0 {
    public final Lazy lazyOwner;

    public ClockTwoCreationExtrasSupplier(Lazy owner) {
        super(0);
        this.lazyOwner = owner;
    }

    @Override
    public final Object invoke() {
        // The Lazy is resolved only here, so the owner is not touched until extras are first
        // needed.
        ViewModelStoreOwner storeOwner = (ViewModelStoreOwner) this.lazyOwner.getValue();
        HasDefaultViewModelProviderFactory hasDefault = null;
        if (storeOwner instanceof HasDefaultViewModelProviderFactory) {
            hasDefault = (HasDefaultViewModelProviderFactory) storeOwner;
        }
        CreationExtras extras = hasDefault == null ? null : hasDefault.getDefaultViewModelCreationExtras();
        // Falls back to the empty extras instance when the owner offers no defaults or returns
        // null, so the result is never null.
        return extras == null ? CreationExtras.Empty.INSTANCE : extras;
    }
}
