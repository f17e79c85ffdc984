/*
 * Shows the user's custom stickers after one header slot at position 0. When there is data,
 * getItemCount adds one slot, getItemViewType returns 2 for position 0 and 1 for the rest, and
 * getItem shifts positions down by one to reach the data. With no data, all three defer to the
 * library's empty-view handling.
 */
package com.zenrimex.cyvabex.im.sticker;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.sticker.ROSticker;
import com.cyvabex.kids.android.R;

import java.util.List;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.RequestManager;

public final class JTCustomStickerRecyclerAdapter extends BaseMultiItemQuickAdapter<ROSticker, BaseViewHolder> {

    public JTCustomStickerRecyclerAdapter(List<ROSticker> data) {
        super(data);
    }

    @Override
    public ROSticker getItem(int position) {
        // With no stickers, no position maps to data.
        if (mData.isEmpty()) {
            return null;
        } else {
            // position 0 is the header item
            if (position == 0) {
                return null;
            }
            // Adapter position n maps to data index n-1; for example, position 3 returns the
            // sticker at index 2.
            return super.getItem(position - 1);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ROSticker item) {
        // A null item comes from the header position, which has nothing to load.
        if (item == null) {
            return;
        }
        // The view is cleared first so that a request left over from a recycled holder cannot
        // finish into this cell.
        AppCompatImageView imageView = helper.getView(R.id.iv_preview);
        ((RequestManager) Glide.with(mContext)).clear(imageView);
        ((RequestManager) Glide.with(mContext))
                .asBitmap()
                .load(item.getFileUrl().getLocalUriString())
                .format(DecodeFormat.DEFAULT)
                .into(imageView);
    }

    @Override
    public int getItemViewType(int position) {
        if (mData.isEmpty()) {
            // BaseQuickAdapter.EMPTY_VIEW
            return 1365;
        } else {
            if (position == 0) {
                // Type 2 marks the header; every sticker row uses type 1.
                return 2;
            } else {
                return 1;
            }
        }
    }

    @Override
    public int getItemCount() {
        if (mData.isEmpty()) {
            return super.getItemCount();
        } else {
            // One more than the library's count to make room for the header; for example, 5
            // stickers produce 6 positions.
            return super.getItemCount() + 1;
        }
    }
}
