/*
 * Two-value enum whose entries object is built once from values(); getEntries returns that same
 * instance each time.
 */
package unnamed;

public enum RotationDirection {
    CounterClockwise,
    Clockwise;

    private static final yo2 ENTRIES = EnumEntriesFactory.entriesOf(values());

    public static yo2 getEntries() {
        return ENTRIES;
    }
}
