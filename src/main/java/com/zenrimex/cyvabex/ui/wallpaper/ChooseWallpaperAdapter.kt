package com.zenrimex.cyvabex.ui.wallpaper

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyvabex.R

/**
 * The wallpaper grid: each cell shows its sample drawable, and the checked cell its check mark.
 */
class ChooseWallpaperAdapter(data: List<ChooseWallpaperItem>, private var checkedAdapterPosition: Int) :
    BaseQuickAdapter<ChooseWallpaperItem, BaseViewHolder>(R.layout.item_choose_wallpaper, data) {

    override fun convert(helper: BaseViewHolder, item: ChooseWallpaperItem) {
        val context = helper.itemView.context
        val resId = context.resources.getIdentifier(item.resourceSampleName, "drawable", context.packageName)
        helper.getView<ImageView>(R.id.ivWallpaper).setImageResource(resId)
        helper.setGone(R.id.ivChecked, helper.adapterPosition - headerLayoutCount == checkedAdapterPosition)
    }

    /** Moves the check mark to position, redrawing the old and the new cell. */
    fun notifyCheckedAdapterPositionChanged(position: Int) {
        val old = checkedAdapterPosition
        checkedAdapterPosition = position
        notifyItemChanged(old + headerLayoutCount)
        notifyItemChanged(position + headerLayoutCount)
    }
}
