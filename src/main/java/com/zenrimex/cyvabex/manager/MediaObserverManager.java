/*
 * Watches the image and video media store while at least one holder is registered, and turns
 * changes into debounced runs of MediaIntentService. The first permitted register installs two
 * content observers and one bus subscription. Each observer change posts a
 * MediaStoreDataChangedEvent; the subscription collapses bursts within 500 ms and starts the
 * service on the main scheduler. The last unRegister removes the observers and stops the service,
 * and the STOP event ends the subscription through bindToLifecycle.
 */
package com.zenrimex.cyvabex.manager;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.MediaIntentService;
import com.zenrimex.cyvabex.event.MediaStoreDataChangedEvent;
import com.zenrimex.cyvabex.rx.JTRxBus;
import com.zenrimex.cyvabex.rx.RxSchedulers;
import com.zenrimex.cyvabex.utils.JTPermissions;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.SdkUtils;
import com.cyvabex.ui.MtcUtils;

import java.util.concurrent.TimeUnit;

/**
 * MediaObserverManager
 * 监听Media
 */
public class MediaObserverManager extends CounterManager {

    public ContentObserver mImageObserver;
    public ContentObserver mVideoObserver;

    public void register(Context context, Integer id) {
        // Without media read permission nothing is counted, so a later unRegister with the same id
        // returns early.
        if (!JTPermissions.Companion.isReadMediaPermissionGranted(context)) {
            return;
        }
        // When the manager is already running or the id is a duplicate, no new observers are
        // created; on platforms where SdkUtils.hasUpsideDownCake is true, an event is posted to
        // prompt another scan.
        if (!super.start(id)) {
            if (SdkUtils.hasUpsideDownCake()) {
                JTRxBus.INSTANCE.post(new MediaStoreDataChangedEvent());
            }
            return;
        }
        LogUtils.d("JTMediaStore", "Observer.register");

        // new Handler() binds to the calling thread's looper, so register needs a thread with a
        // looper, and onChange runs on that thread.
        mImageObserver = new ImageObserver(new Handler());
        // notifyForDescendants is true, so changes to individual item URIs under the collection
        // are reported too.
        context.getApplicationContext().getContentResolver().registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mImageObserver);

        mVideoObserver = new VideoObserver(new Handler());
        context.getApplicationContext().getContentResolver().registerContentObserver(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, mVideoObserver);

        // Ten events posted within 500 ms produce a single service start. The subscription
        // completes at the next STOP, so a fresh one is built on every first register.
        JTRxBus.INSTANCE.toObservable(MediaStoreDataChangedEvent.class)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(RxSchedulers.Companion.mainThread())
                .doOnNext(event -> MtcUtils.startService(JTApp.sContext, MediaIntentService.class))
                .compose(bindToLifecycle())
                .subscribe();

        // Forces one scan right after registering, before any change has been observed.
        JTRxBus.INSTANCE.post(new MediaStoreDataChangedEvent());
    }

    public void unRegister(Context context, Integer id) {
        // Nothing is torn down until the last holder leaves.
        if (!super.stop(id)) {
            return;
        }
        LogUtils.d("JTMediaStore", "Observer.unRegister");

        context.getApplicationContext().getContentResolver().unregisterContentObserver(mImageObserver);
        mImageObserver = null;
        context.getApplicationContext().getContentResolver().unregisterContentObserver(mVideoObserver);
        mVideoObserver = null;

        MtcUtils.stopService(context, new Intent(context, MediaIntentService.class));
    }

    public static MediaObserverManager getInstance() {
        return MediaObserverManager.SingletonHolder.INSTANCE;
    }

    public static abstract class SingletonHolder {
        public static final MediaObserverManager INSTANCE = new MediaObserverManager();
    }

    /**
     * Both observers ignore the changed URI and only post the shared event; the debounce
     * downstream merges their bursts.
     */
    public static class ImageObserver extends ContentObserver {

        public ImageObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            JTRxBus.INSTANCE.post(new MediaStoreDataChangedEvent());
        }
    }

    public static class VideoObserver extends ContentObserver {

        public VideoObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            JTRxBus.INSTANCE.post(new MediaStoreDataChangedEvent());
        }
    }
}
