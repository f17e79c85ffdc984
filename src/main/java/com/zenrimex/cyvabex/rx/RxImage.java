/*
 * Loads an image Uri into a Bitmap through Glide at a requested size. The observable does the load
 * when subscribed, then either emits one Bitmap and completes or emits a JTException wrapping
 * whatever was thrown.
 */
package com.zenrimex.cyvabex.rx;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.loader.GlideApp;
import com.zenrimex.cyvabex.loader.ImageLoader;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public abstract class RxImage {
    public static Observable<Bitmap> uri2Bitmap(Context context, Uri uri,
                                                int width, int height) {
        // Context and uri travel as constructor parameters, while width and height are captured
        // from the method, so all four are fixed per call.
        return Observable.create(new RxObservableOnSubscribe<Bitmap>(context, uri) {

            @Override
            public void subscribe(ObservableEmitter<Bitmap> e) {
                Bitmap bitmap;
                try {
                    // The load runs on whatever thread subscribes, so the caller chooses it with
                    // subscribeOn; override asks Glide for a bitmap sized width by height.
                    bitmap = ImageLoader.getGlideBitmapInBackground(GlideApp.with((Context) getParamX()).asBitmap()
                            .override(width, height).load((Uri) getParamY()));
                } catch (Throwable t) {
                    if (!e.isDisposed()) {
                        e.onError(new JTException(t));
                    }
                    return;
                }
                e.onNext(bitmap);
                e.onComplete();
            }
        });
    }
}
