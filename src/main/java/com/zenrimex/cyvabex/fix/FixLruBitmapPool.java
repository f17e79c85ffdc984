package com.zenrimex.cyvabex.fix;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;

/**
 * Glide's LRU bitmap pool that skips a bitmap already recycled elsewhere instead of throwing
 * ("Cannot pool recycled bitmap") from the decode thread.
 */
public class FixLruBitmapPool extends LruBitmapPool {

    public FixLruBitmapPool(long maxSize) {
        super(maxSize);
    }

    @Override
    public synchronized void put(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        super.put(bitmap);
    }
}
