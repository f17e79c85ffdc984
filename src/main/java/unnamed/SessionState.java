package unnamed;

public enum SessionState {
   ACTIVE,
   STOPPING,
   CANCELLING,
   OUTCOME_COMMITTED,
   CLOSED;

   private static final EnumEntries entries = EnumEntriesFactory.entriesOf(values());

   public static EnumEntries getEntries() {
      return entries;
   }
}
