package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RetentionMode {
    RETAIN,
    DELETE;

    /**
     * Built once from values(), in declaration order RETAIN, DELETE.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<RetentionMode> getEntries() {
        return ENTRIES;
    }
}
