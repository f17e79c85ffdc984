/*
 * Map from long keys to values, held in parallel arrays sorted by key, with size as the used
 * length. Lookup is a binary search. put builds a new map and leaves this one unchanged.
 */
package unnamed;

public final class LongSparseMap {
    public final int size;
    public final long[] keys;
    public final Object[] values;

    public LongSparseMap(int size, long[] keys, Object[] values) {
        this.size = size;
        this.keys = keys;
        this.values = values;
    }

    /**
     * Returns the index on a hit, else -(insertion point + 1). Example with keys [10,20,30] and
     * key 25: i=1 gives diff -5, so low=2; i=2 gives diff 5, so high=1; the loop ends and returns
     * -3, insertion point 2.
     */
    public final int indexOfKey(long key) {
        int high = this.size - 1;
        if (high == -1) {
            return -1;
        } else if (high == 0) {
            long firstKey = this.keys[0];
            // Single-key case answers directly: 0 on a match, -1 if the key sorts before the one
            // key, -2 if after.
            return firstKey != key ? firstKey <= key ? -2 : -1 : 0;
        } else {
            long[] sortedKeys = this.keys;
            int low = 0;
            while (low <= high) {
                int i = (low + high) >>> 1;
                long diff = sortedKeys[i] - key;
                if (diff < 0) {
                    low = i + 1;
                } else if (diff <= 0) {
                    return i;
                } else {
                    high = i - 1;
                }
            }
            return -(low + 1);
        }
    }

    /** Returns a copy holding the non-null entries plus the given one, kept in key order. */
    public final LongSparseMap put(long key, Object value) {
        // Counts the non-null values; null entries are dropped from the copy, so the new size is
        // that count plus one.
        int i = 0;
        for (Object existing : this.values) {
            if (existing != null) {
                i++;
            }
        }
        int newSize = i + 1;
        long[] newKeys = new long[newSize];
        Object[] newValues = new Object[newSize];
        if (newSize > 1) {
            int newIndex = 0;
            int oldIndex = 0;
            long[] oldKeys;
            int oldSize;
            while (true) {
                oldKeys = this.keys;
                oldSize = this.size;
                if (newIndex >= newSize || oldIndex >= oldSize) {
                    break;
                }
                long oldKey = oldKeys[oldIndex];
                Object oldValue = this.values[oldIndex];
                // The first old key greater than the new key marks its slot; the new entry goes
                // here and the merge switches to copying the remainder.
                if (oldKey > key) {
                    newKeys[newIndex] = key;
                    newValues[newIndex] = value;
                    newIndex++;
                    break;
                }
                if (oldValue != null) {
                    newKeys[newIndex] = oldKey;
                    newValues[newIndex] = oldValue;
                    newIndex++;
                }
                oldIndex++;
            }
            // Every old entry was passed without a larger key, so the new entry goes last, at
            // index i. Example: keys [5,9] with key 12 gives [5,9,12].
            if (oldIndex == oldSize) {
                newKeys[i] = key;
                newValues[i] = value;
            } else {
                // Copies the remaining non-null old entries after the inserted one until the new
                // arrays are full.
                while (newIndex < newSize) {
                    long oldKey = oldKeys[oldIndex];
                    Object oldValue = this.values[oldIndex];
                    if (oldValue != null) {
                        newKeys[newIndex] = oldKey;
                        newValues[newIndex] = oldValue;
                        newIndex++;
                    }
                    oldIndex++;
                }
            }
        } else {
            // No non-null entries exist, so the result holds only the new entry.
            newKeys[0] = key;
            newValues[0] = value;
        }
        return new LongSparseMap(newSize, newKeys, newValues);
    }
}
