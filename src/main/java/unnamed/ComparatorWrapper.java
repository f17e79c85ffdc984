/*
 * Serializable comparator that delegates comparing, hashing and its string form to a wrapped
 * ObjectComparator.
 */
package unnamed;

import java.io.Serializable;

public final class ComparatorWrapper extends ComparatorBase implements Serializable {

    public final ObjectComparator comparator;

    public ComparatorWrapper(ObjectComparator comparator) {
        super(0);
        this.comparator = comparator;
    }

    @Override
    public final int compare(Object a, Object b) {
        return this.comparator.compare(a, b);
    }


    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof ComparatorWrapper) {
            // Equality is identity of the wrapped comparator: two wrappers around distinct but
            // equal comparators are not equal.
            return this.comparator == ((ComparatorWrapper) object).comparator;
        }
        return false;
    }


    @Override
    public final int hashCode() {
        return this.comparator.hashCode();
    }


    @Override
    public final String toString() {
        return this.comparator.toString();
    }
}
