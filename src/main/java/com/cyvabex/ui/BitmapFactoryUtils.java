package com.cyvabex.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Decoding helpers that read the bounds first, then decode into a reusable mutable bitmap of the
 * same size when it is large enough, retrying without reuse if that decode throws.
 */
public abstract class BitmapFactoryUtils {
    public static Bitmap decodeFile(String pathName) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }

        options.inSampleSize = 1;

        /*
        The inMutable field, if set to true, indicates that the output of the decoding methods should
        be a bitmap that can be modified (i.e., mutable). If this field is set to false, it indicates
        that the output bitmap should be immutable
         */
        options.inMutable = true;

        // The reuse candidate is allocated at the full original size, so with inSampleSize 1 it
        // always fits exactly.
        Bitmap bitmap = Bitmap.createBitmap(options.outWidth, options.outHeight, options.inPreferredConfig);
        if (canUseForInBitmap(bitmap, options)) {
            options.inBitmap = bitmap;
        }

        options.inJustDecodeBounds = false;

        try {
            // Decoding into inBitmap throws if the candidate can't be reused; the catch retries
            // with a freshly allocated bitmap.
            return BitmapFactory.decodeFile(pathName, options);
        } catch (Throwable ignore) {
            options.inBitmap = null;
            return BitmapFactory.decodeFile(pathName, options);
        }
    }

    public static Bitmap decodeFile(String pathName, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }

        // E.g. 4000×3000 with a 1000×750 request gives inSampleSize 2.
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        /*
        The inMutable field, if set to true, indicates that the output of the decoding methods should
        be a bitmap that can be modified (i.e., mutable). If this field is set to false, it indicates
        that the output bitmap should be immutable
         */
        options.inMutable = true;

        Bitmap bitmap = Bitmap.createBitmap(options.outWidth, options.outHeight, options.inPreferredConfig);
        if (canUseForInBitmap(bitmap, options)) {
            options.inBitmap = bitmap;
        }

        options.inJustDecodeBounds = false;

        try {
            return BitmapFactory.decodeFile(pathName, options);
        } catch (Throwable ignore) {
            options.inBitmap = null;
            return BitmapFactory.decodeFile(pathName, options);
        }
    }

    public static Bitmap decodeResource(Resources res, int id) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, id, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }

        options.inSampleSize = 1;

        /*
        The inMutable field, if set to true, indicates that the output of the decoding methods should
        be a bitmap that can be modified (i.e., mutable). If this field is set to false, it indicates
        that the output bitmap should be immutable
         */
        options.inMutable = true;

        Bitmap bitmap = Bitmap.createBitmap(options.outWidth, options.outHeight, options.inPreferredConfig);
        if (canUseForInBitmap(bitmap, options)) {
            options.inBitmap = bitmap;
        }

        options.inJustDecodeBounds = false;

        try {
            return BitmapFactory.decodeResource(res, id, options);
        } catch (Throwable ignore) {
            options.inBitmap = null;
            return BitmapFactory.decodeResource(res, id, options);
        }
    }

    /**
     * inSampleSize must be at least 1, or the divisions below throw.
     */
    public static boolean canUseForInBitmap(Bitmap candidate, BitmapFactory.Options targetOptions) {
        /*
        The reused bitmap must be at least as large as the bitmap that is going to be decoded.
         */
        int width = targetOptions.outWidth / targetOptions.inSampleSize;
        int height = targetOptions.outHeight /targetOptions.inSampleSize;
        int bytesPerPixel = getBytesPerPixel(candidate.getConfig());
        // E.g. 4000×3000 at inSampleSize 2 in ARGB_8888: 2000 × 1500 × 4 = 12,000,000 bytes.
        int bytes = width * height * bytesPerPixel;

        try {
            return bytes <= candidate.getAllocationByteCount();
        } catch (NullPointerException ignore) {
            // If reading the allocation size throws NullPointerException, the bytes in use (rows ×
            // row bytes) are compared instead.
            return bytes <= candidate.getHeight() * candidate.getRowBytes();
        }
    }


    /**
     * A helper function to return the byte usage per pixel of a bitmap based on its configuration.
     */
    public static int getBytesPerPixel(Bitmap.Config config) {
        // A null config is counted as ARGB_8888, and every config not listed is counted as 4 bytes
        // per pixel.
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        switch (config) {
            case ALPHA_8:
                return 1;
            case ARGB_4444:
            case RGB_565:
                return 2;
            default:
                return 4;
        }
    }


    /**
     * Returns a power of two. With the strict '>' below, 4000×3000 against 1000×750 halves to
     * 2000×1500, doubles once to 2, then stops because 1000 > 1000 is false.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // reqWidth、reqHeight 为可用显示区域的宽和高
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        /*
         如果原始图像的宽或高比预期显示尺寸大
         先对分，然后保留将得到的值（再除以2）大于要求宽的值。
         然后再比较对2的倍数一直除过去.
         */
        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // 计算压缩过程的2的最大倍数，
            // (保证图像一定能在可用区域完整显示的尽可能大的尺寸）
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * inOpt may be null. On OutOfMemoryError it is changed in place, so the caller sees the
     * altered options. Returns null if the retry hits an I/O error. An OutOfMemoryError from the
     * retry is not caught here.
     */
    public static Bitmap decodeImageFileSafely(String imageFile, BitmapFactory.Options inOpt) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(imageFile, inOpt);
        } catch (OutOfMemoryError e) {
            if (inOpt == null) {
                inOpt = new BitmapFactory.Options();
            }
            inOpt.inDither = false;
            inOpt.inPurgeable = true;
            // 5 MiB scratch buffer for the second decode attempt.
            inOpt.inTempStorage = new byte[5 * 1024 * 1024];
            inOpt.inJustDecodeBounds = false;
            File file = new File(imageFile);
            FileInputStream is = null;
            try {
                is = new FileInputStream(file);
                bitmap = BitmapFactory.decodeFileDescriptor(is.getFD(), null,
                        inOpt);
            } catch (IOException e1) {
                e1.printStackTrace();

            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        return bitmap;
    }
}
