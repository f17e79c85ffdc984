/*
 * Grid span lookup in which every item occupies one span. Mode 1 computes an item's column
 * directly, and other modes defer to the base class.
 */
package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;

public final class GridSpanLookup extends GridLayoutManager.SpanSizeLookup {
   public final int spanMode;

   public GridSpanLookup(int spanMode) {
      this.spanMode = spanMode;
   }

   @Override
   public int getSpanIndex(int position, int spanCount) {
      switch (this.spanMode) {
         case 1:
            // For example, position 7 with 3 spans lands in column 1.
            return position % spanCount;
         default:
            return super.getSpanIndex(position, spanCount);
      }
   }

   @Override
   public final int getSpanSize(int position) {
      switch (this.spanMode) {
         case 0:
            return 1;
         default:
            return 1;
      }
   }
}
