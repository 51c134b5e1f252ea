/*
 * Shows an analog clock screen whose picture comes from a view model that the AndroidX fragment
 * helper obtains lazily. The constructor wires that helper with suppliers that all resolve to this
 * fragment as store, extras and factory source. onCreate starts the clock, onDestroy releases it,
 * and initViews subscribes a callback to the view model's output LiveData.
 */
package app.analogclock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelLazy;

import app.crashreport.storage.BitmapCallback;
import app.viewbinding.ClockFragmentBinding;

import androidx.viewbinding.ViewBinding;

import com.prilavex.roman.clocklivewallpaper.viewmodels.AnalogClockThreeViewModel;

import kotlin.Lazy;

import kotlin.jvm.internal.Reflection;

import kotlin.LazyKt;

public final class AnalogClockThreeFragment extends BaseAnalogClockThreeFragment {
    public static final int DEFAULT_VALUE;

    /**
     * Resolved on the first getValue call, so nothing is looked up or built until onCreate asks
     * for it.
     */
    public final ViewModelLazy viewModel;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AnalogClockThreeViewModel) viewModel.getValue()).initClock();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ((AnalogClockThreeViewModel) viewModel.getValue()).release();
    }

    public AnalogClockThreeFragment() {
        ClockThreeFragmentSupplier fragmentSupplier = new ClockThreeFragmentSupplier(this);
        // One Lazy owner feeds all three suppliers below, so store, extras and factory are always
        // read from this fragment.
        Lazy storeOwner = LazyKt.lazy(new ClockThreeStoreOwnerSupplier(fragmentSupplier));
        viewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this,
                Reflection.getOrCreateKotlinClass(AnalogClockThreeViewModel.class),
                new ClockThreeViewModelStoreSupplier(storeOwner),
                new ClockThreeCreationExtrasSupplier(storeOwner),
                new ClockThreeFactorySupplier(this, storeOwner));
    }

    @Override
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return ClockFragmentBinding.inflate(inflater, container);
    }

    @Override
    public final void initData() {
       //nothing required
    }

    @Override
    public final void initViews() {
        ((AnalogClockThreeViewModel) viewModel.getValue()).getOutputLiveData().observe(this, new BitmapCallback(3, this));
    }
}
