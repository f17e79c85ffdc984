package unnamed;

public abstract class ValueSelector {
   /**
    * Returns the largest or smallest key among the items, or the fallback when the array is empty
    * or the final pick is NaN.
    */
   public static final float selectBest(ValueSource keyExtractor, boolean pickLargest, ValueKey[] items, float fallbackValue) {
      float best = Float.NaN;
      for (ValueKey item : items) {
         float current = keyExtractor.valueOf(item);
         // The first item always seeds the result. In smallest mode, ties go to the later item;
         // for example 3, 1, 2 gives 3, then 1, and 2 is skipped because 2 > 1. A NaN key is
         // skipped in largest mode; in smallest mode it is taken and the next item then replaces
         // it.
         if (Float.isNaN(best) || pickLargest == (current > best)) {
            best = current;
         }
      }
      return Float.isNaN(best) ? fallbackValue : best;
   }
}
