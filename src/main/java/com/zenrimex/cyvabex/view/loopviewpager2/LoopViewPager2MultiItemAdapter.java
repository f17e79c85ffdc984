package com.zenrimex.cyvabex.view.loopviewpager2;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A looping pager adapter whose pages take their layout from their item's type (getItemType()),
 * as BaseMultiItemQuickAdapter does for lists: subclasses register each type's layout with
 * addItemType.
 */
public abstract class LoopViewPager2MultiItemAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends LoopViewPager2Adapter<T, K> {

    private final SparseIntArray layouts = new SparseIntArray();

    public LoopViewPager2MultiItemAdapter(List<T> data) {
        super(0, data);
    }

    public void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getData().get(position).getItemType();
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, layouts.get(viewType));
    }
}
