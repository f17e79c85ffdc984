/*
 * Binds each BasicSingleSelectDialogFragment.ItemData row for a BaseQuickAdapter list: the row's
 * text goes into the tvItem view, and the whole row view gets touch feedback through CardStyleUtil
 * each time the row is bound.
 */
package com.zenrimex.cyvabex.dialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvabex.kids.android.R;

import java.util.List;

import unnamed.CardStyleUtil;

public final class BasicSingleSelectAdapter extends BaseQuickAdapter<BasicSingleSelectDialogFragment.ItemData, BaseViewHolder> {

    public BasicSingleSelectAdapter(int layoutResId, @Nullable List<BasicSingleSelectDialogFragment.ItemData> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BasicSingleSelectDialogFragment.ItemData item) {
        helper.setText(R.id.tvItem, item.text);
        CardStyleUtil.applyTouchFeedback(helper.itemView);
    }
}
