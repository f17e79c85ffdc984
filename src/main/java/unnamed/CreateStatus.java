/*
 * Three creation states in declaration order PENDING, CREATING, CREATED, with their Kotlin entries
 * list built once.
 */
package unnamed;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum CreateStatus {
    PENDING,
    CREATING,
    CREATED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
