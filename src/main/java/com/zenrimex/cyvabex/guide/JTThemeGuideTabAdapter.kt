/*
 * Binds theme guide tabs in a RecyclerView and tracks one selected tab by position. convert shows
 * the tinted check mark, the new badge and the tag icon for each row. setSelectedPosition stores
 * the new position, scrolls the list when that tab is not fully visible, and rebinds every row so
 * the check mark moves.
 */
package com.zenrimex.cyvabex.guide

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isGone
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import themeguide.ThemeGuideTab
import themeres.IdRes
import themeres.ResDrawable
import util.TintUtils

class JTThemeGuideTabAdapter(data: MutableList<ThemeGuideTab>, layoutResId: Int, private var selectedPosition: Int) :
    BaseQuickAdapter<ThemeGuideTab, BaseViewHolder>(layoutResId, data) {

    /**
     * Null when selectedPosition lies outside the data, such as -1 for no selection.
     */
    val selectedItem: ThemeGuideTab?
        get() = getItem(selectedPosition)

    override fun convert(holder: BaseViewHolder, item: ThemeGuideTab) {

        // The check drawable is built only for the selected row, tinted with that tab's color. On
        // other rows the check view keeps its old drawable but is hidden just below.
        if (holder.layoutPosition == selectedPosition) {
            holder.setImageDrawable(
                IdRes.icon_check,
                TintUtils.tint(AppCompatResources.getDrawable(mContext, ResDrawable.ic_theme_guide_tab_check_24), item.tintColor())
            )
        }
        holder.setImageDrawable(IdRes.icon, item.iconDrawable(mContext))
            .setVisible(IdRes.icon_check, holder.layoutPosition == selectedPosition)
            .setVisible(IdRes.icon_new, item.isNew())
        holder.getView<AppCompatImageView>(IdRes.tag_icon)?.apply {
            isGone = !item.hasTag()
        }
        holder.itemView.contentDescription = mContext.getString(item.nameResId())
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    fun setSelectedPosition(selectedPosition: Int) {
        // Setting the same position returns early, so there is no scroll and no rebind.
        if (this.selectedPosition == selectedPosition) return
        this.selectedPosition = selectedPosition

        // recyclerView可能并不能完全包裹住selectedPosition对应的tab，需要调用recyclerView.scroll
        if (selectedPosition >= 0) {
            // Assumes the adapter is attached to a RecyclerView that uses a LinearLayoutManager. A
            // negative position skips this scrolling and only clears the check.
            val manager = recyclerView.layoutManager as LinearLayoutManager
            val firstCompletelyVisibleItemPosition = manager.findFirstCompletelyVisibleItemPosition()
            val lastCompletelyVisibleItemPosition = manager.findLastCompletelyVisibleItemPosition()
            // NO_POSITION means no item is fully visible, so that side is ignored. Example: with 3
            // to 6 fully visible, selecting 1 or 8 scrolls, while selecting 4 does not.
            if ((firstCompletelyVisibleItemPosition != RecyclerView.NO_POSITION && firstCompletelyVisibleItemPosition > selectedPosition)
                || (lastCompletelyVisibleItemPosition != RecyclerView.NO_POSITION && lastCompletelyVisibleItemPosition < selectedPosition)
            ) {
                recyclerView.scrollToPosition(selectedPosition)
            }
        }

        // Rebinds all rows so the old tab loses the check mark and the new one gains it.
        notifyDataSetChanged()
    }
}
