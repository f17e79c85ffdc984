/*
 * Shares chat messages either out to other apps through the RxSnsShareDialog share sheet or, for
 * text, photos and videos, to another user inside the chat. shareToOtherApp picks a route from the
 * message type. Text and links share their content directly, while photos and videos first resolve
 * a usable local file from the message's JSON content through IMUtils.checkLocalPath and then call
 * the path-based overload. A progress dialog appears only if that resolution takes longer than 1.5
 * seconds, and it is hidden when the stream ends, which is tied to the activity's lifecycle. The
 * in-chat variants build an outgoing CallLog and hand it to MtcUserManager.
 */
package com.zenrimex.cyvabex.im;

import io.reactivex.ObservableTransformer;
import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cyvabex.bean.ImSystemInfo;
import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment;
import com.zenrimex.cyvabex.dialog.rx.RxSnsShareDialog;
import com.zenrimex.cyvabex.events.ImTracker;
import com.zenrimex.cyvabex.loader.ImageLoader;
import com.zenrimex.cyvabex.loader.JTEncryptedUtilsKt;
import com.zenrimex.cyvabex.manager.MtcUserManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.oss.OSSUtilsKt;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.zenrimex.cyvabex.snsshare.SnsShareConfig;
import com.zenrimex.cyvabex.snsshare.SnsShareContentConfig;
import com.zenrimex.cyvabex.snsshare.SnsShareImageConfig;
import com.zenrimex.cyvabex.snsshare.SnsShareVideoConfig;
import com.cyvabex.R;

