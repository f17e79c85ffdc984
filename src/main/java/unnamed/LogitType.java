package unnamed;

/**
 * Defines three ways a score can be expressed.
 */
public enum LogitType {
    LOGIT,
    LOG_PROBABILITY,
    PROBABILITY;

    /**
     * Built once from values() and shared by every caller.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesFactory.create(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
