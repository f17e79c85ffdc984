/*
 * Copies bytes between a content Uri and a local file as RxJava observables, doing the work on the
 * subscribing thread when subscribed. Each direction opens the Uri through the app's
 * ContentResolver and streams in 1 KB chunks. The destination is emitted once, followed by
 * completion, only after every stream is closed. Any failure is wrapped in JTException and
 * reported unless the subscriber has already disposed.
 */
package com.zenrimex.cyvabex.rx;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.exception.JTException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Objects;

public abstract class RxFile {
    public static Observable<File> copy(Uri srcUri, File dst) {
        return Observable.create(new RxObservableOnSubscribe<File>(srcUri, dst) {

            @Override
            public void subscribe(ObservableEmitter<File> e) {
                // openAssetFileDescriptor may return null; requireNonNull turns that into an
                // exception that the catch below handles like any other failure.
                try (AssetFileDescriptor afd = JTApp.sContext.getContentResolver().openAssetFileDescriptor((Uri) getParamX(), "r")) {
                    Objects.requireNonNull(afd);
                    try (FileInputStream inputStream = afd.createInputStream();
                         FileOutputStream outputStream = new FileOutputStream((File) getParamY())) {
                        byte[] buf = new byte[1024];
                        int len;
                        // read returns -1 at end of stream, which ends the loop; a final partial
                        // chunk is written with its real length.
                        while ((len = inputStream.read(buf)) > 0) {
                            outputStream.write(buf, 0, len);
                        }
                    }
                } catch (Throwable t) {
                    if (!e.isDisposed()) {
                        e.onError(new JTException(t));
                    }
                    return;
                }
                // Reached only after both try blocks have closed their streams, so the file is
                // fully written when emitted.
                e.onNext((File) getParamY());
                e.onComplete();
            }
        });
    }

    /**
     * This is the reverse copy, with the Uri opened in "wt" mode. Failures are caught as Exception
     * here, not Throwable.
     */
    public static Observable<Uri> copy(File src, Uri dstUri) {
        return Observable.create(new RxObservableOnSubscribe<Uri>(src, dstUri) {

            @Override
            public void subscribe(ObservableEmitter<Uri> e) {
                try (FileInputStream inputStream = new FileInputStream((File) getParamX());
                     AssetFileDescriptor afd = JTApp.sContext.getContentResolver().openAssetFileDescriptor((Uri) getParamY(), "wt")) {
                    Objects.requireNonNull(afd);
                    try (FileOutputStream outputStream = afd.createOutputStream()) {
                        byte[] buf = new byte[1024];
                        int len;
                        while ((len = inputStream.read(buf)) > 0) {
                            outputStream.write(buf, 0, len);
                        }
                    }
                } catch (Exception ex) {
                    if (!e.isDisposed()) {
                        e.onError(new JTException(ex));
                    }
                    return;
                }
                // Emitted only after all three streams are closed, so the content at the Uri is
                // complete.
                e.onNext((Uri) getParamY());
                e.onComplete();
            }
        });
    }
}
