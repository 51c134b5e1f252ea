/*
 * Shows one clock screen backed by a view model kept in this fragment's own ViewModelStore. The
 * constructor only wires suppliers, so the view model is first built by getValue in onCreate,
 * which then starts the clock. initViews subscribes to bitmap updates and onDestroy releases the
 * bitmaps.
 */
package app.analogclock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewbinding.ViewBinding;

import app.crashreport.storage.CallbackAdapter;
import app.viewbinding.ClockFragmentBinding;
import com.prilavex.roman.clocklivewallpaper.viewmodels.AnalogClockFiveViewModel;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.LazyKt;

/**
 * Fragment for Clock Five Screen.
 * <p>
 * This class is responsible for rendering clock five on the screen.
 */
public final class AnalogClockFiveFragment extends BaseAnalogClockFiveFragment {

    public final ViewModelLazy viewModel;

    public AnalogClockFiveFragment() {
        super();
        final FiveFragmentSupplier fragmentSupplier = new FiveFragmentSupplier(this);
        // A single Lazy owner is shared by the store, extras and factory suppliers, so all three
        // resolve the same owner, this fragment.
        final Lazy owner = LazyKt.lazy(new FiveStoreOwnerSupplier(fragmentSupplier));

        viewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(
                this,
                Reflection.getOrCreateKotlinClass(AnalogClockFiveViewModel.class),
                new FiveViewModelStoreSupplier(owner),
                new FiveCreationExtrasSupplier(owner),
                new FiveFactorySupplier(this, owner)
        );
    }

    /**
     * Runs super.onCreate first, then makes the first getValue call, which creates the view model
     * in the now-attached fragment's store.
     */
    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        ((AnalogClockFiveViewModel) viewModel.getValue()).initClock();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ((AnalogClockFiveViewModel) viewModel.getValue()).releaseBitmaps();
    }

    /**
     * Bound to the fragment's lifecycle, so updates arrive only while it is started and the
     * observer is removed on destroy.
     */
    @Override
    public final void initViews() {
        ((AnalogClockFiveViewModel) viewModel.getValue()).getBitmapState().observe(this, new CallbackAdapter(5, this));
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