import io.reactivex.Observable;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public abstract class ShareManager {
    /**
     * 分享 im 到其他 app
     */
    public static void shareToOtherApp(RxAppCompatActivity activity, CallLog callLog) {
        // "At", "AtAll", "AtSelf", "Text" and any type starting with "Text." share as text. Any
        // other unlisted type returns immediately, so it is neither shared nor tracked.
        switch (callLog.getType()) {
            case "At":
            case "AtAll":
            case "AtSelf":
            case "Text":
                shareTextToOtherApp(activity, callLog);
                break;
            case "Photo":
                shareImageToOtherApp(activity, callLog);
                break;
            case "Movie":
                shareVideoToOtherApp(activity, callLog);
                break;
            case "Link":
                shareLinkToOtherApp(activity, callLog);
                break;
            default:
                if (callLog.getType().startsWith("Text.")) {
                    shareTextToOtherApp(activity, callLog);
                    break;
                }
                return;
        }
        // Tracking happens only after a share was started and only for messages whose uid is
        // "0_1".
        if ("0_1".equals(callLog.getUid())) {
            ImTracker.systemMsgShare(callLog);
        }
    }

    /**
     * 分享文本到其他 app
     */
    public static void shareTextToOtherApp(FragmentActivity activity, CallLog callLog) {
        // Shares the message content as plain text with a share-url source of "it". The dialog
        // stream is subscribed without handlers; its results are handled by snsShareTransformer.
        new RxSnsShareDialog.Builder(activity
                , activity.getString(R.string.Share)
                , new SnsShareConfig.Builder(5
                , new SnsShareContentConfig.Builder(callLog.getContent()
                , SnsShareContentConfig.getShareUrlSource("it")).build()).build()).build().request()
                .compose((ObservableTransformer) RxSnsShareDialog.Companion.snsShareTransformer(activity)).subscribe();
    }

    /**
     * 分享图片到其他 app
     */
    @SuppressLint("CheckResult")
    public static void shareImageToOtherApp(RxAppCompatActivity activity, CallLog callLog) {
        try {
            // The content is JSON; a parse failure, or any other exception while setting up the
            // stream, is caught below and nothing is shared.
            JSONObject jsonObject = new JSONObject(callLog.getContent());
            String localPath = jsonObject.optString("localPath");
            // An empty localPath becomes null, so checkLocalPath treats the image as having no
            // local copy.
            localPath = TextUtils.isEmpty(localPath) ? null : localPath;
            String originalUrl;
            // An "encryptedUrl" key takes priority and is converted to a content URI; otherwise
            // the plain "originalUrl" is used.
            if (jsonObject.has("encryptedUrl")) {
                originalUrl = jsonObject.optString("encryptedUrl");
                originalUrl = JTEncryptedUtilsKt.getEncryptedContentUri(originalUrl);
            } else {
                originalUrl = jsonObject.optString("originalUrl");
            }
            // The second source is a timer that waits 1500 ms, shows the progress dialog and then
            // emits nothing, so only checkLocalPath can supply a path.
            Observable<String> mergedObservable = Observable.merge(IMUtils.Companion.checkLocalPath(activity, localPath, originalUrl, true)
                    , Observable.just(Boolean.TRUE)
                            .delay(1500, TimeUnit.MILLISECONDS)
                            .doOnNext(aBoolean -> ProgressDialogFragment.Companion.show(activity, "", true))
                            .flatMap(aBoolean -> Observable.empty()));
            // firstElement keeps the first resolved path and then disposes the merge, which
            // cancels the pending timer. A lookup faster than 1500 ms therefore never shows the
            // dialog. Errors are swallowed, and doFinally hides the dialog on every outcome.
            mergedObservable.firstElement().toObservable()
                    .doOnNext(s -> shareImageToOtherApp(activity, s))
                    .compose(activity.bindToLifecycle())
                    .onErrorResumeNext(Observable.empty())
                    .doFinally(() -> ProgressDialogFragment.Companion.hide(activity)).subscribe();
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * 分享图片到其他 app
     */
    public static void shareImageToOtherApp(FragmentActivity activity, String bitmapPath) {
        // Shares a local image file together with the From_CyvaBex text and a share-url source of
        // "ii".
        new RxSnsShareDialog.Builder(activity
                , activity.getString(R.string.Share)
                , new SnsShareConfig.Builder(3
                , new SnsShareContentConfig.Builder(activity.getString(R.string.From_CyvaBex)
                , SnsShareContentConfig.getShareUrlSource("ii")).build())
                .setImageConfig(new SnsShareImageConfig.Builder()
                        .setBitmapPath(bitmapPath).build()).build())
                .build().request()
                .compose((ObservableTransformer) RxSnsShareDialog.Companion.snsShareTransformer(activity)).subscribe();
    }

    /**
     * 分享视频到其他 app
     */
    @SuppressLint("CheckResult")
    public static void shareVideoToOtherApp(RxAppCompatActivity activity, CallLog callLog) {
        try {
            JSONObject jsonObject = new JSONObject(callLog.getContent());
            // "videoLocalPath" holds a URI string; only its path part is kept, and an empty value
            // becomes null.
            String localPath = jsonObject.optString("videoLocalPath");
            String localFilePath = TextUtils.isEmpty(localPath) ? null : Uri.parse(localPath).getPath();
            String originalUrl;
            // As with images, "encryptedUrl" takes priority over "movieUrl".
            if (jsonObject.has("encryptedUrl")) {
                originalUrl = jsonObject.optString("encryptedUrl");
                originalUrl = JTEncryptedUtilsKt.getEncryptedContentUri(originalUrl);
            } else {
                originalUrl = jsonObject.optString("movieUrl");
            }
            Observable<String> mergedObservable = Observable.merge(IMUtils.Companion.checkLocalPath(activity, localFilePath, originalUrl, false)
                    , Observable.just(Boolean.TRUE)
                            .delay(1500, TimeUnit.MILLISECONDS)
                            .doOnNext(aBoolean -> ProgressDialogFragment.Companion.show(activity, "", true))
                            .flatMap(aBoolean -> Observable.empty()));
            // Same first-wins race as for images: a path resolved before the 1500 ms timer fires
            // never shows the dialog, and every outcome hides it.
            mergedObservable.firstElement().toObservable()
                    .doOnNext(localLocalPath -> shareVideoToOtherApp(activity, localLocalPath))
                    .compose(activity.bindToLifecycle())
                    .onErrorResumeNext(Observable.empty())
                    .doFinally(() -> ProgressDialogFragment.Companion.hide(activity)).subscribe();
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * 分享视频到其他 app
     */
    public static void shareVideoToOtherApp(FragmentActivity activity, String videoPath) {
        // videoPath is passed through Uri.parse(...).getPath(), so both a file URI and a plain
        // absolute path such as "/sdcard/a.mp4" yield the file path.
        new RxSnsShareDialog.Builder(activity
                , activity.getString(R.string.Share)
                , new SnsShareConfig.Builder(4
                , new SnsShareContentConfig.Builder(activity.getString(R.string.From_CyvaBex)
                , SnsShareContentConfig.getShareUrlSource("iv")).build())
                .setVideoConfig(new SnsShareVideoConfig.Builder().setVideoPath(Uri.parse(videoPath)
                        .getPath()).build()).build())
                .build().request()
                .compose((ObservableTransformer) RxSnsShareDialog.Companion.snsShareTransformer(activity)).subscribe();
    }

    /**
     * 分享链接到其他 app
     */
    public static void shareLinkToOtherApp(FragmentActivity activity, CallLog callLog) {
        // Link messages store their parameters as JSON in the content field.
        ImSystemInfo.MtcImParametersKeyBean bean = JSONHelper.fromJson(callLog.getContent()
                , ImSystemInfo.MtcImParametersKeyBean.class);
        // With a link, the title and link are shared as text. Without one, the cover image is
        // downloaded and shared with the title instead.
        if (!TextUtils.isEmpty(bean.getLink())) {
            SnsShareConfig snsShareConfig = new SnsShareConfig.Builder(
                    5,
                    new SnsShareContentConfig.Builder(
                            bean.getTitle(),
                            bean.getLink()).build())
                    .build();
            new RxSnsShareDialog.Builder(activity
                    , activity.getString(R.string.Share)
                    , snsShareConfig).build().request()
                    .compose((ObservableTransformer) RxSnsShareDialog.Companion.snsShareTransformer(activity)).subscribe();
            return;
        }
        // The cover value is passed through guessUrl before loading, and the progress dialog
        // covers the download.
        ImageLoader.loadImage(OSSUtilsKt.guessUrl(bean.getCover()), null, new ImageLoader.ImageLoadListener() {
            @Override
            public void onLoadStart() {
                ProgressDialogFragment.Companion.show(activity);
            }

            @Override
            public void onLoadFinished(@Nullable String bitmapPath) {
                ProgressDialogFragment.Companion.hide(activity);
                // A failed load (null path) only closes the dialog; nothing is shared.
                if (bitmapPath == null) {
                    return;
                }
                SnsShareConfig snsShareConfig = new SnsShareConfig.Builder(
                        3,
                        new SnsShareContentConfig.Builder(
                                bean.getTitle(),
                                SnsShareContentConfig.getShareUrlSource("link")).build())
                        .setImageConfig(new SnsShareImageConfig.Builder()
                                .setBitmapPath(bitmapPath).build()).build();
                new RxSnsShareDialog.Builder(activity
                        , activity.getString(R.string.Share)
                        , snsShareConfig).build().request()
                        .compose((ObservableTransformer) RxSnsShareDialog.Companion.snsShareTransformer(activity)).subscribe();
            }
        });
    }

    /**
     * 分享文本给 im 内部朋友用
     */
    public static void shareTextToIm(String shareText, Person person) {
        // Text longer than 16384 characters is cut to its first 16384, so a 20000-character text
        // is sent as its first 16384 characters.
        if (shareText.length() > 16384) {
            shareText = shareText.substring(0, 16384);
        }
        // The message is built as an outgoing "Text" CallLog addressed to person and handed to
        // MtcUserManager for sending.
        CallLog callLog = CallLog.newOutCallLog(person, "Text", shareText);
        MtcUserManager.sendText(callLog);
    }

    /**
     * 分享图片给 im 内部朋友用
     */
    public static void shareImageToIm(String filePath, Person person) {
        // Nothing is sent when the path is empty or the file does not exist.
        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            return;
        }
        // The photo is sent from its file URI; the CallLog starts with empty content.
        CallLog callLog = CallLog.newOutCallLog(person, "Photo", "");
        MtcUserManager.sendPhoto(callLog, Uri.fromFile(new File(filePath)), 0, 0);
    }

    /**
     * 分享视频给 im 内部朋友用
     */
    public static void shareVideoToIm(String filePath, Person person) {
        // Same guard as for photos: an empty path or a missing file sends nothing.
        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            return;
        }
        CallLog callLog = CallLog.newOutCallLog(person, "Movie", "");
        MtcUserManager.sendVideo(callLog, Uri.fromFile(new File(filePath)));
    }
}
