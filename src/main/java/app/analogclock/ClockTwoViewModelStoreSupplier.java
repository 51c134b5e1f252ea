/*
 * Gives the ViewModelStore that keeps the clock view model, taken from the lazy owner. With
 * AnalogClockTwoFragment, that is the fragment's own store.
 */
package app.analogclock;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import kotlin.Lazy;

import kotlin.jvm.internal.Lambda;

public final class ClockTwoViewModelStoreSupplier extends Lambda implements Function0 {
    public final Lazy lazyOwner;

    public ClockTwoViewModelStoreSupplier(Lazy owner) {
        super(0);
        this.lazyOwner = owner;
    }

    @Override
    public final Object invoke() {
        return ((ViewModelStoreOwner) this.lazyOwner.getValue()).getViewModelStore();
    }
}
