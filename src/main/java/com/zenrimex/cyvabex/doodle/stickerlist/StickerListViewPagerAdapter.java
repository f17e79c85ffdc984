/*
 * Builds the call-doodle sticker panel with one page per group from
 * DoodleStickerUtils.getStickerList. A group named "Recent" shows a grid of recently used stickers
 * loaded from Realm in the constructor, a group named "Emoji" shows a nested ViewPager driven by
 * DoodleEmojiPagerAdapter, and every other group shows a grid of its own items. Taps from all
 * three kinds become a DoodleStickerItem sent to the one OnItemClickListener. The emoji tab is
 * kept in mEmojiCurrentPosition, so setEmojiCurrentItem applies it now or when the emoji page is
 * next created.
 */
package com.zenrimex.cyvabex.doodle.stickerlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenrimex.cyvabex.db.RecentDoodleSticker;
import com.zenrimex.cyvabex.db.RecentDoodleStickerManager;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.cyvabex.R;

import io.realm.Realm;

import java.util.List;
import java.util.Objects;

/**
 * {@link androidx.viewpager.widget.ViewPager} adapter for sticker and emoji which is used in
 * call doodle.
 */
public class StickerListViewPagerAdapter extends PagerAdapter {

    public interface OnItemClickListener {
        void onItemClicked(DoodleStickerItem item);
    }

    public interface OnEmojiPageChangeListener {
        void onPageSelected(int position);
    }

    public final List mStickerList;
    public final List mRecentList;
    public final OnItemClickListener mOnItemClickListener;
    /**
     * The last emoji tab requested through setEmojiCurrentItem; it starts at 0.
     */
    public int mEmojiCurrentPosition;
    /**
     * Points at the most recently created emoji pager, or is null before the emoji page is first
     * built.
     */
    public ViewPager mEmojiViewPager;
    public OnEmojiPageChangeListener mOnEmojiPageChangeListener;

    public StickerListViewPagerAdapter(Context context, OnItemClickListener listener) {
        this.mStickerList = DoodleStickerUtils.getStickerList(context);

        // try-with-resources closes the Realm instance; copyFromRealm makes detached copies so the
        // recent list stays readable afterwards. The list is a snapshot, so stickers used later
        // appear only in a newly built adapter.
        try (Realm realm = RealmHelper.getInstance()) {
            this.mRecentList = realm.copyFromRealm(RecentDoodleStickerManager
                    .getShownRecentList(realm));
        }
        this.mOnItemClickListener = listener;
    }

    public void setOnEmojiPageChangeListener(OnEmojiPageChangeListener listener) {
        this.mOnEmojiPageChangeListener = listener;
    }

    @Override
    public int getCount() {
        // One page per parsed group, in XML order.
        return mStickerList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        DoodleStickerList stickerList = (DoodleStickerList) mStickerList.get(position);
        // Category names are compared exactly and case-sensitively to choose the page type.
        boolean isRecent = "Recent".equals(stickerList.getCategory());
        boolean isEmoji = "Emoji".equals(stickerList.getCategory());

        View viewContent;
        if (isRecent) {
            viewContent = LayoutInflater.from(container.getContext()).
                    inflate(R.layout.item_pager_sticker, container, false);
            RecyclerView recyclerView = viewContent.findViewById(R.id.recycler_view);
            GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            // Recent and regular grids read their column counts from separate integer resources.
            layoutManager.setSpanCount(container.getContext().getResources().getInteger(R.integer.call_doodle_recent_span_count));
            StickerRecentRecyclerAdapter adapter = new StickerRecentRecyclerAdapter(mRecentList);
            adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
                if (mOnItemClickListener != null) {
                    RecentDoodleSticker sticker = (RecentDoodleSticker) baseQuickAdapter.getItem(i);
                    // Throws if the adapter has no record at that position, instead of building an
                    // empty item.
                    Objects.requireNonNull(sticker);
                    // The stored record is rebuilt as a DoodleStickerItem so the listener gets the
                    // same type as from other pages; its premium flag comes from the record's
                    // category, so a recent sticker from a premium group is flagged again.
                    DoodleStickerItem item = new DoodleStickerItem(sticker.getCategory());
                    item.setUnicode(sticker.getEmoji());
                    item.setName(sticker.getStickerName());
                    item.setDrawableResId(sticker.getStickerResId(view.getContext()));
                    item.setNeedPremium(DoodleStickerUtils.isNeedPremiumCategory(view.getContext(), sticker.getCategory()));
                    mOnItemClickListener.onItemClicked(item);
                }
            });
            // The adapter shows this view while the recent list is empty.
            adapter.setEmptyView(View.inflate(container.getContext(), R.layout.layout_empty_recent_doodle_sticker, null));
            adapter.bindToRecyclerView(recyclerView);
        } else if (isEmoji) {
            viewContent = LayoutInflater.from(container.getContext()).
                    inflate(R.layout.item_pager_sticker_emoji, container, false);
            // Kept in a field so setEmojiCurrentItem can move this pager; each rebuild of the
            // emoji page replaces it.
            mEmojiViewPager = viewContent.findViewById(R.id.emoji_view_pager);
            DoodleEmojiPagerAdapter adapter = new DoodleEmojiPagerAdapter(emoji -> {
                if (mOnItemClickListener != null) {
                    // An emoji tap yields an item with only the category "Emoji" and the unicode
                    // text set.
                    DoodleStickerItem item = new DoodleStickerItem("Emoji");
                    item.setUnicode(String.valueOf(emoji));
                    mOnItemClickListener.onItemClicked(item);
                }
            });
            mEmojiViewPager.setAdapter(adapter);
            mEmojiViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Emoji tab changes are passed on only when an outer listener has been set.
                    if (mOnEmojiPageChangeListener != null) {
                        mOnEmojiPageChangeListener.onPageSelected(position);
                    }
                }
            });
            // Restores the last requested emoji tab when the page is rebuilt after the outer
            // ViewPager destroyed it.
            mEmojiViewPager.setCurrentItem(mEmojiCurrentPosition);
        } else {
            viewContent = LayoutInflater.from(container.getContext()).
                    inflate(R.layout.item_pager_sticker, container, false);
            RecyclerView recyclerView = viewContent.findViewById(R.id.recycler_view);
            GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            layoutManager.setSpanCount(container.getContext().getResources().getInteger(R.integer.call_doodle_sticker_span_count));
            StickerListRecyclerAdapter adapter = new StickerListRecyclerAdapter(R.layout.item_sticker, stickerList.getItemList());
            adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClicked((DoodleStickerItem) baseQuickAdapter.getItem(i));
                }
            });
            adapter.bindToRecyclerView(recyclerView);
        }
        container.addView(viewContent);
        return viewContent;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    public void setEmojiCurrentItem(int position) {
        // Example: calling with 3 before the emoji page exists only stores 3, and instantiateItem
        // later opens the emoji pager on tab 3; if the pager already exists it also moves at once.
        this.mEmojiCurrentPosition = position;
        if (mEmojiViewPager != null) {
            mEmojiViewPager.setCurrentItem(position);
        }
    }


}
