/*
 * Holds one PairHashHolder created once at class load, pairing two STRING field types with an
 * empty string each.
 */
package unnamed;

public abstract class StringDefaults {
    public static final PairHashHolder STRING_DEFAULT;

    static {
        ProtoFieldType protoFieldType = ProtoFieldType.STRING;
        STRING_DEFAULT = new PairHashHolder(protoFieldType, "", protoFieldType, "");
    }
}
