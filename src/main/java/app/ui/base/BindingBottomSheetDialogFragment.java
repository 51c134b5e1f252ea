package app.ui.base;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * The binding is valid only from view creation until O clears it, so it must not be used after the
 * view is gone.
 */
public abstract class BindingBottomSheetDialogFragment<B extends ViewBinding> extends BottomSheetDialogFragment {
    public B binding;

    @Override
    public final void L(Bundle savedInstanceState) {
        super.L(savedInstanceState);
        if (FragmentManager.isLoggingEnabled(2)) {
            Log.d("FragmentManager", "Setting style and theme for DialogFragment " + this + " to 0, 2131951889");
        }
        this.q0 = 0;
        this.r0 = com.prilavex.roman.clocklivewallpaper.R.style.BottomSheetDialogTheme;
    }

    @Override
    public final View M(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        B binding = createBinding(inflater, container);
        this.binding = binding;
        if (binding != null) {
            return binding.getRoot();
        }
        return null;
    }

    @Override
    public final void O() {
        // Clearing the binding lets the destroyed view hierarchy be released.
        super.O();
        this.binding = null;
    }

    @Override
    public final void V(View view) {
        // Runs after the view exists. Data comes first so views and listeners can use it.
        initData();
        initViews();
        initListeners();
    }

    public abstract B createBinding(LayoutInflater p0, ViewGroup p1);

    public abstract void initData();

    public abstract void initListeners();

    public abstract void initViews();
}
