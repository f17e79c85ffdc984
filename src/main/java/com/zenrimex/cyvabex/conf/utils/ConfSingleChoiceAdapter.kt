/*
 * Binds each ConfChoiceItem to a conf_single_choice_item row. The row's choice text comes from the
 * item's string resource, resolved through the adapter's context, and its colour comes from the
 * item.
 */
package com.zenrimex.cyvabex.conf.utils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyvabex.R

class ConfSingleChoiceAdapter(data: ArrayList<ConfChoiceItem>) : BaseQuickAdapter<ConfChoiceItem, BaseViewHolder>(R.layout.conf_single_choice_item, data) {

    override fun convert(helper: BaseViewHolder, item: ConfChoiceItem) {
        bindItem(helper, item)
    }

    protected fun bindItem(helper: BaseViewHolder, item: ConfChoiceItem) {
        helper.setText(R.id.choice, mContext.getString(item.titleRes))
            .setTextColor(R.id.choice, item.textColor)
    }
}
