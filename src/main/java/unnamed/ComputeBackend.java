package unnamed;

public enum ComputeBackend {
   AUTO,
   CPU,
   GPU;

   private static final EnumEntries $ENTRIES = EnumEntriesFactory.create(values());

   public static EnumEntries getEntries() {
      return $ENTRIES;
   }
}
