/*
 * Binds call menu items to a label and a circular button, hiding the button in slots that have no
 * icon.
 */
package com.zenrimex.cyvabex.outcall;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.conf.utils.ConfViewUtils;
import com.cyvabex.AppResourceIds;
import com.cyvabex.view.CircleButton;

public class OutCallMenuAdapter extends BaseQuickAdapter<OutCallMenuItem, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, OutCallMenuItem item) {
        bindMenuItem(helper, item);
    }

    protected void bindMenuItem(BaseViewHolder helper, OutCallMenuItem item) {
        // A zero title resource shows an empty label and disables it; otherwise the title is shown
        // in lowercase.
        helper.setText(AppResourceIds.id.menu_text, item.getTitleRes() == 0 ? "" : mContext.getString(item.getTitleRes()).toLowerCase());
        View nameText = helper.getView(AppResourceIds.id.menu_text);
        nameText.setEnabled(item.getTitleRes() != 0 && item.isEnabled());

        CircleButton buttonView = helper.getView(AppResourceIds.id.menu_button);
        if (item.getIconRes() != 0) {
            buttonView.setAlpha(1.0f);
            ConfViewUtils.confColorNormalCircleButton(buttonView, item.getIconRes());
            buttonView.setSelected(item.isSelected());
            buttonView.setEnabled(item.isEnabled());
            // Registers the button as a child click, so taps go to the adapter's item-child-click
            // listener.
            helper.addOnClickListener(AppResourceIds.id.menu_button);
        } else {
            // Items without an icon keep their slot but stay invisible
            buttonView.setAlpha(0.0f);
            // Disabling the button and clearing its listener keeps the invisible button from
            // reacting to taps.
            buttonView.setEnabled(false);
            buttonView.setOnClickListener(null);
        }
    }

    /**
     * Passes 0 as the item layout id; being protected, it can only be called from subclasses or
     * this package.
     */
    protected OutCallMenuAdapter() {
        super(0);
    }

}
