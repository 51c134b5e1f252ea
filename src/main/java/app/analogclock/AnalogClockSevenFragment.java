/*
 * Presents a clock screen whose state lives in a view model held by this fragment's
 * ViewModelStore. Construction only builds suppliers over a shared lazy owner. The view model
 * comes into existence on the first getValue in onCreate, where initClock is called, and onDestroy
 * later calls release on that cached instance.
 */
package app.analogclock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewbinding.ViewBinding;

import app.crashreport.storage.ViewModelCallback;
import app.viewbinding.ClockFragmentBinding;
import com.prilavex.roman.clocklivewallpaper.viewmodels.AnalogClockSevenViewModel;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.LazyKt;

/**
 * Fragment for Clock Seven Screen.
 * <p>
 * This class is responsible for rendering clock seven on the screen.
 */
public final class AnalogClockSevenFragment extends BaseAnalogClockSevenFragment {

    public final ViewModelLazy viewModel;

    public AnalogClockSevenFragment() {
        super();
        final SevenFragmentSupplier fragmentSupplier = new SevenFragmentSupplier(this);
        // The owner is computed once through the Lazy and handed to each supplier, so all of them
        // refer to this fragment.
        final Lazy owner = LazyKt.lazy(new SevenStoreOwnerSupplier(fragmentSupplier));

        viewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(
                this,
                Reflection.getOrCreateKotlinClass(AnalogClockSevenViewModel.class),
                new SevenViewModelStoreSupplier(owner),
                new SevenCreationExtrasSupplier(owner),
                new SevenFactorySupplier(this, owner)
        );
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        ((AnalogClockSevenViewModel) viewModel.getValue()).initClock();
    }

    /**
     * getValue here does not rebuild anything; it returns the view model cached since onCreate.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        ((AnalogClockSevenViewModel) viewModel.getValue()).release();
    }

    /**
     * Values reach the callback only while this fragment is at least started; LiveData unregisters
     * it when the fragment is destroyed.
     */
    @Override
    public final void initViews() {
        ((AnalogClockSevenViewModel) viewModel.getValue()).getOutputLiveData().observe(
                this,
                new ViewModelCallback(3, this)
        );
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
