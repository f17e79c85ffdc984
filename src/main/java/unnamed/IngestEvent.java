/*
 * Three events in declaration order; getEntries returns a Kotlin EnumEntries list built once from
 * values().
 */
package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum IngestEvent {
    INGEST_STARTED,
    INGEST_FINISHED,
    LID_EVALUATION_STARTED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
