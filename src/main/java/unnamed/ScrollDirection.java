package unnamed;

public enum ScrollDirection {
    Horizontal,
    Vertical;
    private static final EnumEntryList entries;

    public static EnumEntryList getEntries() {
        return entries;
    }

    static {
        // Built once from values(), in declaration order.
        entries = EnumEntriesFactory.create(values());
    }
}
