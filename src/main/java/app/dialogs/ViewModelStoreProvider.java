/*
 * Each call to a() fetches the held fragment's Y().w() result, passes it with a label string to
 * rc.f_2.d, and returns it.
 */
package app.dialogs;

import androidx.fragment.app.p_2;
import androidx.lifecycle.p0_2;

import rc.g_2;

public final class ViewModelStoreProvider extends g_2 implements qc.a_2 {
    public final p_2 fragment;

    @Override
    public final Object a() {
        p0_2 viewModelStore = fragment.Y().w();
        rc.f_2.d(viewModelStore, "requireActivity().viewModelStore");
        return viewModelStore;
    }

    public ViewModelStoreProvider(p_2 fragment) {
        super(0);
        this.fragment = fragment;
    }
}
