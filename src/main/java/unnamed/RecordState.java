/*
 * Three recording states, IDLE, RECORDING and PAUSED, with a Kotlin EnumEntries list built once
 * from values() and returned by getEntries.
 */
package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RecordState {
    IDLE,
    RECORDING,
    PAUSED;
    private static final EnumEntries entries;

    public static EnumEntries getEntries() {
        return entries;
    }

    static {
        entries = EnumEntriesKt.enumEntries(values());
    }
}
