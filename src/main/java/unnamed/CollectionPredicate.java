/*
 * Wraps a collection as a one-argument function whose behavior depends on mode: modes 0 and 1 test
 * membership, and any other mode trims the passed List in place.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class CollectionPredicate implements Function1 {

    public final int mode;
    public final Collection collection;

    public CollectionPredicate(int mode, Collection collection) {
        this.mode = mode;
        this.collection = collection;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                return Boolean.valueOf(this.collection.contains(obj));
            case 1:
                return Boolean.valueOf(this.collection.contains(obj));
            default:
                // Mutates the argument: for [1, 2, 3] against {2}, the list becomes [2] and true
                // is returned, since retainAll reports whether anything was removed.
                boolean retained = ((List) obj).retainAll(this.collection);
                return Boolean.valueOf(retained);
        }
    }
}
