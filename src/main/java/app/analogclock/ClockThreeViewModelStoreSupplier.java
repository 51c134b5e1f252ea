package app.analogclock;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

import kotlin.Lazy;

import kotlin.jvm.internal.Lambda;

/**
 * Reads the view model store from the owner held in the shared Lazy. The view model then lives in
 * that owner's store.
 */
public final class ClockThreeViewModelStoreSupplier extends Lambda implements Function0 {
    public final Lazy $owner;

    public ClockThreeViewModelStoreSupplier(Lazy owner) {
        super(0);
        this.$owner = owner;
    }

    @Override
    public final Object invoke() {
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.$owner.getValue()).getViewModelStore();
        return viewModelStore;
    }
}
