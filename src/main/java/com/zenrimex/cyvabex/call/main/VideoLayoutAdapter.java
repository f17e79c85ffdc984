package com.zenrimex.cyvabex.call.main;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvabex.kids.android.R;

import java.util.List;

import unnamed.VideoLayoutItem;

/**
 * The video layouts a call can switch to (large-small, top-bottom, left-right), each shown by its
 * icon; the one at selectedPosition (-1 for none) is marked selected.
 */
public class VideoLayoutAdapter extends BaseQuickAdapter<VideoLayoutItem, BaseViewHolder> {

    public int selectedPosition = -1;

    public VideoLayoutAdapter(int layoutResId, List<VideoLayoutItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoLayoutItem item) {
        helper.setImageResource(R.id.iv_video_layout, item.iconRes);
        helper.itemView.setSelected(item.selected);
    }

    /** Marks the layout at position as the chosen one. */
    public void select(int position) {
        selectedPosition = position;
        List<VideoLayoutItem> data = getData();
        for (int i = 0; i < data.size(); i++) {
            data.get(i).selected = i == position;
        }
        notifyDataSetChanged();
    }
}
