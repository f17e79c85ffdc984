package unnamed;

/**
 * Two axes. getEntries returns a list built once from values().
 */
public enum Dimension {
    Width, Height;

    private static final EnumEntryList $ENTRIES = EnumEntriesFactory.create(values());

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
