/*
 * Runs the screen-capture consent flow from an invisible fragment and reports the outcome as one
 * boolean on the PublishSubject set by the caller. requestPermissions launches the system capture
 * intent, and onActivityResult handles the answer. Before Android 10 an accepted answer is posted
 * as a MediaProjection event on JTRxBus; from Android 10 the foreground service is started, and a
 * failed start is posted as a denied event. The bus subscription made in onCreate hands a granted
 * projection to MtcScreenCaptureManager and completes the subject.
 */
package com.zenrimex.cyvabex.camera.screen;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;

import com.zenrimex.cyvabex.event.MediaProjectionEvent;
import com.zenrimex.cyvabex.rx.JTRxBus;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.components.support.RxFragment;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.SdkUtils;
import com.zenrimex.cyvabex.utils.ServiceUtilKt;

import io.reactivex.subjects.PublishSubject;

/**
 * An invisible fragment to get permission.
 */
public class JTScreenCapturePermissionFragment extends RxFragment {

    /**
     * Replaced before each request. While it is null, results are dropped.
     */
    public PublishSubject subject;

    public PublishSubject getPublishSubject() {
        return subject;
    }

    public void setPublicSubject(PublishSubject subject) {
        this.subject = subject;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keep this instance across configuration changes.
        setRetainInstance(true);
        // The subscription lasts until the fragment is destroyed. It handles every
        // MediaProjectionEvent on the bus, whichever code posted it.
        JTRxBus.INSTANCE.toObservable(MediaProjectionEvent.class)
                .doOnNext(event -> {
                    if (event.isGranted()) {
                        MtcScreenCaptureManager.getInstance().setMediaProjection(event.getMediaProjection());
                        onPermissionResult(true);
                    } else {
                        LogUtils.e("JTScreenCapturePermissionFragment", "get MediaProjection failed");
                        onPermissionResult(false);
                    }
                })
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code passed in requestPermissions.
        if (requestCode == 100) {
            if (resultCode != Activity.RESULT_OK) {
                LogUtils.e("JTScreenCapturePermissionFragment", "permission denied");
                onPermissionResult(false);
                return;
            }
            if (SdkUtils.hasQ()) {
                boolean res = com.zenrimex.cyvabex.jtcamera.screen.MediaProjectionForegroundService.start(requireContext(), resultCode, data, "JTScreenCapturePermissionFragment");
                if (!res) {
                    JTRxBus.INSTANCE.post(new MediaProjectionEvent(false, null));
                }
            } else {
                // Below Android 10 the projection is created here and posted, which reaches the
                // subscription made in onCreate.
                MediaProjectionManager mediaProjectionManager = ServiceUtilKt.getMediaProjectionManager(
                        requireContext().getApplicationContext());
                JTRxBus.INSTANCE.post(
                        new MediaProjectionEvent(true, mediaProjectionManager.getMediaProjection(resultCode, data)));
            }
        }
    }

    public void requestPermissions() {
        MediaProjectionManager mediaProjectionManager = ServiceUtilKt.getMediaProjectionManager(requireContext());
        Intent captureIntent = mediaProjectionManager.createScreenCaptureIntent();
        if (requireContext().getPackageManager().resolveActivity(captureIntent, PackageManager.MATCH_DEFAULT_ONLY)
                == null) {
            // No activity can handle the capture intent
            LogUtils.e("JTScreenCapturePermissionFragment", "no permission activity");
            onPermissionResult(false);
        } else {
            startActivityForResult(captureIntent, 100);
        }
    }

    /**
     * Emits once and then completes, so a later result on the same subject is not delivered. Each
     * request installs a fresh subject.
     */
    public final void onPermissionResult(boolean granted) {
        if (subject != null) {
            subject.onNext(granted);
            subject.onComplete();
        }
    }

}
