/*
 * Shows a moment's photos in a nine-grid and keeps one adapter across binds, swapping its image
 * list and click listener, then setting it on the grid again. For a single photo, the aspect ratio
 * comes from that file's width and height.
 */
package com.zenrimex.cyvabex.moment.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.lzy.ninegrid.NineGridView;

import io.realm.RealmList;
import com.zenrimex.cyvabex.moment.db.MomentFile;
import unnamed.MomentPhotosAdapter;
import com.zenrimex.cyvabex.moment.MomentUtilsKt;

public final class MomentPhotosView extends NineGridView {

    /** A tap on the photo at position. */
    public interface OnImageItemClickListener {
        void onImageItemClicked(int position);
    }

    public MomentPhotosAdapter adapter;

    public MomentPhotosView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setSingleImageSize(Integer.MAX_VALUE);
        // 2 dp between images, rounded to pixels: 4 px at density 2.0.
        int imageSpacing = (int) (2.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F);
        setGridSpacing(imageSpacing);
    }

    public final void setMomentFileList(RealmList imageFiles, OnImageItemClickListener nineGridClickListener) {
        if (adapter != null) {
            adapter.images = imageFiles;
        } else {
            adapter = new MomentPhotosAdapter(this, imageFiles);
        }
        adapter.clickListener = nineGridClickListener;
        if (imageFiles.size() == 1) {
            Float ratio = MomentUtilsKt.calculateMomentSingleRatio(
                    ((MomentFile) imageFiles.get(0)).getWidth(),
                    ((MomentFile) imageFiles.get(0)).getHeight()
            );
            // Set only for exactly one file; a grid of several keeps whatever ratio an earlier
            // bind set.
            setSingleImageRatio(ratio);
        }
        // Called on every bind, after the adapter's list and listener are updated, so the grid
        // reads the new values.
        setAdapter(adapter);
    }
}
