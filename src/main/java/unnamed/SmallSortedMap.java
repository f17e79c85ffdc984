/*
 * Implements a sorted map that keeps its smallest keys in a fixed array of 16 slots, held in key
 * order and searched by binary search, and spills larger keys into a TreeMap overflow. putEntry,
 * removeAt and the Map methods keep that split: inserting into a full array pushes its last entry
 * into the overflow, and removing from the array pulls the overflow's smallest entry back in.
 * Every mutator first calls ensureMutable, and overflowMap swaps the shared empty map for a
 * TreeMap the first time overflow is needed. Keys must be Comparable; put, get, containsKey and
 * remove cast them and throw ClassCastException otherwise.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public final class SmallSortedMap extends AbstractMap {
    /**
     * Allocated with 16 slots on first insert; only the first entryCount slots hold SortedMapEntry
     * objects, in ascending key order.
     */
    public Object[] entries;
    public int entryCount;
    /**
     * Checked by ensureMutable before each change.
     */
    public boolean immutable;
    /**
     * Created on the first entrySet call and then reused.
     */
    public volatile EntrySetView entrySetView;
    /**
     * Starts as the shared empty map and becomes a TreeMap in overflowMap; its keys all sort above
     * every array key.
     */
    public Map overflow = Collections.EMPTY_MAP;
    /**
     * Descending view of the overflow TreeMap, set together with it in overflowMap.
     */
    public Map descendingOverflow = Collections.EMPTY_MAP;
    public static final int DEFAULT_INDEX = 0;

    /**
     * Returns the empty set without touching the map when there is no overflow.
     */
    public final Set overflowEntrySet() {
        return this.overflow.isEmpty() ? Collections.EMPTY_SET : this.overflow.entrySet();
    }

    public final Object putEntry(Comparable comparable, Object obj) {
        ensureMutable();
        // A hit replaces the value in place and returns the old one, leaving the size unchanged.
        int index = indexOf(comparable);
        if (index >= 0) {
            return ((SortedMapEntry) this.entries[index]).setValue(obj);
        }
        ensureMutable();
        if (this.entries == null) {
            this.entries = new Object[16];
        }
        // Decodes the insertion point: for keys [2, 5, 9], putting 7 gets -3 from indexOf, so i =
        // 2 and 9 shifts one slot right.
        int i = -(index + 1);
        if (i < 16) {
            // A full array first evicts its largest entry into the overflow, keeping every
            // overflow key above every array key; the shift then overwrites slot 15.
            if (this.entryCount == 16) {
                SortedMapEntry last = (SortedMapEntry) this.entries[15];
                this.entryCount--;
                overflowMap().put(last.key, last.value);
            }
            Object[] objArr = this.entries;
            // Always shifts 15 - i slots regardless of entryCount; whatever moves beyond
            // entryCount is only empty slots.
            System.arraycopy(objArr, i, objArr, i + 1, 15 - i);
            this.entries[i] = new SortedMapEntry(this, comparable, obj);
            this.entryCount++;
            return null;
        }
        // i = 16 means the key sorts after the full array's last key, so it goes straight to the
        // overflow.
        return overflowMap().put(comparable, obj);
    }

    /**
     * Bounds-checks against entryCount rather than the array length, so empty slots cannot be
     * read.
     */
    public final SortedMapEntry entryAt(int i) {
        if (i >= this.entryCount) {
            throw new ArrayIndexOutOfBoundsException(i);
        }
        return (SortedMapEntry) this.entries[i];
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final void clear() {
        ensureMutable();
        if (this.entryCount != 0) {
            this.entries = null;
            this.entryCount = 0;
        }
        if (this.overflow.isEmpty()) {
            return;
        }
        // The overflow stays a TreeMap after clearing, so a later overflowMap call reuses it.
        this.overflow.clear();
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final boolean containsKey(Object obj) {
        Comparable comparable = (Comparable) obj;
        return indexOf(comparable) >= 0 || this.overflow.containsKey(comparable);
    }

    /**
     * Returns the index of a matching key, or -(insertion point + 1) when the key is absent; with
     * no entries this is -1.
     */
    public final int indexOf(Comparable comparable) {
        int count = this.entryCount;
        int high = count - 1;
        // Checks the last key first, so keys added in ascending order cost one comparison each and
        // land at the end.
        if (high >= 0) {
            int cmp = comparable.compareTo(((SortedMapEntry) this.entries[high]).key);
            if (cmp > 0) {
                return -(count + 1);
            }
            if (cmp == 0) {
                return high;
            }
        }
        int low = 0;
        while (low <= high) {
            int mid = (low + high) / 2;
            int cmp = comparable.compareTo(((SortedMapEntry) this.entries[mid]).key);
            if (cmp < 0) {
                high = mid - 1;
            } else {
                if (cmp <= 0) {
                    return mid;
                }
                low = mid + 1;
            }
        }
        return -(low + 1);
    }

    public final Object removeAt(int i) {
        ensureMutable();
        Object[] objArr = this.entries;
        Object obj = ((SortedMapEntry) objArr[i]).value;
        System.arraycopy(objArr, i + 1, objArr, i, (this.entryCount - i) - 1);
        this.entryCount--;
        // While the overflow has entries, its smallest key moves into the freed tail slot, so the
        // array stays full and still holds the smallest keys.
        if (!this.overflow.isEmpty()) {
            Iterator it = overflowMap().entrySet().iterator();
            Map.Entry entry = (Map.Entry) it.next();
            this.entries[this.entryCount] = new SortedMapEntry(this, (Comparable) entry.getKey(), entry.getValue());
            this.entryCount++;
            it.remove();
        }
        return obj;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Set entrySet() {
        if (this.entrySetView == null) {
            this.entrySetView = new EntrySetView(this, 6);
        }
        return this.entrySetView;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final boolean equals(Object obj) {
        // Two maps with the same array/overflow split compare array entries pairwise, then their
        // overflow maps; a different split falls back to comparing entry sets, and other Map types
        // go through AbstractMap.equals.
        if (this != obj) {
            if (!(obj instanceof SmallSortedMap)) {
                return super.equals(obj);
            }
            SmallSortedMap smallSortedMap = (SmallSortedMap) obj;
            int size = size();
            if (size == smallSortedMap.size()) {
                int count = this.entryCount;
                if (count == smallSortedMap.entryCount) {
                    for (int i = 0; i < count; i++) {
                        if (!entryAt(i).equals(smallSortedMap.entryAt(i))) {
                            return false;
                        }
                    }
                    if (count != size) {
                        return this.overflow.equals(smallSortedMap.overflow);
                    }
                    return true;
                }
                return entrySet().equals(smallSortedMap.entrySet());
            }
            return false;
        }
        return true;
    }

    public final SortedMap overflowMap() {
        ensureMutable();
        // The shared empty map cannot accept puts, so the first overflow write replaces it with a
        // TreeMap, whose ascending iteration removeAt depends on.
        if (this.overflow.isEmpty() && !(this.overflow instanceof TreeMap)) {
            TreeMap treeMap = new TreeMap();
            this.overflow = treeMap;
            this.descendingOverflow = treeMap.descendingMap();
        }
        return (SortedMap) this.overflow;
    }

    /**
     * Hands the failure to MutabilityCheck.fail when immutable is set.
     */
    public final void ensureMutable() {
        if (this.immutable) {
            MutabilityCheck.fail();
        }
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Object get(Object obj) {
        Comparable comparable = (Comparable) obj;
        int index = indexOf(comparable);
        return index >= 0 ? ((SortedMapEntry) this.entries[index]).value : this.overflow.get(comparable);
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final int hashCode() {
        // Adds the hashes of the array entries to the overflow map's hashCode, which under the Map
        // contract is the sum of its own entry hashes.
        int hash = 0;
        for (int i = 0; i < this.entryCount; i++) {
            hash += this.entries[i].hashCode();
        }
        return this.overflow.size() > 0 ? hash + this.overflow.hashCode() : hash;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Object put(Object obj, Object obj2) {
        return putEntry((Comparable) obj, obj2);
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Object remove(Object obj) {
        ensureMutable();
        Comparable comparable = (Comparable) obj;
        int index = indexOf(comparable);
        if (index >= 0) {
            return removeAt(index);
        }
        // A key not found in the array is looked up in the overflow; an empty overflow returns
        // null at once.
        if (this.overflow.isEmpty()) {
            return null;
        }
        return this.overflow.remove(comparable);
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final int size() {
        return this.overflow.size() + this.entryCount;
    }
}
