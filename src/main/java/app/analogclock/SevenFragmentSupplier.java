/*
 * Zero-argument function that always returns the fragment supplied at construction; the owner
 * chain for the view model begins here.
 */
package app.analogclock;

import androidx.fragment.app.Fragment;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SevenFragmentSupplier extends Lambda implements Function0 {
    public final Fragment fragment;

    public SevenFragmentSupplier(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return this.fragment;
    }
}
