/*
 * Lists two averaging modes and exposes them as a Kotlin EnumEntries list, built once from
 * values() when the class initializes.
 */
package unnamed;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum AveragingMode {
    CAPPED_WEIGHTED_MEAN,
    TRIMMED_MEAN;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
