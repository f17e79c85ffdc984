/*
 * Immutable set holding exactly one element, with size, hash and text form derived from it.
 */
package unnamed;

import java.util.Iterator;

public final class SingletonImmutableSet extends ImmutableSetBase {
    public final transient Object element;

    public SingletonImmutableSet(Object element) {
        super(6);
        this.element = element;
    }

    public final boolean contains(Object target) {
        // Calls equals on the stored element, so a null element throws even for lookups.
        return this.element.equals(target);
    }

    public final int hashCode() {
        // Equals the element's hash, which is the sum a one-element set must report.
        return this.element.hashCode();
    }

    public final Iterator iterator() {
        return new SingletonIterator(this.element);
    }

    public final int copyIntoArray(Object[] dst) {
        // Always writes at index 0 and reports one element copied.
        dst[0] = this.element;
        return 1;
    }

    public final int size() {
        return 1;
    }

    public final String toString() {
        String elementToString = this.element.toString();
        return BuilderText.appendAll(
                new StringBuilder(String.valueOf(elementToString).length() + 2),
                "[",
                elementToString,
                "]"
        );
    }
}
