/*
 * Immutable set backed by an open-addressed hash table. construct removes duplicates and rejects
 * nulls, returning the shared empty set, a SingletonSet or a HashTableSet sized by
 * chooseTableSize. copyOf and of feed it arrays, and copyOf reuses an existing non-partial
 * instance. Equality and hashing go through AutoCloseUtil's set routines, and the list view is
 * built on first asList and cached.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;

public abstract class ImmutableHashSet extends ImmutableItems implements Set {
    public static final int UNSET_HASH = 0;
    /**
     * Transient cache filled by the first asList call.
     */
    public transient ImmutableSequence cachedAsList;

    /**
     * Returns a power of two whose 0.7 fraction reaches the size, starting from double the highest
     * power of two below it. Example: 5 gives 8 (5.6 ≥ 5), 6 gives 16 (5.6 < 6), and 0 or 1 are
     * raised to 2 and give 4. Sizes from 751619276 up return 1073741824, or fail checkArgument at
     * 1073741824 and above.
     */
    public static int chooseTableSize(int setSize) {
        int size = Math.max(setSize, 2);
        if (size < 751619276) {
            int tableSize;
            for (tableSize = Integer.highestOneBit(size - 1) << 1; tableSize * 0.7 < size; tableSize <<= 1) {
            }
            return tableSize;
        }
        Assertions3.checkArgument(size < 1073741824, "collection too large");
        return 1073741824;
    }

    /**
     * Works in place on elements: unique items are compacted to the front and the slots from
     * uniqueCount to count are nulled, so the caller's array is changed. A null element throws
     * with a message naming its index.
     */
    public static ImmutableHashSet construct(int count, Object... elements) {
        if (count != 0) {
            if (count != 1) {
                int tableSize = chooseTableSize(count);
                Object[] table = new Object[tableSize];
                int mask = tableSize - 1;
                int hashSum = 0;
                int uniqueCount = 0;
                for (int i = 0; i < count; i++) {
                    Object element = elements[i];
                    if (element == null) {
                        CallLogActions.throwNullPointer(Registry2.prefixed(i, "at index "));
                        return null;
                    }
                    int hash = element.hashCode();
                    // Smearing spreads the hash bits before masking, since the mask keeps only the
                    // low ones.
                    int probe = HashMixer.smear(hash);
                    // Open addressing: probe until a free slot or an equal element is found
                    while (true) {
                        int index = probe & mask;
                        Object existing = table[index];
                        if (existing == null) {
                            elements[uniqueCount] = element;
                            table[index] = element;
                            // hashSum adds the raw hashCodes of unique elements only and is passed
                            // to HashTableSet.
                            hashSum += hash;
                            uniqueCount++;
                            break;
                        }
                        if (existing.equals(element)) {
                            break;
                        }
                        // Linear probing ends because chooseTableSize leaves more slots than
                        // elements.
                        probe++;
                    }
                }
                Arrays.fill(elements, uniqueCount, count, null);
                if (uniqueCount == 1) {
                    Object only = elements[0];
                    Objects.requireNonNull(only);
                    return new SingletonSet(only);
                }
                // Many duplicates leave the table oversized, so the set is rebuilt from the
                // compacted prefix. Example: 8 inputs get a 16-slot table; if only 2 are unique,
                // chooseTableSize(2) is 4, below 8, and construct runs again with 2.
                if (chooseTableSize(uniqueCount) < tableSize / 2) {
                    return construct(uniqueCount, elements);
                }
                int length = elements.length;
                // The element array is trimmed when unique items fill under three quarters of it.
                // Example: length 8 gives threshold 6, so 5 items are copied and 6 keep the array.
                Object[] kept = uniqueCount < (length >> 1) + (length >> 2) ? Arrays.copyOf(elements, uniqueCount) : elements;
                return new HashTableSet(hashSum, mask, uniqueCount, kept, table);
            }
            Object only = elements[0];
            Objects.requireNonNull(only);
            return new SingletonSet(only);
        }
        return HashTableSet.EMPTY;
    }

    public static ImmutableHashSet copyOf(Collection collection) {
        // Sorted sets and partial views are rebuilt instead of reused.
        if (collection instanceof ImmutableHashSet && !(collection instanceof SortedSet)) {
            ImmutableHashSet set = (ImmutableHashSet) collection;
            if (!set.isPartial()) {
                return set;
            }
        }
        // toArray gives construct an array it may overwrite.
        Object[] array = collection.toArray();
        return construct(array.length, array);
    }

    public static ImmutableHashSet of(Object e0, Object e1, Object e2, Object e3,
                                      Object e4, Object e5, Object... others) {
        // Caps others so that 6 plus its length stays within Integer.MAX_VALUE.
        Assertions3.checkArgument(others.length <= 2147483641, "the total number of elements must fit in an int");
        int total = others.length + 6;
        Object[] all = new Object[total];
        all[0] = e0;
        all[1] = e1;
        all[2] = e2;
        all[3] = e3;
        all[4] = e4;
        all[5] = e5;
        System.arraycopy(others, 0, all, 6, others.length);
        return construct(total, all);
    }

    @Override
    public ImmutableSequence asList() {
        ImmutableSequence list = this.cachedAsList;
        if (list == null) {
            list = createAsList();
            this.cachedAsList = list;
        }
        return list;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // When both sides are HashTableSet, a mismatch between this set's cachedHash and the
        // other's hashCode rejects without comparing elements.
        if (o instanceof ImmutableHashSet && this instanceof HashTableSet && o instanceof HashTableSet
                && ((HashTableSet) this).cachedHash != o.hashCode()) {
            return false;
        }
        // Otherwise elements are compared through AutoCloseUtil.setEquals.
        return AutoCloseUtil.setEquals(this, o);
    }

    @Override
    public int hashCode() {
        return AutoCloseUtil.setHashCode(this);
    }

    public ImmutableSequence createAsList() {
        // The list is a snapshot of the set's elements in iteration order.
        Object[] array = toArray(ImmutableItems.EMPTY_ARRAY);
        ReadOnlyListIterator emptyIterator = ImmutableSequence.EMPTY_ITERATOR;
        return ImmutableSequence.ofArray(array.length, array);
    }
}
