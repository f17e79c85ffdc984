package com.zenrimex.cyvabex.view.loopviewpager2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import unnamed.LoopPageChangeCallback;

/**
 * A ViewPager2 adapter that loops: with two items or more, the data stands between a copy of its
 * last item (position 0) and a copy of its first (position size + 1). pageChangeCallback, once
 * registered on viewPager, moves the pager from a copy to the item it copies. Subclasses hear of
 * each selected pager position in onPageChanged and of its data position in onPageSelected.
 */
public abstract class LoopViewPager2Adapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public final LoopPageChangeCallback pageChangeCallback = new LoopPageChangeCallback(this);
    public ViewPager2 viewPager;

    public LoopViewPager2Adapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /**
     * Registers pageChangeCallback on the pager this adapter was set on.
     */
    public void attachTo(ViewPager2 viewPager) {
        this.viewPager = viewPager;
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
    }

    public final boolean isLooping() {
        return getData().size() > 1;
    }

    /**
     * The data position that a pager position shows.
     */
    public final int getRealPosition(int position) {
        int size = getData().size();
        if (!isLooping()) {
            return position;
        }
        if (position == 0) {
            return size - 1;
        }
        if (position == size + 1) {
            return 0;
        }
        return position - 1;
    }

    @Override
    public int getItemCount() {
        return isLooping() ? getData().size() + 2 : getData().size();
    }

    @Override
    public int getItemViewType(int position) {
        return getDefItemViewType(getRealPosition(position));
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        convert(holder, getItem(getRealPosition(position)));
    }

    /**
     * The view with viewId on the page at this pager position, or null when that page is not laid
     * out.
     */
    @Override
    public View getViewByPosition(int position, int viewId) {
        if (viewPager == null) {
            return null;
        }
        return getViewByPosition((RecyclerView) viewPager.getChildAt(0), position, viewId);
    }

    public void onPageChanged(int virtualPosition) {
    }

    public void onPageSelected(int position) {
    }
}
