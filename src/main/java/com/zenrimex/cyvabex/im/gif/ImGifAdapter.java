/*
 * Shows GIF previews in a strip of fixed height, giving each cell a width that keeps the preview's
 * aspect ratio. Previews load through Glide while a per-cell progress bar shows. Incoming batches
 * are filtered before they are appended. loadCount records how many batches have been added.
 */
package com.zenrimex.cyvabex.im.gif;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvabex.kids.android.R;

import java.util.ArrayList;
import java.util.Collection;

import unnamed.GifData;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.RequestManager;
import android.graphics.drawable.Drawable;

public class ImGifAdapter extends BaseQuickAdapter<GifData, BaseViewHolder> {
    /**
     * Incremented once per addData call, even when filtering leaves the batch empty.
     */
    public int loadCount;
    /**
     * Row height in pixels, read once from a dimension resource and shared by every cell.
     */
    public final int listHeight;

    public ImGifAdapter(Context context) {
        super(R.layout.item_gif, null);
        listHeight = context.getResources().getDimensionPixelSize(R.dimen.im_gif_list_height);
        // Sets the library's load-more trigger so the next page is requested when the list is
        // within 10 items of its end.
        setPreLoadNumber(10);
    }

    @Override
    protected void convert(BaseViewHolder helper, GifData item) {
        // The cell is square unless previewHeight is positive, which also avoids dividing by zero.
        // For example, listHeight 300 with a 480x270 preview gives 300*480/270 = 533 after integer
        // division. Multiplying before dividing keeps that precision.
        int listWidth = listHeight;
        if (item.previewHeight > 0) {
            listWidth = listHeight * item.previewWidth / item.previewHeight;
        }
        ImageView ivGif = helper
                .getView(R.id.iv_gif);
        ViewGroup.LayoutParams layoutParams = ivGif.getLayoutParams();
        layoutParams.width = listWidth;
        layoutParams.height = listHeight;
        ivGif.setLayoutParams(layoutParams);
        // The progress bar is shown again on every bind because a recycled holder may come from a
        // cell whose load has already finished.
        helper.setVisible(R.id.pb_gif, true);
        ((RequestManager) Glide.with(mContext))
                .load(item.previewUrl)
                .centerCrop()
                .override(listWidth, listHeight)
                .listener(new RequestListener<Drawable>() {
                    // The progress bar goes once the preview has loaded or failed.
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        helper.setVisible(R.id.pb_gif, false);
                        // Returning false lets Glide carry on with its normal failure and success
                        // handling of the target. Only the progress bar is changed here.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                                   boolean isFirstResource) {
                        helper.setVisible(R.id.pb_gif, false);
                        return false;
                    }
                })
                .into(ivGif);
    }

    @Override
    public void addData(@NonNull Collection<? extends GifData> collection) {
        ArrayList<GifData> gifs = new ArrayList<>();
        for (GifData gifData : collection) {
            // Only entries with both a non-empty originUrl and a non-empty previewUrl are kept, in
            // their original order.
            if (!TextUtils.isEmpty(gifData.originUrl) && !TextUtils.isEmpty(gifData.previewUrl)) {
                gifs.add(gifData);
            }
        }
        super.addData(gifs);
        loadCount++;
    }


}
