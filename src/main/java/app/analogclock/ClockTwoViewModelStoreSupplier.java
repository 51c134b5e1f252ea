package app.analogclock;

import androidx.fragment.app.a1_2;
import androidx.lifecycle.ViewModelStore;

import functions.Function0;

import lazy.Lazy;

import runtime.Lambda;

/**
 * Reads the view model store from the owner held in the shared Lazy. The view model then lives in
 * that owner's store.
 */
public final class ClockTwoViewModelStoreSupplier extends Lambda implements Function0 {
    public final Lazy $owner;

    public ClockTwoViewModelStoreSupplier(Lazy owner) {
        super(0);
        this.$owner = owner;
    }

    @Override
    public final Object invoke() {
        ViewModelStore viewModelStore = a1_2.b(this.$owner).getViewModelStore();
        return viewModelStore;
    }
}
