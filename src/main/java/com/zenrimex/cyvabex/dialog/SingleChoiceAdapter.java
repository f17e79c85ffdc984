/*
 * Binds each SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData row: its title, text
 * colour, start vector drawable, optional trailing icon and enabled state. The fragment builds
 * this adapter from the parcelled row list and attaches its row-click and child-click listeners.
 * Only rows whose trailingClickable is non-zero register iv_trailing as a clickable child, so only
 * they can trigger the child-click path.
 */
package com.zenrimex.cyvabex.dialog;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.cyvabex.kids.android.R;

import java.util.List;

import com.zenrimex.cyvabex.utils.ExtendViewKt;
import com.zenrimex.cyvabex.utils.ExtendContextKt;

public final class SingleChoiceAdapter extends BaseQuickAdapter<SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData, BaseViewHolder> {

    public SingleChoiceAdapter(int layoutResId, @Nullable List<SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData item) {
        int endIconRes = item.endIconRes;
        final View itemView = helper.itemView;
        final boolean enabled = item.enabled;
        itemView.setEnabled(enabled);
        helper.setText(R.id.tv_title, item.title);
        final int textColor;
        // A disabled row always uses the disabled colour and ignores its own textColor; an enabled
        // row with textColor 0 falls back to the theme's textColorPrimary.
        if (!enabled) {
            textColor = mContext.getColor(R.color.text_color_primary_disabled);
        } else {
            textColor = item.textColor != 0
                    ? item.textColor
                    : ExtendContextKt.getAttrColor(mContext, android.R.attr.textColorPrimary);
        }
        helper.setTextColor(R.id.tv_title, textColor);

        VectorCompatTextView titleTextView = helper.getView(R.id.tv_title);
        // Zero means no start drawable was given; the fixed value is then set instead, so both
        // branches overwrite whatever a recycled holder showed before.
        if (item.startDrawableRes != 0) {
            titleTextView.setVectorDrawableStart(item.startDrawableRes);
        } else {
            titleTextView.setVectorDrawableStart(0xabcd);
        }

        // The trailing icon is visible only when endIconRes is non-zero.
        if (endIconRes != 0) {
            helper.setGone(R.id.iv_trailing, true).setImageResource(R.id.iv_trailing, endIconRes);
        } else {
            helper.setGone(R.id.iv_trailing, false);
        }
        // The trailing view's enabled state follows the row, and addOnClickListener routes its
        // taps to the fragment's child-click listener, which reports trailingClickable.
        if (item.trailingClickable != 0) {
            final View trailing = helper.getView(R.id.iv_trailing);
            ExtendViewKt.expand(trailing, 0, 0);
            trailing.setEnabled(enabled);
            helper.addOnClickListener(R.id.iv_trailing);
        }
    }
}
