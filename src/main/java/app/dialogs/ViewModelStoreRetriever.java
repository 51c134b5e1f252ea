/*
 * a() returns the held fragment's Y().r() on every call, with no check or caching.
 */
package app.dialogs;

import androidx.fragment.app.p_2;

import rc.g_2;

public final class ViewModelStoreRetriever extends g_2 implements qc.a_2 {
    public final p_2 fragment;

    @Override
    public final Object a() {
        return this.fragment.Y().r();
    }

    public ViewModelStoreRetriever(p_2 fragment) {
        super(0);
        this.fragment = fragment;
    }
}
