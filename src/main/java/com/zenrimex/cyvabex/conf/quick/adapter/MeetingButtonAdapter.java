/*
 * Shows meeting action buttons in a list, each of view types 0 to 3 getting its own icon
 * background and icon. The background is set once per holder in onCreateViewHolder, while the icon
 * and title are set on every bind through convert and bindItem. The two stay consistent because
 * holders are created and reused per view type, so a holder styled for one type is only bound to
 * items of that type.
 */
package com.zenrimex.cyvabex.conf.quick.adapter;

import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.conf.quick.model.MeetingButtonItem;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.cyvabex.AppResourceIds;
import com.cyvabex.ui.ThemeColors;

import java.util.List;

public class MeetingButtonAdapter extends BaseMultiItemQuickAdapter<MeetingButtonItem, BaseViewHolder> {

    // All four view types share one layout and differ only in icon and background.
    public MeetingButtonAdapter(List<MeetingButtonItem> data, int layoutResId) {
        // The item list is handed to the base adapter, which reads each item's type to pick a
        // registered layout and view type.
        super(data);
        addItemType(0, layoutResId);
        addItemType(1, layoutResId);
        addItemType(2, layoutResId);
        addItemType(3, layoutResId);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        switch (viewType) {
            case 0:
                // Types 0 to 2 get a rounded background built from 16dp converted to pixels, a
                // normal color and the theme's pressed color; only the normal color differs, red
                // here and blue for types 1 and 2.
                ViewCompat.setBackground(holder.getView(AppResourceIds.id.ivIcon), ThemeColors.createRoundedBackground(mContext,
                        ExtendContextKt.dp2px(mContext, 16f),
                        ContextCompat.getColor(mContext, AppResourceIds.color.btn_red_v1),
                        ThemeColors.getPressedColor(mContext)));
                break;
            case 1:
                ViewCompat.setBackground(holder.getView(AppResourceIds.id.ivIcon), ThemeColors.createRoundedBackground(mContext,
                        ExtendContextKt.dp2px(mContext, 16f),
                        ContextCompat.getColor(mContext, AppResourceIds.color.btn_blue_v1),
                        ThemeColors.getPressedColor(mContext)));
                break;
            case 2:
                ViewCompat.setBackground(holder.getView(AppResourceIds.id.ivIcon), ThemeColors.createRoundedBackground(mContext,
                        ExtendContextKt.dp2px(mContext, 16f),
                        ContextCompat.getColor(mContext, AppResourceIds.color.btn_blue_v1),
                        ThemeColors.getPressedColor(mContext)));
                break;
            case 3:
                // Type 3 uses a drawable selector resource instead of a background built in code.
                holder.getView(AppResourceIds.id.ivIcon).setBackgroundResource(AppResourceIds.drawable.selector_circle_button_bg_v1);
                break;
        }
        // Any other view type gets no custom background.
        return holder;
    }

    @Override
    protected void convert(BaseViewHolder helper, MeetingButtonItem item) {
        // Binding is done in bindItem, which is protected, so a subclass can change how items are
        // bound by overriding it.
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, MeetingButtonItem item) {
        int imageId = 0;
        // The icon depends only on the holder's view type, not on any field of the item; for
        // example, a type 2 item always shows the screen sharing icon.
        switch (helper.getItemViewType()) {
            case 0:
                imageId = AppResourceIds.drawable.large_conf_audio;
                break;
            case 1:
                imageId = AppResourceIds.drawable.large_conf_video;
                break;
            case 2:
                imageId = AppResourceIds.drawable.large_screen_sharing;
                break;
            case 3:
                imageId = AppResourceIds.drawable.share;
                break;
        }
        // setImageResource returns the holder, so the title is set in the same chain; a view type
        // outside 0 to 3 leaves imageId at 0.
        helper.setImageResource(AppResourceIds.id.ivIcon, imageId)
                .setText(AppResourceIds.id.tvTitle, item.getTitle());
    }
}
