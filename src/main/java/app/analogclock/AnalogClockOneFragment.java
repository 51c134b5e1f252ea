/*
 * Displays a clock screen driven by a view model stored in this fragment's ViewModelStore.
 * Suppliers built in the constructor defer all work to the first getValue in onCreate, which also
 * calls initClock. initViews observes the output LiveData, and onDestroy calls release.
 */
package app.analogclock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewbinding.ViewBinding;

import app.crashreport.storage.InAppPurchaseHandler;
import app.viewbinding.ClockFragmentBinding;
import com.prilavex.roman.clocklivewallpaper.viewmodels.AnalogClockOneViewModel;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.LazyKt;

public final class AnalogClockOneFragment extends BaseAnalogClockOneFragment {

    public final ViewModelLazy viewModel;

    public AnalogClockOneFragment() {
        super();
        final OneFragmentSupplier fragmentSupplier = new OneFragmentSupplier(this);
        // Wrapping the owner supplier in a Lazy means the owner is looked up once and reused by
        // the three suppliers below.
        final Lazy owner = LazyKt.lazy(new OneStoreOwnerSupplier(fragmentSupplier));

        viewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(
                this,
                Reflection.getOrCreateKotlinClass(AnalogClockOneViewModel.class),
                new OneViewModelStoreSupplier(owner),
                new OneCreationExtrasSupplier(owner),
                new OneFactorySupplier(this, owner)
        );
    }

    /**
     * The first access creates the view model in the fragment's store, where it stays until that
     * store is cleared.
     */
    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        ((AnalogClockOneViewModel) viewModel.getValue()).initClock();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ((AnalogClockOneViewModel) viewModel.getValue()).release();
    }

    /**
     * LiveData tied to this fragment's lifecycle stops delivery while it is stopped and drops the
     * observer when it is destroyed.
     */
    @Override
    public final void initViews() {
        ((AnalogClockOneViewModel) viewModel.getValue()).getOutputLiveData().observe(this, new InAppPurchaseHandler(4, this));
    }

    @Override
    public final void initData() {
        // no-op
    }

    @Override
    public final ViewBinding createBinding(final LayoutInflater inflater, final ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return ClockFragmentBinding.inflate(inflater, viewGroup);
    }
}
