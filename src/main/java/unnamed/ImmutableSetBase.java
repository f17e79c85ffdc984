/*
 * Base for immutable sets built from element arrays. construct deduplicates the first n elements
 * in place, compacting the unique ones to the front while inserting them into an open-addressed
 * table sized by chooseTableSize. It returns an empty set, a single-element set or a table-backed
 * set. The set hash is the sum of the element hashes, both at construction and in hashCode, which
 * lets equals reject two RegularSets quickly; asList caches a list view.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

public abstract class ImmutableSetBase extends ImmutableCollectionBase implements Set {

    public static final int DEFAULT_FLAGS = 0;
    public transient ImmutableListBase asList;

    /**
     * Picks the smallest power of two that keeps the load at 0.7 or below. For example, 5 gives 8
     * (8 times 0.7 is 5.6, at least 5) and 6 gives 16. Sizes below 2 are treated as 2, which gives
     * 4.
     */
    public static int chooseTableSize(int setSize) {
        int maxSize = Math.max(setSize, 2);

        if (maxSize < 751619276) {
            int tableSize = Integer.highestOneBit(maxSize - 1);

            do {
                tableSize += tableSize;
            } while (tableSize * 0.7 < maxSize);

            return tableSize;
        } else if (maxSize < 1073741824) {
            return 1073741824;
        } else {
            DispatchingCallback.throwIllegalArgumentMessage("collection too large");
            return 0;
        }
    }

    public static ImmutableSetBase construct(int n, Object... elements) {
        switch (n) {
            case 0:
                return RegularSet.EMPTY;
            case 1:
                Object single = elements[0];
                Objects.requireNonNull(single);
                return new SingletonSet(single);
            default:
                int tableSize = chooseTableSize(n);
                Object[] table = new Object[tableSize];
                int mask = tableSize - 1;
                int hashCode = 0;
                int uniques = 0;
                int i = 0;


                while (true) {
                    if (i >= n) {
                        // Nulls the tail so the slots after the unique elements hold no leftover
                        // references.
                        Arrays.fill(elements, uniques, n, (Object) null);
                        if (uniques == 1) {
                            single = elements[0];
                            Objects.requireNonNull(single);
                            return new SingletonSet(single);
                        }

                        // Rebuild with a smaller table when many duplicates were dropped
                        int halfTableSize = tableSize / 2;
                        // For example, 12 inputs use a 32-slot table; if only 3 are unique,
                        // chooseTableSize(3) is 8, below 16, so the set is rebuilt.
                        if (chooseTableSize(uniques) < halfTableSize) {
                            return construct(uniques, elements);
                        }

                        int size = uniques;
                        int slotsLength = elements.length;
                        // Trims the array when less than three quarters of it is used: an array of
                        // length 12 keeps 9 unique elements in place but copies 8.
                        Object[] slotsToUse = size < (slotsLength >> 1) + (slotsLength >> 2) ? Arrays.copyOf(elements, size) : elements;

                        return new RegularSet(hashCode, mask, uniques, slotsToUse, table);
                    }

                    Object o = elements[i];
                    if (o == null) {
                        CallLogActions.reportNullElement(Registry2.concat(i, "at index "));
                        return null;
                    }

                    int hash = o.hashCode();
                    int index = HashingUtils.smear(hash);

                    // Linear probing; duplicates are skipped
                    while (true) {
                        // mask is tableSize minus one, so the index wraps around the power-of-two
                        // table.
                        int probe = index & mask;
                        Object value = table[probe];
                        if (value == null) {
                            elements[uniques] = o;
                            table[probe] = o;
                            hashCode += hash;
                            ++uniques;
                            break;
                        }

                        // Equal elements are dropped, so the first occurrence wins.
                        if (value.equals(o)) {
                            break;
                        }

                        ++index;
                    }

                    ++i;
                }
        }
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // Two RegularSets with different hashes cannot be equal, so this skips the
        // element-by-element check.
        if (object instanceof ImmutableSetBase && this instanceof RegularSet && object instanceof RegularSet
                && this.hashCode() != object.hashCode()) {
            return false;
        }
        if (object == this) {
            return true;
        }
        if (object instanceof Set) {
            Set set = (Set) object;
            try {
                // Equal size plus containment means the same elements; exceptions thrown while
                // comparing count as not equal.
                if (size() == set.size()) {
                    if (!containsAll(set)) {
                        return false;
                    }
                    return true;
                }
            } catch (NullPointerException | ClassCastException e) {
            }
        }
        return false;
    }

    @Override
    public ImmutableListBase asList() {

        // Built on first use and then reused.
        ImmutableListBase result = asList;
        if (result == null) {
            result = this.createAsList();
            asList = result;
        }

        return result;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        Iterator iterator = this.iterator();

        while (iterator.hasNext()) {
            Object element = iterator.next();
            hash += element != null ? element.hashCode() : 0;
        }

        return hash;
    }

    public ImmutableListBase createAsList() {
        Object[] array = this.toArray(ImmutableCollectionBase.EMPTY_ARRAY);
        ListItr factoryVar = ImmutableListBase.EMPTY_ITR;
        return ImmutableListBase.fromArray(array.length, array);
    }
}
