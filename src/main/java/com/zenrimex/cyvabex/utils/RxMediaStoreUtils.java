/*
 * Copies image and video content URIs into app-local files, giving each URI a fixed destination
 * path. If a non-empty file already exists at that path, it is emitted as is; otherwise
 * RxFile.copy produces it. Because the check runs inside flatMap, it happens when the Observable
 * is subscribed, not when it is built.
 */
package com.zenrimex.cyvabex.utils;

import android.net.Uri;

import com.zenrimex.cyvabex.media.MediaUtilsKt;
import com.zenrimex.cyvabex.rx.RxFile;

import io.reactivex.Observable;

import java.io.File;

public abstract class RxMediaStoreUtils {
    public static Observable<File> copyImage(Uri uri) {
        return Observable.just(uri).flatMap(u -> {
            File imageFile = new File(MediaUtils.createImageThumbnailPath("", u.toString()));
            // A zero-length file counts as missing, so an earlier copy that wrote nothing is
            // redone.
            if (imageFile.exists() && imageFile.length() > 0) {
                return Observable.just(imageFile);
            } else {
                return RxFile.copy(u, imageFile);
            }
        });
    }

    public static Observable<File> copyVideo(Uri uri) {
        return Observable.just(uri).flatMap(u -> {
            File videoFile = new File(MediaUtilsKt.createVideoFilePath(u.toString()));
            if (videoFile.exists() && videoFile.length() > 0) {
                return Observable.just(videoFile);
            } else {
                return RxFile.copy(u, videoFile);
            }
        });
    }
}
