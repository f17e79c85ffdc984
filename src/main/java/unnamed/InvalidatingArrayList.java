/*
 * An ArrayList that clears its owner's cache field before each overridden mutation, so anything
 * cached from the list is dropped whenever the list changes through these methods. Each override
 * calls invalidate first and then the ArrayList method.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public final class InvalidatingArrayList
extends ArrayList {
    public final OwnerHolder owner;

    /**
     * n is the initial capacity handed to ArrayList.
     */
    public InvalidatingArrayList(OwnerHolder ownerHolder, int n) {
        super(n);
        this.owner = ownerHolder;
    }

    @Override
    public final void add(int n, Object object) {
        // Invalidation runs before the change, so the cache is dropped even when the call changes
        // nothing, such as removing an absent element, or when it throws, such as on an
        // out-of-range index.
        this.invalidate();
        super.add(n, object);
    }

    public final boolean add(Object object) {
        this.invalidate();
        return super.add(object);
    }

    public final boolean addAll(int n, Collection collection) {
        this.invalidate();
        return super.addAll(n, collection);
    }

    public final boolean addAll(Collection collection) {
        this.invalidate();
        return super.addAll(collection);
    }

    @Override
    public final void clear() {
        this.invalidate();
        super.clear();
    }

    /**
     * Sets the owner's cache to null; nothing in this class rebuilds it.
     */
    public final void invalidate() {
        this.owner.cache = null;
    }

    public final Object remove(int n) {
        this.invalidate();
        return super.remove(n);
    }

    public final boolean remove(Object object) {
        this.invalidate();
        return super.remove(object);
    }

    public final boolean removeAll(Collection collection) {
        this.invalidate();
        return super.removeAll(collection);
    }

    @Override
    public final void removeRange(int n, int n2) {
        this.invalidate();
        super.removeRange(n, n2);
    }

    public final boolean retainAll(Collection collection) {
        this.invalidate();
        return super.retainAll(collection);
    }

    public final Object set(int n, Object object) {
        this.invalidate();
        return super.set(n, object);
    }
}
