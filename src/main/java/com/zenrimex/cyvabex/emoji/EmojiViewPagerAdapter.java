/*
 * Supplies the pages of a ViewPager expression panel: an empty Space page first when GIF support
 * is on, then one emoji grid, then one grid for each sticker group. The constructor flattens emoji
 * categories into one list of header and emoji sections, with a "Recent" block kept at its front.
 * updateRecentEmojiData later replaces that block, either directly or by diffing against the live
 * emoji grid adapter. Emoji and sticker taps go out through OnItemClickListener, and a long press
 * on a sticker drives a preview popup that follows the finger. Span counts come from theme
 * attributes and are read again on configuration change.
 */
package com.zenrimex.cyvabex.emoji;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.core.view.ViewKt;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.zenrimex.cyvabex.db.RecentEmoji;
import com.zenrimex.cyvabex.emoji.EmojiUtils.EmojiWrap;
import com.zenrimex.cyvabex.events.NewIMTrackerKt;
import com.zenrimex.cyvabex.fix.JTGridLayoutManager;
import com.zenrimex.cyvabex.im.sticker.Sticker;
import com.zenrimex.cyvabex.im.sticker.StickerRecyclerAdapter;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.popup.StickerPreviewPopup;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.ViewUtils;
import com.zenrimex.cyvabex.view.OnHoverListener;
import com.zenrimex.cyvabex.view.RecyclerViewRolloverTouchListener;
import com.cyvabex.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class EmojiViewPagerAdapter extends PagerAdapter {

    /**
     * DiffUtil callback over recent-emoji blocks. Two items match when they are the same
     * reference, or both are non-null and share the same emoji text t or the same header title.
     * Contents always count as equal, so matched items are moved but never rebound. Example: old
     * [Header, 😀, 😂] against new [Header, 😂, 😀] keeps the header in place and reports the two
     * emoji as moves.
     */
    public static class EmojiSectionDiff extends DiffUtil.Callback {

        public final List<EmojiSection> oldList;
        public final List<EmojiSection> newList;

        public EmojiSectionDiff(List<EmojiSection> oldList, List<EmojiSection> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            EmojiSection oldEmoji = oldList.get(oldItemPosition);
            EmojiSection newEmoji = newList.get(newItemPosition);
            if (oldEmoji == newEmoji) {
                return true;
            }
            if (oldEmoji == null || newEmoji == null) {
                return false;
            }
            boolean isEmoji = (oldEmoji.t != null && TextUtils.equals((CharSequence) oldEmoji.t, (CharSequence) newEmoji.t));
            boolean isHeader = (oldEmoji.header != null && TextUtils.equals(oldEmoji.header, newEmoji.header));
            return isEmoji || isHeader;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return true;
        }
    }

    /**
     * Full flat list with the recent block first. The emoji adapter is built on this same list
     * instance, so any change here is what the grid shows.
     */
    public final List<EmojiSection> mEmojiSectionData = new ArrayList<>();
    /**
     * Current recent block. It is used both to find the old sections to remove and as the old list
     * when diffing.
     */
    public final List<EmojiSection> mRecentEmojiSectionData = new ArrayList<>();
    public final List<List<Sticker>> mStickerData;
    /**
     * Null until the emoji page is instantiated. Each new emoji page replaces it.
     */
    public EmojiRecyclerAdapter mEmojiListAdapter;
    /**
     * Non-null only between the start and end of a sticker hover preview.
     */
    public StickerPreviewPopup mPopup;
    public final OnItemClickListener mOnItemClickListener;
    public final boolean mSupportGif;
    public final int mClipPaddingBottom;
    public int mEmojiSpanCount;
    public int mStickerSpanCount;

    /**
     * initEmojiSectionData runs before the other fields are assigned. This is fine because it only
     * touches the two section lists, which are created at declaration.
     */
    public EmojiViewPagerAdapter(Context context, boolean supportGif, List<RecentEmoji> recentEmojis, List<EmojiWrap> emojiWraps, List<List<Sticker>> stickerData, int clipPaddingBottom, OnItemClickListener itemClickListener) {
        initEmojiSectionData(context, emojiWraps, recentEmojis);
        mSupportGif = supportGif;
        mClipPaddingBottom = clipPaddingBottom;
        mStickerData = stickerData;
        mOnItemClickListener = itemClickListener;
        mEmojiSpanCount = ExtendContextKt.getAttrInt(context, R.attr.imEmojiListSpanCount);
        mStickerSpanCount = ExtendContextKt.getAttrInt(context, R.attr.imStickerListSpanCount);
    }

    /**
     * Rereads both span counts. notifyDataSetChanged together with POSITION_NONE recreates every
     * page, and the new pages apply the new counts.
     */
    public void onConfigurationChanged(Context context) {
        mEmojiSpanCount = ExtendContextKt.getAttrInt(context, R.attr.imEmojiListSpanCount);
        mStickerSpanCount = ExtendContextKt.getAttrInt(context, R.attr.imStickerListSpanCount);
        notifyDataSetChanged();
    }

    /**
     * Each category becomes a header section followed by its emoji, and then the recent block is
     * put in front without a diff. Example: one category with two emoji plus one recent emoji
     * gives [RecentHeader, r1, CatHeader, e1, e2].
     */
    public final void initEmojiSectionData(Context context, List<EmojiWrap> emojiWraps, List<RecentEmoji> recentEmojis) {
        for (EmojiWrap emojiWrap : emojiWraps) {
            String title = context.getString(emojiWrap.getTitleResId());
            mEmojiSectionData.add(new EmojiSection(true, title, emojiWrap.getCategoryKey()));
            for (CharSequence emoji : emojiWrap.getEmojis()) {
                mEmojiSectionData.add(new EmojiSection(emoji, emojiWrap.getCategoryKey()));
            }
        }
        updateRecentEmojiData(context, recentEmojis, false);
    }

    /**
     * An empty recent list returns early and leaves any existing recent block as it is. Otherwise
     * a header plus one section per recent emoji is built, all with the category key "Recent".
     */
    public void updateRecentEmojiData(Context context, List<RecentEmoji> recentEmojis, boolean checkDiff) {
        if (recentEmojis.isEmpty()) {
            return;
        }
        List<EmojiSection> newData = new ArrayList<>();
        newData.add(new EmojiSection(true, context.getString(R.string.title_emoji_recently_used), "Recent"));
        for (RecentEmoji recentEmoji : recentEmojis) {
            newData.add(new EmojiSection(recentEmoji.getEmoji(), "Recent"));
        }
        if (!checkDiff) {
            updateRecentEmojiDataToAdapter(newData);
        } else {
            checkRecentEmojiDataDiff(newData);
        }
    }

    /**
     * removeAll must run before clear, because clear would empty the list that removeAll matches
     * against. Inserting at index 0 keeps the recent block at the head of the full list.
     */
    public final void updateRecentEmojiDataToAdapter(List<EmojiSection> newData) {
        mEmojiSectionData.removeAll(mRecentEmojiSectionData);
        mRecentEmojiSectionData.clear();
        mRecentEmojiSectionData.addAll(newData);
        mEmojiSectionData.addAll(0, mRecentEmojiSectionData);
    }

    /**
     * The diff is dispatched to mEmojiListAdapter, so this path expects the emoji page to have
     * been instantiated. The recent block starts at index 0 of the adapter's list, so diff
     * positions line up with adapter positions. detectMoves is on, and the backing list is swapped
     * right after dispatch.
     */
    public final void checkRecentEmojiDataDiff(List<EmojiSection> newData) {
        EmojiSectionDiff emojiSectionDiff = new EmojiSectionDiff(mRecentEmojiSectionData, newData);
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(emojiSectionDiff, true);
        diffResult.dispatchUpdatesTo(mEmojiListAdapter);
        updateRecentEmojiDataToAdapter(newData);
    }

    /**
     * Example with GIF on: position 0 is gif, 1 is emoji, and 3 maps to sticker group 3-2=1. The
     * category is read from the group's first sticker, so each group is expected to hold at least
     * one sticker.
     */
    public void trackIMExpressionPage(String conversationId, Person target, int position) {
        // Pages: GIF first when supported, then the emoji page, then one page per sticker group.
        String targetType;
        String category;
        if (mSupportGif && position == 0) {
            targetType = "gif";
            category = "gif";
        } else if (position == (mSupportGif ? 1 : 0)) {
            targetType = "emoji";
            category = "emoji";
        } else {
            targetType = "sticker";
            category = mStickerData.get(position - (mSupportGif ? 2 : 1)).get(0).getCategory();
        }
        NewIMTrackerKt.newIMExpressionPage(conversationId, target, targetType, category);
    }

    @Override
    public int getCount() {
        // Example: GIF on with three sticker groups gives 2+3=5 pages.
        return (mSupportGif ? 2 : 1) + mStickerData.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view itself as its key.
        return view == o;
    }


    @Override
    public int getItemPosition(@NonNull Object object) {
        // Forces every page to be destroyed and rebuilt on notifyDataSetChanged, rather than kept.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The GIF page is only a placeholder Space.
        if (position == 0 && mSupportGif) {
            return new Space(container.getContext());
        }
        View view;
        if (position == (mSupportGif ? 1 : 0)) {
            // A fresh adapter is built on every instantiation and stored, so later recent-emoji
            // diffs reach the grid currently on screen.
            mEmojiListAdapter = new EmojiRecyclerAdapter(R.layout.row_item_emoji_title, R.layout.row_item_emoji_content, mEmojiSectionData);
            mEmojiListAdapter.setOnItemClickListener((adapter, view1, position1) -> {
                EmojiSection section = (EmojiSection) adapter.getItem(position1);
                // Header rows ignore taps.
                if (!section.isHeader) {
                    mOnItemClickListener.onEmojiClicked((CharSequence) section.t, section.getCategoryKey());
                }
            });
            RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(container.getContext()).inflate(R.layout.item_pager_emoji, container, false);
            // Item animations are off, so diff updates apply to the grid without animation.
            recyclerView.setItemAnimator(null);
            recyclerView.setAdapter(mEmojiListAdapter);
            ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanCount(mEmojiSpanCount);
            container.addView(recyclerView);
            view = recyclerView;
        } else {
            // Shifts the position past the GIF page, and the -1 below skips the emoji page.
            // Example: with GIF on, position 3 becomes 2 and then index 1, which matches
            // trackIMExpressionPage.
            if (mSupportGif) {
                position--;
            }
            List<Sticker> data = mStickerData.get(position - 1);
            GridLayoutManager gridLayoutManager = new JTGridLayoutManager(container.getContext());
            gridLayoutManager.setSpanCount(mStickerSpanCount);
            StickerRecyclerAdapter adapter = new StickerRecyclerAdapter(data);
            adapter.setOnItemClickListener((adapter1, view12, position12) ->
                    mOnItemClickListener.onStickerClicked((Sticker) adapter1.getItem(position12)));

            RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(container.getContext()).inflate(R.layout.item_pager_sticker, container, false);
            recyclerView.setLayoutManager(gridLayoutManager);
            RecyclerViewRolloverTouchListener listener = new RecyclerViewRolloverTouchListener(new OnHoverListener() {
                @Override
                public void onHoverStart(RecyclerView.Adapter adapter1, View view, int position) {
                    onHoverStart((StickerRecyclerAdapter) adapter1, view, position);
                }

                // Stops the parent, here the pager, from intercepting touches so finger movement
                // during a preview doesn't swipe pages. It then opens a popup anchored on the
                // pressed cell.
                public void onHoverStart(StickerRecyclerAdapter adapter, View view, int position) {
                    recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                    StickerPreviewPopup popup = new StickerPreviewPopup(view.getContext()).setAnimationStyle(R.style.BottomPopAnim).showAtAnchorView(view, 0, 1, 0, 0);
                    mPopup = popup.updateSticker(Objects.requireNonNull(adapter.getItem(position)));
                }

                @Override
                public void onHoverItemUpdate(RecyclerView view, View originalChild, int position) {
                    // Here adapter is the sticker adapter built for this page. The existing popup
                    // switches sticker and moves to the new cell.
                    mPopup.updateSticker(Objects.requireNonNull(adapter.getItem(position))).update(originalChild);
                }

                @Override
                public void onHoverEnd() {
                    // Gives touch interception back to the parent before dismissing and clearing
                    // the popup.
                    recyclerView.getParent().requestDisallowInterceptTouchEvent(false);
                    mPopup.dismiss();
                    mPopup = null;
                }

                @Override
                public boolean isPointInsideSticker(View view, MotionEvent motionEvent) {
                    // Hit-tests only the cell's iv_lottie child, not the whole cell.
                    return ViewUtils.isPointInsideView(view.findViewById(R.id.iv_lottie), motionEvent);
                }
            });
            // Long presses are forwarded to the same rollover listener that is registered on the
            // grid below.
            adapter.setOnItemLongClickListener((adapter1, view13, position13) ->
                    listener.onItemLongClick((StickerRecyclerAdapter) adapter1, view13, position13));
            recyclerView.addOnItemTouchListener(listener);
            recyclerView.setAdapter(adapter);
            container.addView(recyclerView);
            view = recyclerView;
        }
        // Bottom padding is replaced only when positive. Zero keeps the layout's own padding.
        if (mClipPaddingBottom > 0) {
            ViewKt.updatePadding(view, view.getPaddingLeft(), view.getPaddingTop(),
                    view.getPaddingRight(), mClipPaddingBottom);
        }
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }


    /**
     * Receives the tapped emoji with its category key ("Recent" for the recent block) or the
     * tapped sticker.
     */
    public interface OnItemClickListener {
        void onEmojiClicked(CharSequence emoji, String category);

        void onStickerClicked(Sticker sticker);
    }
}
