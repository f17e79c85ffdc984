/*
 * Lists recently used items of two kinds in one grid. Emoji rows use the emoji text layout and
 * sticker rows use the sticker image layout, each registered against its RecentDoodleSticker type.
 * Stickers are kept by name and turned back into a drawable id when bound.
 */
package com.zenrimex.cyvabex.doodle.stickerlist;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvabex.kids.android.R;

import java.util.List;

import com.bumptech.glide.RequestManager;
import com.zenrimex.cyvabex.db.RecentDoodleSticker;

public class StickerRecentRecyclerAdapter extends BaseMultiItemQuickAdapter<RecentDoodleSticker, BaseViewHolder> {

    public StickerRecentRecyclerAdapter(List<RecentDoodleSticker> data) {
        super(data);
        addItemType(RecentDoodleSticker.TYPE_EMOJI, R.layout.row_item_doodle_emoji_list_content);
        addItemType(RecentDoodleSticker.TYPE_STICKER, R.layout.item_sticker);
    }

    @Override
    public final void convert(BaseViewHolder helper, RecentDoodleSticker item) {
        // Type 1 is taken as emoji, and any other type falls to the sticker branch.
        if (item.getItemType() == 1) {
            // Emoji.
            helper.setText(R.id.tv_emoji_content, item.getEmoji());
        } else {
            // Sticker.
            RequestManager requestManager = (RequestManager) Glide.with(mContext);
            ImageView imageView = helper.getView(R.id.iv_sticker);

            requestManager.load(
                    DoodleStickerUtils.findImageResourceId(mContext, item.getStickerName())).into(imageView);
        }
    }
}
