/*
 * Returns the ViewModelStore of the shared lazy owner, where the view model is kept for reuse. The
 * null check throws rather than return no store; for a fragment owner, reading the store while
 * detached throws first.
 */
package app.analogclock;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.ViewModelStore;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SevenViewModelStoreSupplier extends Lambda implements Function0 {
    public final Lazy lazyOwner;

    public SevenViewModelStoreSupplier(Lazy lazyOwner) {
        super(0);
        this.lazyOwner = lazyOwner;
    }

    @Override
    public final Object invoke() {
        ViewModelStore store = ((ViewModelStoreOwner) this.lazyOwner.getValue()).getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(store, "owner.viewModelStore");
        return store;
    }
}
