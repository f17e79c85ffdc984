/*
 * Four connection failure reasons; getEntries hands out one EnumEntries list, built once from
 * values() when the class loads.
 */
package unnamed;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum ConnectFailReason {
        NETWORK,
        ALREADY_ADDED,
        BOND_FAIL,
        DISCONNECTED;

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        public static EnumEntries getEntries() {
            return $ENTRIES;
        }
    }
