/*
 * Stores primitive doubles in a growable array and boxes them only at the List interface. Reads go
 * through size and ensureIndexInRange. Every structural change first calls ensureMutable, then
 * moves array contents with System.arraycopy and bumps modCount. addAll and equals take a fast
 * path when the other side is also a DoubleArrayList and defer to the base class otherwise.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

public final class DoubleArrayList extends MutableListBase implements ProtoList, RandomAccess, SizedList {
    /**
     * Shared zero-capacity list, built with mutable set to false.
     */
    public static final DoubleArrayList EMPTY = new DoubleArrayList(new double[0], 0, false);
    public double[] elements;
    /**
     * Count of live elements; slots from size up to elements.length are spare capacity.
     */
    public int size;

    public DoubleArrayList(double[] elements, int size, boolean mutable) {
        super(mutable);
        this.elements = elements;
        this.size = size;
    }

    @Override
    public final void add(int index, Object oElement) {
        // The cast and unboxing run before ensureMutable, so a null or non-Double argument fails
        // even on an immutable list.
        double newValue = ((Double) oElement).doubleValue();
        ensureMutable();
        if (index >= 0) {
            int i2 = this.size;
            // An index equal to size is allowed and appends at the end.
            if (index <= i2) {
                double[] oldElements = this.elements;
                // With spare room the tail shifts right by one in place; e.g. size 3 and index 1
                // copy two elements from slot 1 to slot 2.
                if (i2 < oldElements.length) {
                    System.arraycopy(oldElements, index, oldElements, index + 1, i2 - index);
                } else {
                    double[] oldElements2 = new double[FormatException.growCapacity(i2, 3, 2, 1)];
                    System.arraycopy(oldElements, 0, oldElements2, 0, index);
                    // When the array is full, the head and tail are copied into the new array on
                    // either side of the gap at index.
                    System.arraycopy(this.elements, index, oldElements2, index + 1, this.size - index);
                    this.elements = oldElements2;
                }
                this.elements[index] = newValue;
                this.size++;
                modCount++;
                return;
            }
        }
        // Any index below zero or above size reaches this bounds report.
        StringBuilder builder = FormatException.indexMessage(index, "Index:", ", Size:");
        MultiTaskHandler.throwOutOfBounds(this.size, builder);
    }

    @Override
    public final boolean addAll(Collection collection) {
        ensureMutable();
        Charset charset = HashUtil.charset;
        // getClass forces a NullPointerException for a null collection.
        collection.getClass();
        if (!(collection instanceof DoubleArrayList)) {
            return super.addAll(collection);
        }
        DoubleArrayList doubleArrayList = (DoubleArrayList) collection;
        int i = doubleArrayList.size;
        if (i == 0) {
            return false;
        }
        int i2 = this.size;
        // Room left before int overflow; e.g. size 0x7FFFFFF0 leaves 15, so adding 32 elements
        // raises OutOfMemoryError.
        int i3 = 0x7FFFFFFF - i2;
        if (i3 < i) {
            throw new OutOfMemoryError();
        }
        int i4 = i2 + i;
        double[] oldElements = this.elements;
        if (i4 > oldElements.length) {
            // Grows to exactly the combined size, with no extra slack.
            oldElements = Arrays.copyOf(oldElements, i4);
        }
        System.arraycopy(doubleArrayList.elements, 0, oldElements, this.size, doubleArrayList.size);
        this.elements = oldElements;
        this.size = i4;
        modCount++;
        return true;
    }

    public final void addDouble(double d) {
        ensureMutable();
        int i2 = this.size;
        double[] oldElements = this.elements;
        // Grows only when every slot is in use.
        if (i2 == oldElements.length) {
            double[] oldElements2 = new double[FormatException.growCapacity(i2, 3, 2, 1)];
            System.arraycopy(oldElements, 0, oldElements2, 0, i2);
            this.elements = oldElements2;
        }
        double[] oldElements3 = this.elements;
        int i3 = this.size;
        this.size = i3 + 1;
        oldElements3[i3] = d;
        modCount++;
    }

    @Override
    public final boolean contains(Object obj) {
        return indexOf(obj) != -1;
    }

    @Override
    public final MutableProtoList mutableCopyWithCapacity(int i) {
        // A capacity below size skips the copy and reaches GroupSyncTask.fail.
        if (i >= this.size)
            return new DoubleArrayList(Arrays.copyOf(this.elements, i), this.size, true);
        GroupSyncTask.fail();
        return null;
    }

    public final void ensureIndexInRange(int i) {
        if (i < 0 || i >= this.size) {
            StringBuilder builder = FormatException.indexMessage(i, "Index:", ", Size:");
            MultiTaskHandler.throwOutOfBounds(this.size, builder);
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof DoubleArrayList))
                return super.equals(o);

            DoubleArrayList that = (DoubleArrayList) o;
            if (this.size == that.size) {
                double[] elements = that.elements;
                for (int i = 0; i < this.size; i = i + 1) {
                    // Compares bit patterns, so a NaN equals an identical NaN and 0.0 differs from
                    // -0.0, unlike indexOf, which uses ==.
                    if (Double.doubleToLongBits(this.elements[i]) != Double.doubleToLongBits(elements[i]))
                        return false;
                }
                return true;
            } else
                return false;
        } else
            return true;
    }

    @Override
    public final Object get(int i) {
        ensureIndexInRange(i);
        return this.elements[i];
    }

    @Override
    public final int hashCode() {
        // Starts at 1 and folds in each element's bit-pattern hash with factor 31, consistent with
        // equals; an empty list hashes to 1.
        int i = 1;
        for (int i2 = 0; i2 < this.size; i2 = i2 + 1) {
            i = i * 31 + HashUtil.hashLong(Double.doubleToLongBits(this.elements[i2]));
        }
        return i;
    }

    @Override
    public final int indexOf(Object obj) {
        if (obj instanceof Double) {
            double doubleValue = ((Double) obj).doubleValue();
            int i = this.size;
            for (int i2 = 0; i2 < i; i2 = i2 + 1) {
                // Uses primitive ==, so a NaN argument is never found and 0.0 matches -0.0.
                if (this.elements[i2] == doubleValue)
                    return i2;
            }
            return -1;
        } else
            return -1;
    }

    @Override
    public final Object remove(int i) {
        ensureMutable();
        ensureIndexInRange(i);
        double[] dArr = this.elements;
        double element = dArr[i];
        int i2 = this.size;
        // Removing the last element needs no shift; e.g. size 4 and index 1 move two elements down
        // one slot.
        if (i < i2 - 1) {
            System.arraycopy(dArr, i + 1, dArr, i, (i2 - i) - 1);
        }
        this.size--;
        modCount++;
        return Double.valueOf(element);
    }

    @Override
    public final void removeRange(int i, int i2) {
        ensureMutable();
        if (i2 >= i) {
            double[] dArr = this.elements;
            // Shifts the tail over the removed span; e.g. range 1 to 3 in a list of size 5 copies
            // two elements to index 1 and leaves size 3. Slots past the new size keep their old
            // values.
            System.arraycopy(dArr, i2, dArr, i, this.size - i2);
            this.size -= i2 - i;
            modCount++;
            return;
        } else
            ThrowingConsumer2.throwIndexOutOfBounds("toIndex < fromIndex");
    }

    @Override
    public final Object set(int i, Object obj) {
        double newValue = ((Double) obj).doubleValue();
        ensureMutable();
        ensureIndexInRange(i);
        // Replacing a value is not structural, so modCount is left unchanged.
        double oldValue = this.elements[i];
        this.elements[i] = newValue;
        return Double.valueOf(oldValue);
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final boolean add(Object obj) {
        addDouble(((Double) obj).doubleValue());
        return true;
    }
}
