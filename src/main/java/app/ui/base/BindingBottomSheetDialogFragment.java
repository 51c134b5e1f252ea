/*
 * Base bottom sheet that applies its theme in onCreate and inflates its view through the subclass
 * binding. Once the view exists it runs initData, initViews and initListeners in that order.
 */
package app.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * The binding is valid only from view creation until onDestroyView clears it, so it must not be
 * used after the view is gone.
 */
public abstract class BindingBottomSheetDialogFragment<B extends ViewBinding> extends BottomSheetDialogFragment {
    public B binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL. It is set in onCreate because setStyle must come
        // before the dialog is created.
        setStyle(0, com.prilavex.roman.clocklivewallpaper.R.style.BottomSheetDialogTheme);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If createBinding returns null, no view is created and the fragment does not call
        // onViewCreated, so the init hooks do not run.
        B binding = createBinding(inflater, container);
        this.binding = binding;
        if (binding != null) {
            return binding.getRoot();
        }
        return null;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The view argument is unused; the hooks reach views through this.binding.
        initData();
        initViews();
        initListeners();
    }

    public abstract B createBinding(LayoutInflater p0, ViewGroup p1);

    public abstract void initData();

    public abstract void initListeners();

    public abstract void initViews();
}
