/*
 * Function0 that returns the fragment it was built with; this is the innermost link of the
 * store-owner chain.
 */
package app.analogclock;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ClockThreeFragmentSupplier extends Lambda implements Function0 {
    public final Fragment fragment;

    public ClockThreeFragmentSupplier(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return this.fragment;
    }
}
