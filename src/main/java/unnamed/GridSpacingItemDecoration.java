/*
 * Item decoration that gives each item a right-hand gap of dpToPx(4), except the first item and
 * the last item, which get none.
 */
package unnamed;

import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public final int spacing = DensityUtils.dpToPx(4);

    @Override
    public final void getItemOffsets(Rect rect, int position, RecyclerView recyclerView) {
        rect.set(0, 0, 0, 0);
        boolean z = position == 0 || (position + 1) % recyclerView.getLayoutManager().getItemCount() == 0; // T(): the item count, so the last photo too
        // Example with 5 items: position 0 gets 0; position 4 gets 0 because 5 % 5 == 0; position
        // 2 gives 3 % 5 = 3, so it gets the spacing.
        rect.set(0, 0, z ? 0 : spacing, 0);
    }
}
