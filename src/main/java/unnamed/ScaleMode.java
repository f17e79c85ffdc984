package unnamed;

public enum ScaleMode {
    FIT,
    FILL,
    ZOOM;

    /**
     * Built once so getEntries does not copy the array that values() returns on every call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesFactory.entriesOf(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
