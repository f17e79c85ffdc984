package com.zenrimex.cyvabex.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap to compressed bytes: by quality until the bytes fit a size, after scaling the bitmap into
 * a box, or at one fixed quality.
 */
public final class CompressUtils {

    /** The quality a photo is first written at, and the only one compressOnlyQuality uses. */
    private static final int START_QUALITY = 90;
    private static final int MIN_QUALITY = 10;

    private CompressUtils() {
    }

    /** Lowers the quality in steps of 10 until the bytes are at most threshold (or the quality is 10). */
    public static ByteArrayOutputStream compress(Bitmap bitmap, Bitmap.CompressFormat format, long threshold) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        int quality = START_QUALITY;
        bitmap.compress(format, quality, os);
        while (threshold > 0 && os.size() > threshold && quality > MIN_QUALITY) {
            quality -= 10;
            os.reset();
            bitmap.compress(format, quality, os);
        }
        return os;
    }

    /** Scales the bitmap down to fit inside width × height (keeping its shape), then compresses it. */
    public static ByteArrayOutputStream compress(Bitmap bitmap, Bitmap.CompressFormat format, int width, int height, long threshold) {
        Bitmap scaled = bitmap;
        if (width > 0 && height > 0 && (bitmap.getWidth() > width || bitmap.getHeight() > height)) {
            float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
            scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        return compress(scaled, format, threshold);
    }

    public static ByteArrayOutputStream compressOnlyQuality(Bitmap bitmap, Bitmap.CompressFormat format) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(format, START_QUALITY, os);
        return os;
    }
}
