package unnamed;

/**
 * Single-constant enum.
 */
public enum SpoolState {
    SPOOLED;

    /**
     * Built once from values() and shared by every getEntries() call.
     */
    private static final EnumEntryList $ENTRIES = EnumEntriesFactory.of(values());

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
