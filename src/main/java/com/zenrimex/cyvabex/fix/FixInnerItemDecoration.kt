package com.zenrimex.cyvabex.fix

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spreads spanCount cells of itemSize px evenly over totalWidth px in a grid: the spare width
 * becomes equal gaps between the columns, with none outside the first and last column.
 */
class FixInnerItemDecoration(totalWidth: Int, itemSize: Int, private val spanCount: Int) : RecyclerView.ItemDecoration() {

    private val gap = if (spanCount > 1) ((totalWidth - spanCount * itemSize) / (spanCount - 1)).coerceAtLeast(0) else 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION || spanCount <= 1) {
            return
        }
        val column = position % spanCount
        outRect.left = column * gap / spanCount
        outRect.right = gap - (column + 1) * gap / spanCount
    }
}
