/*
 * Static helpers for sharing and saving media built from a SnsShareConfig. onShare prepares a
 * share file on the io scheduler: it picks an image, adding a watermark where it can, or a video,
 * and falls back to plain text. It then opens a system chooser on the main thread. onShareAudio
 * sends an audio file together with text, and onSaveLocalCyvaBexDir copies an image into the save
 * location once write-storage permission is granted. The getShareFile overloads write a
 * timestamped PNG into the shared external share directory, and each call first wipes that
 * directory through deleteOldShareFiles, so a file from an earlier call does not survive the next
 * one.
 */
package com.zenrimex.cyvabex.invitation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.media.MediaUtilsKt;
import com.zenrimex.cyvabex.rx.RxParameter;
import com.zenrimex.cyvabex.rx.RxSchedulers;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.zenrimex.cyvabex.snsshare.SnsShareAudioConfig;
import com.zenrimex.cyvabex.snsshare.SnsShareConfig;
import com.zenrimex.cyvabex.snsshare.SnsShareContentConfig;
import com.zenrimex.cyvabex.snsshare.SnsShareImageConfig;
import com.zenrimex.cyvabex.snsshare.SnsShareVideoConfig;
import com.zenrimex.cyvabex.utils.JTPermissions;
import com.zenrimex.cyvabex.utils.MediaUtils;
import com.zenrimex.cyvabex.utils.SdkUtils;
import com.zenrimex.cyvabex.utils.ThirdPartAppUtils;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.cyvabex.R;
import com.cyvabex.ui.BitmapFactoryUtils;
import com.cyvabex.ui.BitmapUtil;
import com.cyvabex.ui.MtcUtils;

import io.reactivex.Observable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;

public abstract class InvitationUtils {

    /**
     * Returns an Observable that emits whatever ThirdPartAppUtils.startActivity returns for the
     * chooser; nothing happens until it is subscribed.
     */
    public static Observable onShare(Context context, SnsShareConfig shareConfig) {
        return Observable.just(new RxParameter(context, shareConfig))
                .observeOn(Schedulers.io())
                .map(new Function<RxParameter, RxParameter>() {

                    @Override
                    public RxParameter apply(RxParameter p1) throws Exception {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        SnsShareImageConfig imageConfig = ((SnsShareConfig) p1.getParamY()).getImageConfig();
                        SnsShareVideoConfig videoConfig = ((SnsShareConfig) p1.getParamY()).getVideoConfig();
                        File shareFile = null;

                        // Image sources are tried in order: in-memory bitmap, file path, resource
                        // id, then the config's watermark bitmap. Only the first two pass through
                        // getWatermarkBitmap.
                        if (imageConfig != null) {
                            shareIntent.setType("image/*");
                            if (imageConfig.getBitmap() != null) {
                                shareFile = getShareFile(((Context) p1.getParamX()), getWatermarkBitmap(((Context) p1.getParamX()), imageConfig.getBitmap()));
                            } else if (!TextUtils.isEmpty(imageConfig.getBitmapPath())) {
                                Bitmap bitmap = null;
                                try {
                                    // If decoding the full file runs out of memory, the image is
                                    // reloaded at screen width with orientation correction.
                                    bitmap = BitmapFactoryUtils.decodeFile(imageConfig.getBitmapPath());
                                } catch (OutOfMemoryError e) {
                                    bitmap = BitmapUtil.loadBitmapWithCorrectOrientation(
                                            imageConfig.getBitmapPath(), ((Context) p1.getParamX()).getResources().getDisplayMetrics().widthPixels);
                                }
                                // A path that yields no bitmap leaves shareFile null, which turns
                                // the share into plain text.
                                if (bitmap != null) {
                                    shareFile = getShareFile(((Context) p1.getParamX()), getWatermarkBitmap(((Context) p1.getParamX()), bitmap));
                                }
                            } else if (imageConfig.getResourceId() != 0) {
                                shareFile = getShareFile(((Context) p1.getParamX()), imageConfig.getResourceId());
                            } else if (imageConfig.getWatermarkBitmap() != null) {
                                shareFile = getShareFile(((Context) p1.getParamX()), imageConfig.getWatermarkBitmap());
                            }
                        } else if (videoConfig != null && !TextUtils.isEmpty(videoConfig.getVideoPath())) {
                            shareIntent.setType("video/*");
                            // The video is shared from its own path and is not copied into the
                            // share directory.
                            shareFile = new File(videoConfig.getVideoPath());
                        }

                        boolean sharePlainText = shareFile == null;
                        if (!sharePlainText) {
                            try {
                                Uri fileUri = getMediaUri(((Context) p1.getParamX()), shareFile, shareIntent);
                                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                            } catch (IllegalArgumentException e) {
                                sharePlainText = true;
                            }
                        }

                        if (sharePlainText) { // show plain text
                            // Plain text replaces the image or video MIME type set earlier, and
                            // the text comes from the content config plus the extra summary.
                            shareIntent.putExtra(Intent.EXTRA_TEXT, ((SnsShareConfig) p1.getParamY()).getContentConfig().getCommonShareText(((SnsShareConfig) p1.getParamY()).getExtraSummary()));
                            shareIntent.setType("text/plain");
                        }

                        // The prepared intent travels to the main-thread step along with the
                        // context, replacing the config.
                        return new RxParameter(((Context) p1.getParamX()), shareIntent);
                    }
                }).observeOn(RxSchedulers.Companion.mainThread())
                .map(new Function<RxParameter, Boolean>() {

                    @Override
                    public Boolean apply(RxParameter p1) throws Exception {
                        // The chooser must start on the main thread, which is why the observeOn
                        // switch comes before this step.
                        Intent chooserIntent = Intent.createChooser(((Intent) p1.getParamY()), ((Context) p1.getParamX()).getString(R.string.Share_to));
                        return ThirdPartAppUtils.startActivity((Context) p1.getParamX(), chooserIntent);
                    }
                });
    }

