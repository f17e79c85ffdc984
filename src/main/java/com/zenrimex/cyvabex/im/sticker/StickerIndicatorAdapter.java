/*
 * Shows a row of sticker indicator icons and keeps exactly one of them marked as selected as the
 * user moves between sticker pages. Each row gets its icon, a badge image chosen from device
 * capabilities, and a selected state on its container. selectPosition moves the selection by
 * flipping the selected flag on two items, scrolling the list first when the target is not fully
 * on screen.
 */
package com.zenrimex.cyvabex.im.sticker;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.utils.DeviceUtils2;
import com.cyvabex.R;

import java.util.List;

public class StickerIndicatorAdapter extends BaseQuickAdapter<StickerIndicatorItem, BaseViewHolder> {

    /**
     * Index of the item currently marked selected; it starts at 0, so the first item is assumed to
     * be selected initially.
     */
    private int currentPosition = 0;

    @Override
    protected void convert(BaseViewHolder helper, StickerIndicatorItem item) {
        bindItem(helper, item);
    }

    public StickerIndicatorAdapter(List<StickerIndicatorItem> data) {
        super(R.layout.item_sticker_indicator, data);
    }

    protected void bindItem(BaseViewHolder helper, StickerIndicatorItem item) {
        // The badge uses the primary drawable, else the secondary one, else resource 0, which
        // leaves the badge with no image; its visibility follows item.isBadgeVisible().
        helper.setImageResource(R.id.sticker_indicator_icon, item.getIconRes())
                .setImageResource(R.id.sticker_indicator_badge, DeviceUtils2.hasPrimaryBadge() ? R.drawable.sticker_indicator_badge_primary : DeviceUtils2.hasSecondaryBadge() ? R.drawable.sticker_indicator_badge_secondary : 0)
                .setGone(R.id.sticker_indicator_badge, item.isBadgeVisible());

        ViewGroup indicator = helper.getView(R.id.sticker_indicator_container);
        indicator.setSelected(item.isSelected());
    }

    /**
     * The attached layout manager must be a LinearLayoutManager, since it is cast without a check.
     */
    public void selectPosition(int position) {
        RecyclerView recyclerView = getRecyclerView();
        // Selecting the current item, or calling before the adapter is attached to a RecyclerView,
        // does nothing.
        if (position == currentPosition || recyclerView == null) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            // Scrolls only when the target lies outside the fully visible range; with items 0 to 2
            // fully visible, selecting 3 scrolls because the last fully visible index, 2, is less
            // than 3.
            if (layoutManager.findFirstCompletelyVisibleItemPosition() > position || layoutManager.findLastCompletelyVisibleItemPosition() < position) {
                recyclerView.scrollToPosition(position);
            }
        }
        // Both old and new items are updated and redrawn before currentPosition moves, so exactly
        // one item stays selected.
        mData.get(position).setSelected(true);
        mData.get(currentPosition).setSelected(false);
        notifyItemChanged(position);
        notifyItemChanged(currentPosition);
        currentPosition = position;
    }
}
