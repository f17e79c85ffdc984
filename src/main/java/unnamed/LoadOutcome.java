package unnamed;

public enum LoadOutcome {
    SUCCESS,
    FALLBACK,
    FAILED;

    /**
     * Built once from values(), in declaration order: SUCCESS, FALLBACK, FAILED.
     */
    private static final EnumEntries entries = EnumEntriesFactory.entriesOf(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
