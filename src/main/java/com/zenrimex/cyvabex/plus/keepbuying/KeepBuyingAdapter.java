/*
 * Binds KeepBuyingItem entries into rows of the item_keep_buying layout. BaseQuickAdapter calls
 * convert for each row, and convert passes the work to the overridable bindItem, which sets the
 * row's text and start drawable.
 */
package com.zenrimex.cyvabex.plus.keepbuying;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.cyvabex.AppResourceIds;

import java.util.List;

public class KeepBuyingAdapter extends BaseQuickAdapter<KeepBuyingItem, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, KeepBuyingItem item) {
        bindItem(helper, item);
    }

    public KeepBuyingAdapter(List<KeepBuyingItem> data) {
        super(AppResourceIds.layout.item_keep_buying, data);
    }

    protected void bindItem(BaseViewHolder helper, KeepBuyingItem item) {
        VectorCompatTextView textView = helper.itemView.findViewById(AppResourceIds.id.keep_buying_text);
        textView.setText(item.getText());
        // An icon resource of 0 means the item has no icon
        Drawable icon = item.getIconRes() != 0 ? ContextCompat.getDrawable(mContext, item.getIconRes()) : null;
        // A null drawable is still set, so a recycled row that shows an item without an icon loses
        // the icon of the item it showed before.
        textView.setDrawableStart(icon);

    }

}
