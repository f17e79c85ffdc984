/*
 * Binds each ImMoreBean of the chat's extra-actions list to a row. The row shows an icon chosen by
 * the item's type string over a theme-dependent background, the item's name, and a badge that
 * appears only for new items.
 */
package com.zenrimex.cyvabex.im;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.bean.ImMoreBean;
import com.cyvabex.kids.android.R;

import java.util.List;

import com.zenrimex.cyvabex.utils.ExtendContextKt;

public class ImMoreInfoAdapter extends BaseQuickAdapter<ImMoreBean, BaseViewHolder> {
    public ImMoreInfoAdapter(int layoutResId, @Nullable List<ImMoreBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImMoreBean item) {
        // Stays 0 for any type string not matched below.
        int moreIcon = 0;
        // A switch on a String throws NullPointerException if getMoreType returns null.
        switch (item.getMoreType()) {
            case "file":
                // File, name card and poll icons are resolved from theme attributes, so they
                // follow the current theme. The other three types use fixed drawables.
                moreIcon = ExtendContextKt.getAttrResId(mContext, R.attr.icImMoreFile);
                break;
            case "name_card":
                moreIcon = ExtendContextKt.getAttrResId(mContext, R.attr.icImMoreNameCard);
                break;
            case "poll":
                moreIcon = ExtendContextKt.getAttrResId(mContext, R.attr.JTPollIcon28);
                break;
            case "location":
                moreIcon = R.drawable.ic_im_location_28;
                break;
            case "conf_scheduled":
                moreIcon = R.drawable.ic_im_scheduled_meeting;
                break;
            case "conf_discover":
                moreIcon = R.drawable.ic_conf_discover_32;
                break;
        }
        // The background and the icon are both set on the same view, iv_more_icon_bg: the icon is
        // drawn over a theme-resolved background.
        helper.setBackgroundRes(R.id.iv_more_icon_bg, ExtendContextKt.getAttrResId(mContext, R.attr.icImMoreListItemBg))
                .setImageResource(R.id.iv_more_icon_bg, moreIcon)
                .setText(R.id.tv_more_name, item.getMoreName())
                .setVisible(R.id.iv_new_badge, item.isNew());
    }
}
