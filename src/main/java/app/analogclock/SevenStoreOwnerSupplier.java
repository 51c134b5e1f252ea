/*
 * Wraps the fragment supplier and returns its result cast to ViewModelStoreOwner; the fragment
 * wraps it in a Lazy, so this runs a single time.
 */
package app.analogclock;

import androidx.lifecycle.ViewModelStoreOwner;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SevenStoreOwnerSupplier extends Lambda implements Function0 {
    public final Function0 fragmentSupplier;

    public SevenStoreOwnerSupplier(SevenFragmentSupplier fragmentSupplier) {
        super(0);
        this.fragmentSupplier = fragmentSupplier;
    }

    @Override
    public final Object invoke() {
        return (ViewModelStoreOwner) this.fragmentSupplier.invoke();
    }
}
