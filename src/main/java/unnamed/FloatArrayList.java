/*
 * Growable list of primitive floats backed by an array and a separate size, so only the first size
 * slots hold elements and the rest is spare capacity. Mutators call ensureMutable first, and
 * removeRange, remove, indexed add and addAll also bump modCount. Index-taking methods validate
 * through ensureIndexInRange or an explicit check that reports via ListErrors. Boxed Float values
 * cross the List interface. equals and hashCode compare raw float bits, while indexOf and contains
 * use numeric equality.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

public final class FloatArrayList extends MutabilityAwareList implements RandomAccess, FloatList {
    /**
     * Shared empty instance, built with the mutability flag false, the flag that
     * mutableCopyWithCapacity sets to true for its copies.
     */
    public static final FloatArrayList EMPTY_LIST = new FloatArrayList(new float[0], 0, false);
    public float[] array;
    public int size;

    public FloatArrayList(float[] iArr, int i, boolean z) {
        super(z);
        this.array = iArr;
        this.size = i;
    }

    @Override
    public final void removeRange(int i, int i2) {
        ensureMutable();
        if (i2 < i) {
            ListErrors.indexOutOfBounds("toIndex < fromIndex");
            return;
        }
        float[] fArr = this.array;
        // Shifts the tail left over the removed span. For size 5, i 1 and i2 3, two elements move
        // from index 3 to index 1 and size becomes 3.
        System.arraycopy(fArr, i2, fArr, i, this.size - i2);
        this.size -= i2 - i;
        modCount++;
    }

    @Override
    public final boolean add(Object f) {
        addFloat((Float) f);
        return true;
    }

    public final void addFloat(float f) {
        ensureMutable();
        int i = this.size;
        float[] fArr = this.array;
        // When the array is full, it is replaced by a larger copy sized by
        // CommonUtils.growCapacity before the value is stored at index size.
        if (i == fArr.length) {
            float[] fArr2 = new float[CommonUtils.growCapacity(i, 3, 2, 1)];
            System.arraycopy(fArr, 0, fArr2, 0, i);
            this.array = fArr2;
        }
        float[] fArr3 = this.array;
        int i2 = this.size;
        this.size = i2 + 1;
        fArr3[i2] = f;
    }

    /**
     * Copies the elements into an array of exactly i slots and marks the copy mutable. A capacity
     * smaller than size goes to ArgumentChecks.fail and yields null if that call returns.
     */
    @Override
    public final CopyableList mutableCopyWithCapacity(int i) {
        if (i >= this.size) {
            return new FloatArrayList(Arrays.copyOf(this.array, i), this.size, true);
        }
        ArgumentChecks.fail();
        return null;
    }

    @Override
    public final void add(int i, Object f) {
        addFloat(i, (Float) f);
    }

    private void addFloat(int i, float f) {
        ensureMutable();
        // Index size is allowed and appends. A negative index or one beyond size is reported
        // without inserting.
        if (i < 0 || i > this.size) {
            ListErrors.indexOutOfBounds(CommonUtils.joinMessage("Index:", i, this.size, ", Size:"));
            return;
        }
        float[] fArr = this.array;
        // With spare room the tail shifts right in place. Otherwise a grown array receives the
        // head and tail copied around a gap at i, so inserting at 1 into [a, b] gives [a, _, b]
        // before the store.
        if (this.size < fArr.length) {
            System.arraycopy(fArr, i, fArr, i + 1, this.size - i);
        } else {
            float[] fArr2 = new float[CommonUtils.growCapacity(this.size, 3, 2, 1)];
            System.arraycopy(fArr, 0, fArr2, 0, i);
            System.arraycopy(this.array, i, fArr2, i + 1, this.size - i);
            this.array = fArr2;
        }
        this.array[i] = f;
        this.size++;
        modCount++;
    }

    @Override
    public final boolean addAll(Collection collection) {
        ensureMutable();
        Charset charset = CharsetConstants.value;
        collection.getClass();
        // Other collections go through the element-wise super.addAll, while a FloatArrayList
        // source is block-copied.
        if (!(collection instanceof FloatArrayList)) {
            return super.addAll(collection);
        }
        FloatArrayList floatArrayList = (FloatArrayList) collection;
        int i = floatArrayList.size;
        // An empty source changes nothing and returns false.
        if (i == 0) {
            return false;
        }
        int i2 = this.size;
        // Guards against int overflow of the combined size before any allocation.
        if (Integer.MAX_VALUE - i2 < i) {
            throw new OutOfMemoryError();
        }
        int i3 = i2 + i;
        float[] fArr = this.array;
        // Grows to exactly the combined size, with no extra headroom.
        if (i3 > fArr.length) {
            this.array = Arrays.copyOf(fArr, i3);
        }
        System.arraycopy(floatArrayList.array, 0, this.array, this.size, floatArrayList.size);
        this.size = i3;
        modCount++;
        return true;
    }

    @Override
    public final Object set(int i, Object f) {
        float fFloatValue = (Float) f;
        ensureMutable();
        ensureIndexInRange(i);
        float[] fArr = this.array;
        float f2 = fArr[i];
        fArr[i] = fFloatValue;
        // Returns the replaced value boxed, as List.set requires.
        return Float.valueOf(f2);
    }

    @Override
    public final Object get(int i) {
        ensureIndexInRange(i);
        return this.array[i];
    }

    @Override
    public final int indexOf(Object obj) {
        // Lookup uses ==, so NaN is never found and -0.0f matches 0.0f, unlike equals below.
        if (!(obj instanceof Float)) {
            return -1;
        }
        float fFloatValue = ((Float) obj).floatValue();
        int i = this.size;
        for (int i2 = 0; i2 < i; i2++) {
            if (this.array[i2] == fFloatValue) {
                return i2;
            }
        }
        return -1;
    }

    @Override
    public final boolean contains(Object obj) {
        return indexOf(obj) != -1;
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final Object remove(int i) {
        ensureMutable();
        ensureIndexInRange(i);
        float[] fArr = this.array;
        float f = fArr[i];
        int count = this.size;
        // Removing the last element needs no shift; only the size drops.
        if (i < count - 1) {
            System.arraycopy(fArr, i + 1, fArr, i, count - i - 1);
        }
        this.size--;
        modCount++;
        return Float.valueOf(f);
    }

    public final void ensureIndexInRange(int i) {
        // Valid indexes are 0 to size-1, so an empty list rejects every index.
        if (i < 0 || i >= this.size) {
            ListErrors.indexOutOfBounds(CommonUtils.joinMessage("Index:", i, this.size, ", Size:"));
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FloatArrayList)) {
            return super.equals(obj);
        }
        FloatArrayList floatArrayList = (FloatArrayList) obj;
        if (this.size != floatArrayList.size) {
            return false;
        }
        float[] fArr = floatArrayList.array;
        for (int i = 0; i < this.size; i++) {
            // Bit comparison makes NaN equal NaN and 0.0f differ from -0.0f, keeping equals
            // consistent with hashCode.
            if (Float.floatToIntBits(this.array[i]) != Float.floatToIntBits(fArr[i])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int iFloatToIntBits = 1;
        for (int i = 0; i < this.size; i++) {
            // Uses the same 31-multiplier scheme as List.hashCode over the float bits. For [1.0f]
            // the result is 31 + 1065353216 = 1065353247.
            iFloatToIntBits = (iFloatToIntBits * 31) + Float.floatToIntBits(this.array[i]);
        }
        return iFloatToIntBits;
    }
}
