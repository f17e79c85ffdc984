package unnamed;

public enum AveragingMode {
    CAPPED_WEIGHTED_MEAN,
    TRIMMED_MEAN;

    /**
     * Built once from values(), so getEntries lists constants in declaration order.
     */
    private static final EnumEntryList $ENTRIES = EnumEntriesFactory.createEntries(values());

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
