/*
 * Four confidence levels in declaration order from HIGH to UNKNOWN. RELIABLE aliases HIGH and
 * LOW_CONFIDENCE aliases LOW; the access$ getters expose those aliases to the companion object,
 * and getEntries returns the entries list built once at class load.
 */
package unnamed;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum ConfidenceLevel {
    HIGH,
    MEDIUM,
    LOW,
    UNKNOWN;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final ConfidenceLevelCompanion Companion = new ConfidenceLevelCompanion();
    private static final ConfidenceLevel RELIABLE = HIGH;
    private static final ConfidenceLevel LOW_CONFIDENCE = LOW;

    public static final ConfidenceLevel access$getLOW_CONFIDENCE$cp() {
        return LOW_CONFIDENCE;
    }

    public static final ConfidenceLevel access$getRELIABLE$cp() {
        return RELIABLE;
    }

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
