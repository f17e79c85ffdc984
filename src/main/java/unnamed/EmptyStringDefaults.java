/*
 * Holds one PairHashHolder, built at class load, pairing two STRING field types with empty
 * strings.
 */
package unnamed;

public abstract class EmptyStringDefaults {
    public static final PairHashHolder EMPTY;

    static {
        final ProtoFieldType string = ProtoFieldType.STRING;
        EMPTY = new PairHashHolder(string, "", string, "");
    }
}
