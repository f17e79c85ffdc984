package com.zenrimex.cyvabex.im.sticker;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvabex.R;

import java.util.List;

/**
 * One page of built-in stickers in the emoji panel: each cell shows the sticker's picture, the
 * drawable named like its file without the extension (an animation shows its still picture).
 */
public class StickerRecyclerAdapter extends BaseQuickAdapter<Sticker, BaseViewHolder> {

    public StickerRecyclerAdapter(List<Sticker> data) {
        super(R.layout.item_sticker, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Sticker item) {
        Context context = helper.itemView.getContext();
        String fileName = item.getFileName() == null ? "" : item.getFileName();
        int resId = context.getResources().getIdentifier(StickerUtils.getFileNameWithoutSuffix(fileName), "drawable", context.getPackageName());
        helper.setImageResource(R.id.iv_sticker, resId);
        helper.itemView.setContentDescription(item.getText());
    }
}
