/*
 * Drives the sticker category strip, which mixes two row kinds. Type 0 rows are
 * DoodleIndicatorEntity icons with an underline and a premium badge. A type 1 row is a
 * DoodleEmojiIndicatorEntity section that shows either a single icon or, when expanded, a nested
 * list backed by emojiIndicatorAdapter. A tap in that nested list first moves the nested selection
 * and then goes to onIndicatorClickListener.
 */
package com.zenrimex.cyvabex.doodle.stickerlist;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cyvabex.kids.android.R;

import java.util.ArrayList;

import androidx.recyclerview.widget.DefaultItemAnimator;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class DoodleIndicatorAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * A single instance is attached to the section row's nested RecyclerView on every bind, so its
     * selection state lives on across rebinding.
     */
    public final DoodleEmojiIndicatorAdapter emojiIndicatorAdapter;
    /** Hears a tap on an emoji indicator of the section row (the layout turns the emoji page). */
    public BaseQuickAdapter.OnItemClickListener onIndicatorClickListener;

    /**
     * Starts at 1, so row 1 counts as selected before any call, although nothing here sets its
     * isSelected flag.
     */
    public int selectedPosition = 1;

    public DoodleIndicatorAdapter(ArrayList<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.row_item_doodle_indicator);
        addItemType(1, R.layout.layout_doodle_emoji_indicator);

        emojiIndicatorAdapter = new DoodleEmojiIndicatorAdapter(
                R.layout.item_doodle_emoji_indicator, DoodleStickerUtils.getDoodleEmojiIndicatorEntities());
        // The nested selection is updated before the outer listener runs, so the listener already
        // sees the new position.
        emojiIndicatorAdapter.setOnItemClickListener((adapter, view, position) -> {
            emojiIndicatorAdapter.selectPosition(position);
            if (onIndicatorClickListener != null) {
                onIndicatorClickListener.onItemClick(adapter, view, position);
            }
        });
    }

    public final void selectPosition(int position) {
        RecyclerView recyclerView = getRecyclerView();

        // Does nothing, not even store the position, until the adapter is attached to a
        // RecyclerView. Example: with selectedPosition 1, selectPosition(4) scrolls only if row 4
        // is not fully visible, then marks row 4, clears row 1 and stores 4.
        if (position != selectedPosition && recyclerView != null) {
            LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (llm != null) {
                // Both finders return -1 when no row is fully visible. In that case the second
                // test holds for any position of 0 or more, so the list scrolls.
                if (llm.findFirstCompletelyVisibleItemPosition() > position || llm.findLastCompletelyVisibleItemPosition() < position) {
                    // Need to scroll.
                    recyclerView.scrollToPosition(position);
                }
            }

            // Only icon rows carry the flag. A section row at either index is skipped but can
            // still become the stored selection.
            if (mData.get(position) instanceof DoodleIndicatorEntity) {
                ((DoodleIndicatorEntity) mData.get(position)).isSelected = true;
                notifyItemChanged(position);
            }
            if (mData.get(selectedPosition) instanceof DoodleIndicatorEntity) {
                ((DoodleIndicatorEntity) mData.get(selectedPosition)).isSelected = false;
                notifyItemChanged(selectedPosition);
            }

            selectedPosition = position;
        }
    }

    @Override
    public final void convert(BaseViewHolder helper, MultiItemEntity item) {
        RecyclerView recyclerView;

        // The view type is each item's MultiItemEntity type, so a type 0 item must be a
        // DoodleIndicatorEntity and a type 1 item a DoodleEmojiIndicatorEntity, or the cast
        // throws.
        switch (helper.getItemViewType()) {
            case 0:
                DoodleIndicatorEntity indicatorItem = (DoodleIndicatorEntity) item;
                helper.setImageResource(R.id.indicator, indicatorItem.resId)
                        .setGone(R.id.underline, indicatorItem.isSelected)
                        .setGone(R.id.iv_vip, indicatorItem.needPremium);
                break;
            case 1:
                DoodleEmojiIndicatorEntity emojiIndicatorListSection = (DoodleEmojiIndicatorEntity) item;

                // A collapsed section shows the warning icon, and an expanded one shows the nested
                // list instead.
                helper.setImageResource(R.id.indicator, R.drawable.ic_sticker_warning_bold)
                        .setGone(R.id.indicator, !emojiIndicatorListSection.expanded)
                        .setGone(R.id.recycler_view, emojiIndicatorListSection.expanded);

                recyclerView = helper.getView(R.id.recycler_view);
                // With change animations off, the notifyItemChanged calls from selectPosition swap
                // underlines without a cross-fade.
                DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
                itemAnimator.setSupportsChangeAnimations(false);
                recyclerView.setItemAnimator(itemAnimator);

                recyclerView.setAdapter(emojiIndicatorAdapter);
                break;
            default:
                break;
        }
    }
}
