/*
 * Each call to a() fetches the held fragment's Y().q() result afresh, passes it with a label
 * string to rc.f_2.d, and returns it.
 */
package app.dialogs;

import androidx.fragment.app.p_2;
import androidx.lifecycle.n0_2;

import rc.g_2;

public final class ViewModelFactoryProvider extends g_2 implements qc.a_2 {
    public final p_2 fragment;

    @Override
    public final Object a() {
        n0_2.b_2 defaultViewModelProviderFactory = fragment.Y().q();
        rc.f_2.d(defaultViewModelProviderFactory, "requireActivity().defaultViewModelProviderFactory");
        return defaultViewModelProviderFactory;
    }

    public ViewModelFactoryProvider(p_2 fragment) {
        super(0);
        this.fragment = fragment;
    }
}
