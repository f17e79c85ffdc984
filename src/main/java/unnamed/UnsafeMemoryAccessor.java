/*
 * Implements UnsafeAccessor's boolean, byte, double and float reads and writes by handing each to
 * sun.misc.Unsafe at a raw offset within the target object. Nothing is checked, so every offset
 * must come from Unsafe for a field of matching type in the target's class.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends UnsafeAccessor {

    public UnsafeMemoryAccessor(Unsafe unsafe) {
        super(unsafe);
    }

    @Override
    public final boolean readBoolean(long offset, Object target) {
        // Reads take the offset first and writes take the target first; both are reordered to
        // Unsafe's object-then-offset form.
        return unsafe.getBoolean(target, offset);
    }

    @Override
    public final byte readByte(long offset, Object target) {
        return unsafe.getByte(target, offset);
    }

    @Override
    public final double readDouble(long offset, Object target) {
        return unsafe.getDouble(target, offset);
    }

    @Override
    public final float readFloat(long offset, Object target) {
        return unsafe.getFloat(target, offset);
    }

    @Override
    public final void writeBoolean(Object target, long offset, boolean value) {
        unsafe.putBoolean(target, offset, value);
    }

    @Override
    public final void writeByte(Object target, long offset, byte b) {
        unsafe.putByte(target, offset, b);
    }

    @Override
    public final void writeDouble(Object target, long offset, double d) {
        unsafe.putDouble(target, offset, d);
    }

    @Override
    public final void writeFloat(Object target, long offset, float f) {
        unsafe.putFloat(target, offset, f);
    }
}
