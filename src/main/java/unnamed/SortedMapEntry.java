/*
 * An entry of a sorted array map that orders entries by key alone but follows the Map.Entry
 * contract for equality and hashing, so it equals any entry with the same key and value, nulls
 * included. Replacing the value first runs the owning map's mutability check.
 */
package unnamed;

import java.util.Map;

public final class SortedMapEntry implements Map.Entry, Comparable {
    public final Comparable key;
    public Object value;
    public final SortedArrayMap owner;

    public SortedMapEntry(SortedArrayMap owner, Comparable key, Object value) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    @Override
    public final int compareTo(Object o) {
        // Two entries with equal keys compare as 0 even when their values differ; a null key
        // throws NullPointerException, and an argument that is not a SortedMapEntry throws
        // ClassCastException.
        return this.key.compareTo(((SortedMapEntry) o).key);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof java.util.Map.Entry)) return false;
        java.util.Map.Entry other = (java.util.Map.Entry) o;
        Object otherKey = other.getKey();
        Object tmp1 = this.key;
        if (tmp1 == null ? otherKey == null : tmp1.equals(otherKey)) {
            Object otherValue = other.getValue();
            Object tmp2 = this.value;
            return tmp2 == null ? otherValue == null : tmp2.equals(otherValue);
        }
        return false;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        int tmp1 = this.key == null ? 0 : this.key.hashCode();
        Object tmp2 = this.value;
        // Key hash XOR value hash, with 0 for a null side, as Map.Entry requires.
        return tmp1 ^ (tmp2 == null ? 0 : tmp2.hashCode());
    }

    @Override
    public final Object setValue(Object o) {
        owner.checkMutable();
        Object old = this.value;
        this.value = o;
        return old;
    }

    @Override
    public final String toString() {
        return this.key + "=" + this.value;
    }
}
