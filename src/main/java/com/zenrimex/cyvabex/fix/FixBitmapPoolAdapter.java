package com.zenrimex.cyvabex.fix;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;

/**
 * Glide's no-pool adapter (used when the device gives no pool size): a bitmap handed back is recycled, unless it
 * already is or is null.
 */
public class FixBitmapPoolAdapter extends BitmapPoolAdapter {

    @Override
    public void put(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        super.put(bitmap);
    }
}
