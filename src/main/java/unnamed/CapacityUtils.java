/*
 * Integer helpers for sizing a table: growing, shrinking and expanding capacities, and masking
 * below the highest set bit.
 */
package unnamed;

public abstract class CapacityUtils {

    public static final long[] MASKS = new long[]{-9187201950435737345L, -1L};

    public static final int expandCapacity(int capacity) {
        if (capacity == 7) {
            return 8;
        } else {
            // Adds one seventh of capacity minus one, so 15 gives 17.
            return (capacity - 1) / 7 + capacity;
        }
    }

    public static final int growCapacity(int capacity) {
        return capacity == 0 ? 6 : capacity * 2 + 1;
    }

    public static final int lowerBitMask(int value) {
        // Sets every bit up to the highest set one, so 5 gives 7.
        return value > 0 ? -1 >>> Integer.numberOfLeadingZeros(value)
                : 0;
    }

    public static final int shrinkCapacity(int capacity) {
        return capacity == 7 ? 6 : capacity - capacity / 8;
    }

    static {
        new ScatterTable(0);
    }
}
