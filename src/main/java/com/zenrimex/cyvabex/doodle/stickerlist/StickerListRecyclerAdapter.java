/*
 * Adapter for a sticker grid. It loads each item's drawable resource with Glide into the
 * iv_sticker image of the given layout.
 */
package com.zenrimex.cyvabex.doodle.stickerlist;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvabex.kids.android.R;

import java.util.List;

import com.bumptech.glide.RequestManager;

public class StickerListRecyclerAdapter extends BaseQuickAdapter<DoodleStickerItem, BaseViewHolder> {

    public StickerListRecyclerAdapter(int layoutResId, List<DoodleStickerItem> data) {
        super(layoutResId, data);
    }

    @Override
    public final void convert(BaseViewHolder helper, DoodleStickerItem item) {
        // The Glide.with result is cast to RequestManager, so Glide must hand back that
        // subclass.
        RequestManager requestManager = (RequestManager) Glide.with(mContext);
        ImageView imageView = helper.getView(R.id.iv_sticker);

        // Glide's into replaces any earlier request on the same ImageView, so a recycled row does
        // not end up showing the previous sticker.
        requestManager.load(item.getDrawableResId()).into(imageView);
    }
}
