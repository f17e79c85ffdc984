/*
 * Three transaction modes; getEntries returns a list built once from values() when the class
 * loads.
 */
package unnamed;

public enum TransactionMode {
    DEFERRED, IMMEDIATE, EXCLUSIVE;

    private static final EnumEntryList $ENTRIES = EnumEntriesFactory.create(values());

    public static EnumEntryList getEntries() {
        return TransactionMode.$ENTRIES;
    }
}
