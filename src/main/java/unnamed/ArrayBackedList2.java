/*
 * Adapts an ActionList to java.util.List by forwarding most calls to it, while indexed reads,
 * writes, sizing and lastIndexOf work directly on its elementData array and size field. get, set
 * and remove(int) check their index with ListBounds first, and subList checks its range the same
 * way before returning a SubListView over this list. Iterators are ElementIterator2 instances
 * bound to this adapter, so they read the same store.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import kotlin.jvm.internal.Intrinsics;

public final class ArrayBackedList2 implements List, MutableListMarker {
    /**
     * Held by reference, not copied, so changes made through this adapter or directly on the store
     * show up in both.
     */
    public final ActionList store;

    public ArrayBackedList2(ActionList store) {
        this.store = store;
    }

    @Override
    public final void add(int i, Object obj) {
        this.store.add(i, obj);
    }

    @Override
    public final boolean add(Object obj) {
        this.store.add(obj);
        // Returns true unconditionally, as List requires for an append that succeeds.
        return true;
    }

    @Override
    public final boolean addAll(int i, Collection collection) {
        return this.store.addAll(i, collection);
    }

    @Override
    public final boolean addAll(Collection collection) {
        ActionList actionList = this.store;
        // Passing the current size as the index turns this into an append at the end; the result
        // is whatever the store's indexed addAll reports.
        return actionList.addAll(actionList.size, collection);
    }

    @Override
    public final void clear() {
        this.store.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        return this.store.contains(obj);
    }

    @Override
    public final boolean containsAll(Collection elements) {
        // An empty argument yields true; otherwise the loop stops at the first element the store
        // does not contain.
        Iterator it = elements.iterator();
        while (it.hasNext()) {
            if (!this.store.contains(it.next())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Object get(int index) {
        ListBounds.checkIndex(index, this);
        // Reads elementData directly; the ListBounds check just above is the only guard on the
        // index here.
        return this.store.elementData[index];
    }

    @Override
    public final int size() {
        return this.store.size;
    }

    @Override
    public final int indexOf(Object obj) {
        return this.store.indexOf(obj);
    }

    @Override
    public final boolean isEmpty() {
        return this.store.size == 0;
    }

    @Override
    public final Iterator iterator() {
        return new ElementIterator2(this, 0);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        ActionList actionList = this.store;
        // Scans backward from the last element, so the first match is the highest index; an empty
        // list starts at -1 and returns -1 at once. Intrinsics.areEqual treats two nulls as equal,
        // so null can be searched for.
        int i = actionList.size - 1;
        Object[] objArr = actionList.elementData;
        while (true) {
            if (i < 0) {
                return -1;
            }
            if (Intrinsics.areEqual(obj, objArr[i])) {
                return i;
            }
            i--;
        }
    }

    @Override
    public final ListIterator listIterator() {
        // Same as listIterator(0), and the same as iterator(): both start before the first
        // element.
        return new ElementIterator2(this, 0);
    }

    @Override
    public final ListIterator listIterator(int index) {
        return new ElementIterator2(this, index);
    }

    @Override
    public final Object remove(int i) {
        ListBounds.checkIndex(i, this);
        return this.store.removeAt(i);
    }

    @Override
    public final boolean remove(Object obj) {
        return this.store.remove(obj);
    }

    @Override
    public final boolean removeAll(Collection elements) {
        boolean changed = false;
        // An empty argument returns false without touching the store.
        if (!elements.isEmpty()) {
            ActionList actionList = this.store;
            int i = actionList.size;
            Iterator it = elements.iterator();
            while (it.hasNext()) {
                actionList.remove(it.next());
            }
            // Change is judged only by comparing the size before and after the removals.
            if (i != actionList.size) {
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final boolean retainAll(Collection elements) {
        ActionList actionList = this.store;
        int i = actionList.size;
        // Walks from the end so that removeAt, which shifts later elements down, never moves an
        // element not yet visited. Example: with [a, b, c] and only a retained, index 2 and then
        // index 1 are removed and a stays at index 0.
        for (int i2 = i - 1; -1 < i2; i2--) {
            if (!elements.contains(actionList.elementData[i2])) {
                actionList.removeAt(i2);
            }
        }
        return i != actionList.size;
    }

    @Override
    public final Object set(int i, Object obj) {
        ListBounds.checkIndex(i, this);
        Object[] elementData = this.store.elementData;
        Object obj2 = elementData[i];
        // Overwrites the slot in place without changing size, and returns the value that was
        // there.
        elementData[i] = obj;
        return obj2;
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        ListBounds.checkRange(fromIndex, toIndex, this);
        return new SubListView(fromIndex, toIndex, this);
    }

    @Override
    public final Object[] toArray() {
        // Both toArray forms delegate to ArrayCopies, passing this list.
        return ArrayCopies.toArray(this);
    }

    @Override
    public final Object[] toArray(Object[] objArr) {
        return ArrayCopies.toArray(this, objArr);
    }
}
