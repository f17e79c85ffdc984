/*
 * A LinearItemDecoration for the moment list that draws only beside ordinary items of a
 * MomentListAdapter, never beside headers, the first item or the listed special view types.
 */
package com.zenrimex.cyvabex.moment.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.cyvabex.kotlin.stdlib.view.LinearItemDecoration

class MomentListSupportFragmentOnViewCreatedSupport_3(size: Int, color: Int?) : LinearItemDecoration(size, color, true) {
  /**
   * The adapter must be a MomentListAdapter or null: a different type makes the cast throw
   * ClassCastException.
   */
  override fun canDrawItemDecoration(view: View, parent: RecyclerView): Boolean {
    (parent.adapter as MomentListAdapter?)?.run {
      // Example: with headerLayoutCount 1, positions 0 and 1 are skipped and position 2 is the
      // first to be decorated.
      if (parent.getChildAdapterPosition(view) < headerLayoutCount + 1) return false // Headers and the first item.
      val holder = parent.getChildViewHolder(view) ?: return false
      // The adapter's special item view types get no decoration.
      return holder.itemViewType != 273 &&
          holder.itemViewType != 546 &&
          holder.itemViewType != 819 &&
          holder.itemViewType != 1365
    }
    // Reached only when the adapter is null.
    return false
  }
}
