/*
 * Base fragment that inflates its view through the subclass binding, then runs initData and
 * initViews in that order once the view exists.
 */
package app.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

/**
 * The binding is valid only from view creation until onDestroyView clears it. This base class has
 * no listener hook.
 */
public abstract class BindingFragment<B extends ViewBinding> extends Fragment {
    public B binding;

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null binding yields no view, so onViewCreated and both hooks are skipped.
        B binding = createBinding(inflater, container);
        this.binding = binding;
        if (binding != null) {
            return binding.getRoot();
        }
        return null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        initData();
        initViews();
    }

    public abstract B createBinding(LayoutInflater p0, ViewGroup p1);

    public abstract void initData();

    public abstract void initViews();
}