    /**
     * No scheduler switch is applied, so the work runs on the subscribing thread. The config must
     * carry an audio config with a path, and a URI failure from getMediaUri is not caught, so it
     * reaches the subscriber as an error.
     */
    public static Observable<Boolean> onShareAudio(Context context, SnsShareConfig shareConfig) {
        return Observable.just(new RxParameter(context, shareConfig))
                .map(new Function<RxParameter, Boolean>() {

                    @Override
                    public Boolean apply(RxParameter p1) throws Exception {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        SnsShareContentConfig contentConfig = ((SnsShareConfig) p1.getParamY()).getContentConfig();
                        SnsShareAudioConfig audioConfig = ((SnsShareConfig) p1.getParamY()).getAudioConfig();
                        File shareFile = null;
                        shareIntent.setType("audio/*");
                        shareFile = new File(audioConfig.getAudioPath());

                        Uri fileUri = getMediaUri(((Context) p1.getParamX()), shareFile, shareIntent);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                        // Unlike onShare, both the audio stream and the share text are attached.
                        shareIntent.putExtra(Intent.EXTRA_TEXT, contentConfig.getCommonShareText(((SnsShareConfig) p1.getParamY()).getExtraSummary()));
                        Intent chooserIntent = Intent.createChooser(shareIntent, ((Context) p1.getParamX()).getString(R.string.Share_to));
                        return ThirdPartAppUtils.startActivity(((Context) p1.getParamX()), chooserIntent);
                    }
                });
    }

