/*
 * Immutable triple linking a key class, a value class and a converter; construction does no
 * checks.
 */
package unnamed;

public final class TypeBinding {
    public final Class keyClass;
    public final Class valueClass;
    public final TypeConverter converter;

    public TypeBinding(Class cls, Class cls2, TypeConverter typeConverter) {
        this.keyClass = cls;
        this.valueClass = cls2;
        this.converter = typeConverter;
    }
}
