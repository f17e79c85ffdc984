/*
 * Binds media folders to list rows. Each row shows the folder's first media loaded by Glide as a
 * cropped cover, its name and its item count, and is marked selected when its position equals
 * selectedPosition.
 */
package com.zenrimex.cyvabex.mediafolder;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvabex.kids.android.R;

import com.zenrimex.cyvabex.loader.GlideOptions;
import com.zenrimex.cyvabex.loader.GlideRequests;

public class MediaFolderAdapter extends BaseQuickAdapter<MediaFolder, BaseViewHolder> {

    public int selectedPosition = 0;

    public MediaFolderAdapter() {
        super(R.layout.item_media_folder);
    }

    @Override
    public final void convert(BaseViewHolder helper, MediaFolder item) {
        ImageView ivFirst = helper.getView(R.id.iv_first_image);
        ((GlideRequests) Glide.with(mContext))
                .load(item.firstMediaUri).centerCrop()
                .placeholder(R.drawable.bg_moment_default)
                .error(R.drawable.bg_moment_default)
                .apply(GlideOptions.DEFAULT)
                .into(ivFirst);
        helper.setText(R.id.tv_folder_name, item.name)
                .setText(R.id.tv_media_count, String.valueOf(item.count));
        // Selection is set only here, so after changing selectedPosition the rows must be rebound,
        // for example by notifying the adapter, to show the change.
        helper.itemView.setSelected(selectedPosition == helper.getAdapterPosition());
    }
}
