/*
 * Immutable pairing of a target Class with the TypeConverter for it.
 */
package unnamed;

public final class TypeConverterPair {

    public final Class type;

    public final TypeConverter converter;

    public TypeConverterPair(Class target, TypeConverter converter) {
        this.type = target;
        this.converter = converter;
    }
}
