package app.collect;

import java.util.AbstractSet;
import java.util.Collections;
import java.util.Iterator;

/**
 * The component's options: none are set.
 */
public final class RegularSet extends AbstractSet<Boolean> {
    public static final RegularSet DEFAULT = new RegularSet();

    private RegularSet() {
    }

    @Override
    public Iterator<Boolean> iterator() {
        return Collections.emptyIterator();
    }

    @Override
    public int size() {
        return 0;
    }
}
