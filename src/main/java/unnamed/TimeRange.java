/*
 * Time span in milliseconds with a live flag, which merge can widen.
 */
package unnamed;

public final class TimeRange {
   public final long endMs;
   public final boolean isLive;
   public final long startMs;

   public TimeRange(long startMs, long endMs, boolean isLive) {
      this.startMs = startMs;
      this.endMs = endMs;
      this.isLive = isLive;
   }

   public final TimeRange merge(TimeRange other) {
      // The result runs from the earlier start to the later end and is live if either side is. For
      // example, [100, 200] merged with live [150, 300] gives live [100, 300], and [0, 10] with
      // [20, 30] gives [0, 30], covering the gap.
      return new TimeRange(Math.min(this.startMs, other.startMs), Math.max(this.endMs, other.endMs), this.isLive || other.isLive);
   }
}