    /**
     * A denied permission is filtered out, so the stream then emits nothing. zipWith pairs the
     * granted result with the config, and each save emits true on success or false after a failure
     * toast.
     */
    public static Observable onSaveLocalCyvaBexDir(FragmentActivity activity, SnsShareConfig shareConfig) {
        return JTPermissions.Companion.requestForWriteStorage(activity)
                .filter(jtPermission -> jtPermission.granted)
                .zipWith(Observable.just(shareConfig), (jtPermission, shareConfig1) -> shareConfig1)
                .flatMap(new Function<SnsShareConfig, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> apply(SnsShareConfig shareInfo) throws Exception {
                        return Observable.just(shareInfo)
                                .map(new Function<SnsShareConfig, String>() {
                                    @Override
                                    public String apply(SnsShareConfig shareConfig) throws Exception {
                                        // Only a non-empty bitmap path can be saved; anything else
                                        // throws a JTException, which reaches the failure toast
                                        // and becomes false.
                                        String imagePath = shareConfig.getImageConfig() == null
                                                || TextUtils.isEmpty(shareConfig.getImageConfig().getBitmapPath()) ?
                                                null : shareConfig.getImageConfig().getBitmapPath();

                                        if (imagePath == null) {
                                            throw Exceptions.propagate(new JTException());
                                        }

                                        return imagePath;
                                    }
                                })
                                .doOnNext(new Consumer<String>() {
                                    @Override
                                    public void accept(String imagePath) throws Exception {
                                        File sourceFile = new File(imagePath);
                                        // The destination comes from
                                        // MediaUtilsKt.createSaveFilePath for the same path, and
                                        // saveMediaFile copies the source file there.
                                        File destFile = new File(MediaUtilsKt.createSaveFilePath(imagePath, true));
                                        MediaUtilsKt.saveMediaFile(sourceFile, destFile);
                                    }
                                })
                                .map(new Function<String, Boolean>() {
                                    @Override
                                    public Boolean apply(String imagePath) throws Exception {
                                        return true;
                                    }
                                })
                                .compose(RxUtilsKt.ioTransformer())
                                .doOnNext(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        // The application context is used for the toast, so it
                                        // does not depend on the activity still being alive.
                                        ToastUtils.success(JTApp.sContext, R.string.Save_successfully, R.drawable.ic_custom_toast_img_save);
                                    }
                                })
                                .doOnError(new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        // After the failure toast, onErrorReturnItem turns the
                                        // error into false, so the outer stream does not fail.
                                        ToastUtils.fail(JTApp.sContext, R.string.Save_failed);
                                    }
                                })
                                .onErrorReturnItem(false);
                    }
                });
    }

    /**
     * Bitmaps narrower than 720 px, and null, are returned unchanged. Otherwise a same-size copy
     * gets the water_print drawable at the left margin, its bottom edge the bottom margin above
     * the image's bottom. For example, a 1280-pixel-high image, a 60-pixel mark and a 24-pixel
     * margin give y = 1280 - 60 - 24 = 1196. If the new bitmap cannot be created, the original is
     * returned without a watermark.
     */
    public static Bitmap getWatermarkBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null || bitmap.getWidth() < 720) {
            return bitmap;
        }

        Bitmap watermark = BitmapFactoryUtils.decodeResource(context.getResources(), R.drawable.water_print);
        Bitmap newBitmap = BitmapUtil.createBitmap(
                bitmap.getWidth(),
                bitmap.getHeight());
        if (newBitmap != null) {

            Canvas cv = new Canvas(newBitmap);
            cv.drawBitmap(bitmap, 0, 0, null);// 在 0，0坐标开始画入src
            cv.drawBitmap(watermark, context.getResources().getDimensionPixelOffset(
                    R.dimen.share_watermark_margin_left),
                    bitmap.getHeight() - watermark.getHeight() -
                            context.getResources().getDimensionPixelOffset(
                                    R.dimen.share_watermark_margin_bottom), null);
            cv.save();
            cv.restore();
            return newBitmap;
        } else {
            return bitmap;
        }
    }

    /**
     * From Android N on, a content URI is built with the authority package name + ".fileprovider"
     * and read permission is granted. setFlags replaces any flags already on the intent. Older
     * versions use a plain file URI.
     */
    public static Uri getMediaUri(Context context, File shareFile, Intent shareIntent) {
        Uri fileUri;
        if (SdkUtils.hasN()) {
            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            fileUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName()+".fileprovider", shareFile);
        } else {
            fileUri = Uri.fromFile(shareFile);
        }
        return fileUri;
    }

    /**
     * Wipes the share directory, then writes the decoded resource as a PNG named by the current
     * time in milliseconds. Write errors are swallowed, so the returned File may be missing or
     * empty.
     */
    public static File getShareFile(Context context, int resourceId) {
        deleteOldShareFiles(context);

        String dirName = MediaUtils.createShareExternalStorageDir(context);
        String fileName = System.currentTimeMillis() + ".png";
        File file = new File(dirName, fileName);

        // The write happens only when no non-empty file of that name exists yet.
        if (!file.exists() || file.length() == 0) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap bitmap = BitmapFactoryUtils.decodeResource(context.getResources(), resourceId);
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                // ignore
            }
        }

        return file;
    }

    /**
     * Same steps as the resource overload, but the given bitmap is compressed directly; errors are
     * again swallowed.
     */
    public static File getShareFile(Context context, Bitmap bitmap) {
        deleteOldShareFiles(context);

        String dirName = MediaUtils.createShareExternalStorageDir(context);
        String fileName = System.currentTimeMillis() + ".png";
        File file = new File(dirName, fileName);

        if (!file.exists() || file.length() == 0) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                // ignore
            }
        }

        return file;
    }

    /**
     * Resolves the share directory path and clears it with MtcUtils.deleteDir; an empty path skips
     * the deletion.
     */
    public static void deleteOldShareFiles(Context context) {
        String dirName = MediaUtils.createShareExternalStorageDir(context);
        if (!TextUtils.isEmpty(dirName))
            MtcUtils.deleteDir(new File(dirName));
    }
}
