/*
 * Defines two backoff kinds, exponential and linear, plus an entries list built once at class
 * load.
 */
package unnamed;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum BackoffPolicy {
    EXPONENTIAL,
    LINEAR;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
