package unnamed;

public enum ConnectFailReason {
        NETWORK,
        ALREADY_ADDED,
        BOND_FAIL,
        DISCONNECTED;

        /**
         * Built once from values(), in declaration order; getEntries returns that same list.
         */
        private static final EnumEntryList $ENTRIES = EnumEntryLists.of(values());

        public static EnumEntryList getEntries() {
            return $ENTRIES;
        }
    }
