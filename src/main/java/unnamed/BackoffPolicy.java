package unnamed;

public enum BackoffPolicy {
    EXPONENTIAL,
    LINEAR;

    /**
     * Built once from values(), so entries follow declaration order: EXPONENTIAL, then LINEAR.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesFactory.of(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
