package unnamed;

/**
 * Ordinals follow the declared order, so reordering the constants changes them.
 */
public enum CreateStatus {
    PENDING,
    CREATING,
    CREATED;

    private static final EnumEntries $ENTRIES = EnumEntriesFactory.create(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
