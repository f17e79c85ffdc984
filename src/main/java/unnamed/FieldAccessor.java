/*
 * Reads and writes a float field on a given object and reports the field's offset.
 */
package unnamed;

public abstract class FieldAccessor {
    public abstract float getFloat(Object target);

    public abstract long getFieldOffset();

    public abstract void setFloat(Object target, float value);
}
