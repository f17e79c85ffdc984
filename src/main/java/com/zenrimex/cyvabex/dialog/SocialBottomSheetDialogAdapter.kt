package com.zenrimex.cyvabex.dialog

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import lc.SocialShareItem
import com.cyvabex.R

class SocialBottomSheetDialogAdapter(data: MutableList<SocialShareItem>) :
    BaseQuickAdapter<SocialShareItem, BaseViewHolder>(R.layout.social_bottom_sheet_dialog_item, data) {

    /**
     * setImageResource returns the holder, which lets the title be set in the same chain.
     */
    override fun convert(helper: BaseViewHolder, item: SocialShareItem) {
        helper.setImageResource(
            R.id.icon,
            item.iconRes
        ).setText(
            R.id.name,
            item.title
        )
    }
}
