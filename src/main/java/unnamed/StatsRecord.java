/*
 * Snapshot of nine counters that copyState copies between two records of this type.
 */
package unnamed;

public final class StatsRecord extends AbstractState {
   public long totalBytes;
   public long peakBytes;
   public long allocCount;
   public long freeCount;
   public long hitCount;
   public long missCount;
   public long evictCount;
   public long loadCount;
   public long errorCount;

   /**
    * Both arguments must be StatsRecord instances, or the casts throw; all nine counters are
    * copied from source to target.
    */
   @Override
   public final void copyState(AbstractState source, AbstractState target) {
      StatsRecord from = (StatsRecord)source;
      StatsRecord to = (StatsRecord)target;
      to.totalBytes = from.totalBytes;
      to.peakBytes = from.peakBytes;
      to.allocCount = from.allocCount;
      to.freeCount = from.freeCount;
      to.hitCount = from.hitCount;
      to.missCount = from.missCount;
      to.evictCount = from.evictCount;
      to.loadCount = from.loadCount;
      to.errorCount = from.errorCount;
   }

   /**
    * Both arguments are passed straight to the base state.
    */
   public StatsRecord(int id, boolean flag) {
      super(id, flag);
   }
}
