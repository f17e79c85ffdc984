/*
 * Binds each SocialBottomSheetDialogBean to a row of social_bottom_sheet_dialog_item, putting its
 * iconRes into the icon view and its title into the name view.
 */
package com.zenrimex.cyvabex.dialog

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyvabex.R

class SocialBottomSheetDialogAdapter(data: MutableList<SocialBottomSheetDialogBean>) :
    BaseQuickAdapter<SocialBottomSheetDialogBean, BaseViewHolder>(R.layout.social_bottom_sheet_dialog_item, data) {

    override fun convert(helper: BaseViewHolder, item: SocialBottomSheetDialogBean) {
        helper.setImageResource(
            R.id.icon,
            item.iconRes
        ).setText(
            R.id.name,
            item.title
        )
    }
}
