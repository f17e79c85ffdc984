/*
 * Immutable pair of ints with no equals or hashCode override, so instances compare by reference.
 */
package unnamed;

public final class IntPair2 {
   public final int first;
   public final int second;

   public IntPair2(int first, int second) {
      this.first = first;
      this.second = second;
   }
}
