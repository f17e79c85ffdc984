/*
 * Adapter for the nested row of emoji category indicators. Each item shows its icon and an
 * underline that follows its selected flag, and selectPosition moves that flag from the stored
 * position to the new one.
 */
package com.zenrimex.cyvabex.doodle.stickerlist;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvabex.kids.android.R;

import java.util.List;


public class DoodleEmojiIndicatorAdapter extends BaseQuickAdapter<DoodleEmojiIndicatorEntity.EmojiIndicator, BaseViewHolder> {

    public int selectedPosition;

    public DoodleEmojiIndicatorAdapter(int layoutResId, List<DoodleEmojiIndicatorEntity.EmojiIndicator> data) {
        super(layoutResId, data);
    }

    /**
     * selectedPosition starts at 0, so the first call treats item 0 as the current one. Both
     * indexes must lie within mData.
     */
    public final void selectPosition(int position) {
        if (position != selectedPosition) {
            mData.get(position).selected = true;
            mData.get(selectedPosition).selected = false;
            notifyItemChanged(position);
            notifyItemChanged(selectedPosition);

            selectedPosition = position;
        }
    }

    @Override
    public final void convert(BaseViewHolder helper, DoodleEmojiIndicatorEntity.EmojiIndicator item) {
        helper.setImageResource(R.id.indicator, item.iconRes)
                .setGone(R.id.underline, item.selected);
    }
}
