/*
 * Holds an EntryType together with a rows array of string arrays, both stored as passed in final
 * fields.
 */
package unnamed;

public final class TableEntry {
    public final EntryType type;
    public final String[][] rows;

    public TableEntry(EntryType type, String[][] rows) {
        this.type = type;
        this.rows = rows;
    }
}
