/*
 * Turns images into JPEG files, reads image sizes and EXIF orientation, rotates bitmaps, and works
 * out sample and preview sizes. The URI-based JPEG methods load a bitmap through Glide, bounded by
 * a screen-sized box. They compress it with CompressUtils, write the bytes to a file and return
 * false after logging any failure. The size helpers decode only the bounds and swap width and
 * height when EXIF reports a quarter turn. getPreviewBitmapSize feeds getBitmapSizeWithOrientation
 * into getPreviewImageSize, and loadBitmapWithCorrectOrientation decodes through
 * BitmapFactoryUtils.decodeImageFileSafely before rotating. All methods are static and share no
 * state.
 */
package com.cyvabex.ui;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.Target;
import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.imageviewer.ImageViewerFile;
import com.zenrimex.cyvabex.loader.GlideApp;
import com.zenrimex.cyvabex.loader.ImageLoader;
import com.zenrimex.cyvabex.utils.CompressUtils;
import com.zenrimex.cyvabex.utils.LogUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;

public abstract class BitmapUtil {

    /**
     * Every failure is swallowed, so the caller cannot tell whether the file was written; compress
     * is passed straight to Bitmap.compress as the JPEG quality.
     */
    public static void saveBitmapToFile(Bitmap bitmap, String saveFile, int compress) {
        try (BufferedOutputStream out = new BufferedOutputStream(
                new FileOutputStream(saveFile))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, compress, out);
            out.flush();
        } catch (Throwable ignore) {
        }
    }

    /**
     * Glide scales the image to fit inside screenWidth x screenHeight while keeping its aspect
     * ratio (centerInside), and CompressUtils then compresses it against threshold.
     */
    public static boolean bitmap2Jpeg(Context context, Uri imageUri, File imageFile, int screenWidth, int screenHeight, long threshold) {
        RequestBuilder<Bitmap> builder = GlideApp
                .with(context)
                .asBitmap()
                .override(screenWidth, screenHeight)
                .centerInside()
                .load(imageUri);
        Bitmap bitmap = ImageLoader.getGlideBitmapInBackground(builder);
        try {
            ByteArrayOutputStream os = CompressUtils.compress(bitmap,
                            Bitmap.CompressFormat.JPEG,
                            threshold);

            // try-with-resources closes the stream even when the write throws, and that exception
            // then reaches the outer catch, which returns false.
            try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                fos.write(os.toByteArray());
                fos.flush();
            }

            return true;
        } catch (Throwable e) {
            LogUtils.e("BitmapUtil" , "compress bitmap to file fail" , e);
            return false;
        }
    }

    public static boolean bitmap2JpegCompressOnlyQuality(Uri imageUri, File imageFile) {
        int screenWidth = MtcUtils.getScreenWidth(JTApp.sContext);
        int screenHeight = MtcUtils.getScreenHeight(JTApp.sContext);

        // Makes screenWidth the longer side, so a 1080x2340 screen becomes a 2340x1080 landscape
        // box.
        if (screenWidth <= screenHeight) {
            int temp = screenWidth;
            screenWidth = screenHeight;
            screenHeight = temp;
        }

        // The size is read after EXIF orientation is applied, so a photo stored landscape but
        // tagged as rotated counts as portrait; if the URI cannot be opened, both values are 0.
        int[] imageSize = BitmapUtil.getBitmapSizeWithOrientation(JTApp.sContext, imageUri);

        int width = imageSize[0];
        int height = imageSize[1];


        // Images that isLongSize accepts are loaded at full size (Target.SIZE_ORIGINAL), so they
        // are not shrunk to the screen box.
        if(ImageViewerFile.Companion.isLongSize(width, height)) {
            screenWidth = Target.SIZE_ORIGINAL;
            screenHeight = Target.SIZE_ORIGINAL;
        }
        else {

            // For a portrait image the box is swapped back to 1080x2340, so centerInside fits the
            // image's long side against the screen's long side.
            if (width < height) {

                int temp = screenWidth;
                screenWidth = screenHeight;
                screenHeight = temp;
            }
        }

        RequestBuilder<Bitmap> builder = GlideApp
                .with(JTApp.sContext)
                .asBitmap()
                .override(screenWidth, screenHeight)
                .centerInside()
                .load(imageUri);

        Bitmap bitmap = ImageLoader.getGlideBitmapInBackground(builder);
        // A null bitmap is rejected here, before compression, and logged as a likely out-of-memory
        // failure.
        if(bitmap == null) {
            LogUtils.e("BitmapUtil" , "compress bitmap to file fail, maybe oom");
            return false;
        }
        try {
            ByteArrayOutputStream os = CompressUtils.compressOnlyQuality(bitmap,
                            Bitmap.CompressFormat.JPEG);

            try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                fos.write(os.toByteArray());
                fos.flush();
            }

            return true;
        } catch (Throwable e) {
            LogUtils.e("BitmapUtil" , "compress bitmap to file fail", e);
            return false;
        }
    }

    /**
     * Errors are swallowed and nothing is returned, so a failed write leaves no trace for the
     * caller.
     */
    public static void bitmap2Jpeg(Bitmap bitmap, File file, int screenWidth, int screenHeight, long threshold) {

        try {
            ByteArrayOutputStream os = CompressUtils.compress(bitmap,
                    Bitmap.CompressFormat.JPEG,
                    screenWidth,
                    screenHeight,
                    threshold);

            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(os.toByteArray());
                fos.flush();
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * 将图片按照某个角度进行旋转
     *
     * @param bm     需要旋转的图片
     * @param degree 旋转角度
     * @return 旋转后的图片
     */
    public static Bitmap rotateGlideLoadedBitmap(Bitmap bm, int degree) {
        // A null bitmap or a zero angle returns the input unchanged; otherwise the bitmap is
        // rotated about its centre with filtering enabled.
        if (bm != null && degree != 0) {
            Bitmap returnBm = null;
            // 根据旋转角度，生成旋转矩阵
            Matrix matrix = new Matrix();
            matrix.setRotate(degree, ((float) bm.getWidth() / (float) 2), ((float) bm.getHeight() / (float) 2));
            // 将原始图片按照旋转矩阵进行旋转，并得到新的图片
            try {
                returnBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
                        bm.getHeight(), matrix, true);
            } catch (OutOfMemoryError e) {
                returnBm = null;
                e.printStackTrace();
            } finally {
                // If createBitmap runs out of memory, the original unrotated bitmap is returned,
                // so a non-null input never yields null; the original is not recycled here.
                if (null == returnBm)
                    returnBm = bm;
            }

            return returnBm;
        }

        return bm;

    }

    public static Bitmap loadBitmapWithCorrectOrientation(String filePath, int sampleSize) {
        Bitmap bitmap;
        int[] size = getBitmapSize(filePath);
        // degree holds the decode sample size here, not an angle: a 4000-pixel-wide image with
        // sampleSize 1000 gives 4; a sampleSize of 0 throws ArithmeticException.
        int degree = size[0] / sampleSize;
        int orientation = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            String orientantionString = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);
            // A missing orientation tag makes parseInt throw; the catch keeps orientation at 0, so
            // the image is not rotated and the width-based value stands.
            orientation = Integer.parseInt(orientantionString);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90
                    || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                // For quarter-turn images the stored height becomes the displayed width, so the
                // height is divided instead.
                degree = size[1] / sampleSize;
            }

        } catch (Throwable e) {
        }

        BitmapFactory.Options inOpt = new BitmapFactory.Options();
        // Values of 1 or less leave the default sample size of Options untouched.
        if (degree > 1) {
            inOpt.inSampleSize = degree;
        }
        inOpt.inJustDecodeBounds = false;
        // RGB_565 takes 2 bytes per pixel against 4 for ARGB_8888, halving the memory of the
        // decoded bitmap.
        inOpt.inPreferredConfig = Bitmap.Config.RGB_565;
        bitmap = BitmapFactoryUtils.decodeImageFileSafely(filePath, inOpt);

        if (bitmap == null) {
            return null;
        }
        // Values not listed in the switch, such as FLIP_HORIZONTAL or TRANSPOSE, leave an identity
        // matrix, yet the bitmap still goes through createBitmap.
        if (orientation != 0) {
            Matrix matrix = new Matrix();
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                case ExifInterface.ORIENTATION_FLIP_VERTICAL: {
                    matrix.setRotate(180);
                    break;
                }
                case ExifInterface.ORIENTATION_ROTATE_90:
                case ExifInterface.ORIENTATION_TRANSVERSE: {
                    matrix.setRotate(90);
                    break;
                }
                case ExifInterface.ORIENTATION_ROTATE_270: {
                    matrix.setRotate(270);
                    break;
                }
            }
            try {
                // If the rotated copy cannot be allocated, the catch keeps the unrotated decoded
                // bitmap.
                Bitmap scal = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                if (bitmap != scal) {
                    bitmap = scal;
                }
            } catch (OutOfMemoryError e) {
            }
        }
        return bitmap;
    }

    /**
     * 取 EXIF 中保存的方向旋转角度。
     *
     * @param filePath 文件路径。
     * @param defVal   默认角度。
     * @return 图片旋转的角度。
     */
    public static int getBitmapDegree(String filePath, int defVal) {
        // Maps the EXIF orientation to a clockwise angle and treats mirrored values as their
        // nearest rotation. A missing tag reads as -1, matches no case and returns defVal, as does
        // any failure to read the file.
        int degree = defVal;
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            switch (orientation) {
                case ExifInterface.ORIENTATION_UNDEFINED:
                case ExifInterface.ORIENTATION_NORMAL:
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL: {
                    degree = 0;
                    break;
                }
                case ExifInterface.ORIENTATION_ROTATE_180:
                case ExifInterface.ORIENTATION_FLIP_VERTICAL: {
                    degree = 180;
                    break;
                }
                case ExifInterface.ORIENTATION_ROTATE_270:
                case ExifInterface.ORIENTATION_TRANSPOSE: {
                    degree = 270;
                    break;
                }
                case ExifInterface.ORIENTATION_ROTATE_90:
                case ExifInterface.ORIENTATION_TRANSVERSE: {
                    degree = 90;
                    break;
                }
            }
        } catch (Throwable ignore) {
        }
        return degree;
    }

    /**
     * 取 EXIF 中保存的方向旋转角度。
     *
     * @param fileDesc 文件描述。
     * @param defVal   默认角度。
     * @return 图片旋转的角度。
     */
    public static int getBitmapDegree(FileDescriptor fileDesc, int defVal) {
        // Works like the path-based version but reads from a descriptor that stays open; the
        // caller remains responsible for closing it.
        int degree = defVal;
        try {
            ExifInterface exifInterface = new ExifInterface(fileDesc);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            switch (orientation) {
                case ExifInterface.ORIENTATION_UNDEFINED:
                case ExifInterface.ORIENTATION_NORMAL:
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL: {
                    degree = 0;
                    break;
                }
                case ExifInterface.ORIENTATION_ROTATE_180:
                case ExifInterface.ORIENTATION_FLIP_VERTICAL: {
                    degree = 180;
                    break;
                }
                case ExifInterface.ORIENTATION_ROTATE_270:
                case ExifInterface.ORIENTATION_TRANSPOSE: {
                    degree = 270;
                    break;
                }
                case ExifInterface.ORIENTATION_ROTATE_90:
                case ExifInterface.ORIENTATION_TRANSVERSE: {
                    degree = 90;
                    break;
                }
            }
        } catch (Throwable ignore) {
        }
        return degree;
    }

    /**
     * Doubles the power-of-two sample size while half of each dimension still meets its
     * requirement. For a 4000x3000 image and 1000x750, the halves are 2000x1500: size 2 passes,
     * size 4 gives 1000x750 and passes, size 8 fails, so 4 is returned.
     */
    public static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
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
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * 取指定位图的原始尺寸。
     *
     * @param filePath 文件路径。
     * @return 位图尺寸数组。
     */
    public static int[] getBitmapSize(String filePath) {
        int[] size = new int[2];
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // No pixels are decoded here; on a missing or undecodable file BitmapFactory leaves the
        // out fields at -1.
        BitmapFactory.decodeFile(filePath, options);
        size[0] = options.outWidth;
        size[1] = options.outHeight;
        return size;
    }

    /**
     * 返回指定 URI 对应的位图原始尺寸。
     *
     * @param uri 指定的图片 URI。
     * @return 位图尺寸数组。
     */
    public static int[] getBitmapSize(Context context, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // If the URI cannot be opened, the decode is skipped and the out fields are returned as
        // the new Options left them.
        try (AssetFileDescriptor afd = context.getContentResolver().openAssetFileDescriptor(uri, "r")) {
            if (afd != null) {
                BitmapFactory.decodeFileDescriptor(afd.getFileDescriptor(), null, options);
            }
        } catch (Throwable ignore) {
        }
        return new int[] {options.outWidth, options.outHeight};
    }

    /**
     * 取指定 URI 的原始位图尺寸。
     *
     * @param context  应用上下文。
     * @param imageUri 图片 URI。
     * @return 处理后的位图尺寸数组。
     */
    public static int[] getBitmapSizeWithOrientation(Context context, Uri imageUri) {
        // The array stays {0, 0} when the URI cannot be opened or any step throws.
        int[] size = new int[2];
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        try (AssetFileDescriptor afd = context.getContentResolver().openAssetFileDescriptor(imageUri, "r")) {
            if (afd != null) {
                FileDescriptor fd = afd.getFileDescriptor();
                BitmapFactory.decodeFileDescriptor(fd, null, o);
                ExifInterface exivInterface = new ExifInterface(fd);
                int orientation = exivInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                // Orientations that turn the image by a quarter swap the decoded width and height,
                // so the result is the displayed size.
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90 ||
                        orientation == ExifInterface.ORIENTATION_ROTATE_270 ||
                        orientation == ExifInterface.ORIENTATION_TRANSVERSE) {
                    size[0] = o.outHeight;
                    size[1] = o.outWidth;
                } else {
                    size[0] = o.outWidth;
                    size[1] = o.outHeight;
                }
            }
        } catch (Throwable ignore) {
        }
        return size;
    }

    public static int[] getBitmapSizeWithOrientation(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // Missing EXIF data yields 0 here, so the stored dimensions are returned unswapped.
        int degree = getBitmapDegree(filePath, 0);
        if (degree == 90 || degree == 270) {
            return new int[] {options.outHeight, options.outWidth};
        } else {
            return new int[] {options.outWidth, options.outHeight};
        }
    }

    /**
     * 取图片的预览尺寸。
     *
     * @param context  上下文。
     * @param filePath 图片路径。
     * @return 缩放后的图片尺寸。
     */
    public static int[] getPreviewBitmapSize(Context context, String filePath) {
        int[] imageSize = getBitmapSizeWithOrientation(filePath);
        return getPreviewImageSize(context, imageSize[0], imageSize[1]);
    }

    /**
     * 根据屏幕尺寸计算适合显示尺寸。
     *
     * @param context 上下文。
     * @param width   图片原始宽度。
     * @param height  图片原始高度。
     * @return 缩放后的图片尺寸。
     */
    public static int[] getPreviewImageSize(Context context, int width, int height) {
        // Scales the image so its area equals the screen's while keeping its aspect ratio: a
        // 1080x2340 screen and a 4000x3000 image give a scale of about 0.459, so roughly
        // 1835x1376.
        double scale = Math.sqrt((double)MtcUtils.getScreenWidth(context) * MtcUtils.getScreenHeight(context) / (width * height));
        int w = (int)(width * scale), h = (int)(height * scale);
        int value = ImageLoader.getOpenGLRenderLimitValue();
        // Only the height is capped at the render limit, and the width shrinks in proportion: with
        // a limit of 4096, a size of 1000x5000 becomes 819x4096.
        if (h > value) {
            w = w * value / h;
            h = value;
        }
        return new int[] {w, h};
    }

    /**
     * Tries configurations from 4 bytes per pixel down to 2; if RGB_565 also runs out of memory,
     * the OutOfMemoryError reaches the caller.
     */
    public static Bitmap createBitmap(int width, int height) {
        try {
            return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            try {
                return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            } catch (OutOfMemoryError e1) {
                return Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            }
        }
    }
}
