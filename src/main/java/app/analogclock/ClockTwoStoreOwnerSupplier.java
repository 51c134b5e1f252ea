/*
 * Initializer for the shared Lazy store owner; invoke just forwards to the fragment supplier.
 */
package app.analogclock;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ClockTwoStoreOwnerSupplier extends Lambda implements Function0 {
    public final Function0 fragmentSupplier;

    public ClockTwoStoreOwnerSupplier(ClockTwoFragmentSupplier fragmentSupplier) {
        super(0);
        this.fragmentSupplier = fragmentSupplier;
    }

    @Override
    public final Object invoke() {
        return this.fragmentSupplier.invoke();
    }
}
