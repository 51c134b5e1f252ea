package app.analogclock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.a1_2;
import androidx.lifecycle.ViewModelLazy;

import app.crashreport.storage.BitmapCallback;
import app.viewbinding.ClockFragmentBinding;

import binding.ViewBinding;

import com.prilavex.roman.clocklivewallpaper.viewmodels.AnalogClockThreeViewModel;

import lazy.Lazy;

import runtime.Reflection;

import util.Lazies;

/**
 * Fragment that draws from AnalogClockThreeViewModel. The view model is built on the first
 * getValue() call, not when the fragment is constructed.
 */
public final class AnalogClockThreeFragment extends BaseAnalogClockThreeFragment {
    public static final int DEFAULT_VALUE;

    public final ViewModelLazy viewModel;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void L(Bundle savedInstanceState) {
        super.L(savedInstanceState);
        ((AnalogClockThreeViewModel) viewModel.getValue()).initClock();
    }

    @Override
    public final void N() {
        T = true;
        ((AnalogClockThreeViewModel) viewModel.getValue()).release();
    }

    public AnalogClockThreeFragment() {
        ClockThreeFragmentSupplier fragmentSupplier = new ClockThreeFragmentSupplier(this);
        // All three suppliers share this one Lazy, so the owner is resolved only once, and that
        // owner is always this fragment.
        Lazy storeOwner = Lazies.of(new ClockThreeStoreOwnerSupplier(fragmentSupplier));
        viewModel = a1_2.h(this,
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

    /**
     * The observer is tied to this fragment's lifecycle, so LiveData stops delivering updates once
     * the fragment is destroyed.
     */
    @Override
    public final void initViews() {
        ((AnalogClockThreeViewModel) viewModel.getValue()).outputLiveData.observe(this, new BitmapCallback(3, this));
    }
}
