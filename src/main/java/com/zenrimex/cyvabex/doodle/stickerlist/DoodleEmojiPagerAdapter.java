/*
 * Supplies the pages of the call-doodle emoji panel: each emoji category becomes one page holding
 * a RecyclerView bound to that category's emojis. A tap on any emoji is passed to the listener as
 * a CharSequence. The page view itself is the key object returned from instantiateItem, so
 * isViewFromObject compares by identity and destroyItem simply removes that view.
 */
package com.zenrimex.cyvabex.doodle.stickerlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.zenrimex.cyvabex.emoji.EmojiUtils;
import com.cyvabex.R;

import java.util.List;

import unnamed.EmojiCategory;
import unnamed.EmojiCategoryFactory;

/**
 * {@link androidx.viewpager.widget.ViewPager} adapter for emoji which is used in call doodle.
 */
public class DoodleEmojiPagerAdapter extends PagerAdapter {

    public interface OnItemClickListener {
        void onItemClicked(CharSequence emoji);
    }

    public final List mEmojiData;
    public final OnItemClickListener mOnItemClickListener;

    /**
     * The list is the emoji panel's pages (EmojiCategoryFactory.categories). Each element is one
     * EmojiCategory, and each one becomes one pager page.
     */
    public DoodleEmojiPagerAdapter(OnItemClickListener onItemClickListener) {
        this.mEmojiData = EmojiCategoryFactory.categories;
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return mEmojiData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        EmojiCategory emojiWrap = (EmojiCategory) mEmojiData.get(position);
        // Inflated without attaching, so the single addView below is what attaches it; the
        // layout's root view is cast directly to RecyclerView.
        RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(container.getContext()).
                inflate(R.layout.item_pager_sticker, container, false);
        DoodleEmojiListRecyclerAdapter adapter = new DoodleEmojiListRecyclerAdapter(R.layout.row_item_doodle_emoji_list_content, emojiWrap.emojis);
        // The tapped emoji is read back from the list adapter by position; with no listener set
        // the tap is ignored.
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClicked((CharSequence) baseQuickAdapter.getItem(i));
            }
        });
        adapter.bindToRecyclerView(recyclerView);
        // PagerAdapter requires the page to be added to the container here; destroyItem undoes it
        // when the page leaves the pager.
        container.addView(recyclerView);
        return recyclerView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
