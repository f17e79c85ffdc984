/*
 * Lists three forms a score can take, exposed as a cached Kotlin EnumEntries list.
 */
package unnamed;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum LogitType {
    LOGIT,
    LOG_PROBABILITY,
    PROBABILITY;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
