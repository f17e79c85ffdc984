package unnamed;

public enum IngestEvent {
    INGEST_STARTED,
    INGEST_FINISHED,
    LID_EVALUATION_STARTED;

    /**
     * Built once from values(), so entries follow declaration order.
     */
    private static final yo2 $ENTRIES = EnumEntriesFactory.create(values());

    public static yo2 getEntries() {
        return $ENTRIES;
    }
}
