/*
 * Keeps a two-field entry as a DataHolder built from each field's type and value, alongside the
 * two values themselves.
 */
package unnamed;

public final class PairHashHolder {

    public final DataHolder pair;
    public final Object key1;
    public final Object key2;

    /**
     * Returns a size, not a hash: the encoded size of key1 as field 1 with proto's primary type
     * plus key2 as field 2 with its tertiary type.
     */
    public static int hashKeys(DataHolder proto, Object key1, Object key2) {
        int keySize = FieldSizes.computeElementSize((ProtoFieldType) proto.primary, 1, key1);
        int valueSize = FieldSizes.computeElementSize((ProtoFieldType) proto.tertiary, 2, key2);
        return keySize + valueSize;
    }

    public PairHashHolder(ProtoFieldType primary, Object key1, ProtoFieldType tertiary, Object key2) {
        this.pair = new DataHolder(primary, key1, tertiary, key2, 28);
        this.key1 = key1;
        this.key2 = key2;
    }
}
