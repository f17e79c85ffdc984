/*
 * Holds the picture settings of one share: the Builder collects them through chained setters, and
 * build copies them into a config whose fields cannot change afterwards. Bitmaps are passed by
 * reference, so the built config and the builder point at the same Bitmap objects. Setters never
 * called leave Java defaults: null bitmaps and path, resource id 0 and no save option.
 */
package com.zenrimex.cyvabex.snsshare;

import android.graphics.Bitmap;

/**
 * The picture of a share: a bitmap, a file, a resource or a ready watermarked bitmap (tried in
 * that order), and whether the share sheet also offers to save it.
 */
public final class SnsShareImageConfig {
    private final Bitmap bitmap;
    private final String bitmapPath;
    /**
     * Stays 0 when setResourceId is never called; Android never hands out 0 as a resource id, so 0
     * cannot name a real resource.
     */
    private final int resourceId;
    private final Bitmap watermarkBitmap;
    private final boolean showSaveLocal;

    /**
     * Reads the builder once, so setters called on the same builder after build do not change this
     * config.
     */
    private SnsShareImageConfig(Builder builder) {
        this.bitmap = builder.bitmap;
        this.bitmapPath = builder.bitmapPath;
        this.resourceId = builder.resourceId;
        this.watermarkBitmap = builder.watermarkBitmap;
        this.showSaveLocal = builder.showSaveLocal;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getBitmapPath() {
        return bitmapPath;
    }

    public int getResourceId() {
        return resourceId;
    }

    public Bitmap getWatermarkBitmap() {
        return watermarkBitmap;
    }

    public boolean isShowSaveLocal() {
        return showSaveLocal;
    }

    /**
     * Every setter returns this, so calls chain, and a later call to the same setter replaces the
     * earlier value.
     */
    public static final class Builder {
        private Bitmap bitmap;
        private String bitmapPath;
        private int resourceId;
        private Bitmap watermarkBitmap;
        private boolean showSaveLocal;

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public Builder setBitmapPath(String bitmapPath) {
            this.bitmapPath = bitmapPath;
            return this;
        }

        public Builder setResourceId(int resourceId) {
            this.resourceId = resourceId;
            return this;
        }

        public Builder setWatermarkBitmap(Bitmap watermarkBitmap) {
            this.watermarkBitmap = watermarkBitmap;
            return this;
        }

        public Builder setShowSaveLocal(boolean showSaveLocal) {
            this.showSaveLocal = showSaveLocal;
            return this;
        }

        /**
         * Each call makes a new config from the builder's values at that moment, so one builder
         * can build several configs.
         */
        public SnsShareImageConfig build() {
            return new SnsShareImageConfig(this);
        }
    }
}
