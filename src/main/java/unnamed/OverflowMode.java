/*
 * Four overflow behaviours, with entries giving them as a list in declaration order, built once
 * from values().
 */
package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum OverflowMode {
    Visible,

    Clip,

    ExpandIndicator,

    ExpandOrCollapseIndicator;

    public static EnumEntries getEntries() {
        return entries;
    }

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
