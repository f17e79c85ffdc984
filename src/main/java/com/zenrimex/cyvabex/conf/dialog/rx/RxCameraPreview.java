/*
 * Opens a CameraPreviewDialogFragment on first use and exposes a PublishSubject set on it as an
 * Observable. The constructor stores the preview parameters and wraps getRxFragment in a lazy,
 * synchronized holder. The dialog is therefore created and shown only when request first calls
 * get, and every later get returns that same fragment. getRxFragment packs the camera id, the
 * half-screen flag and height into the fragment arguments, plus the icon view's window position,
 * size and top height when an icon view is given.
 */
package com.zenrimex.cyvabex.conf.dialog.rx;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cyvabex.call.dialog.utils.DialogFragmentUtils;
import com.zenrimex.cyvabex.conf.dialog.CameraPreviewDialogFragment;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxCameraPreview {
    public View iconView;
    public boolean isHalf;
    public int CAM_ID;
    public int halfScreenHeight;
    public int iconViewTopHeight;
    public Lazy mRxFragment;

    public RxCameraPreview(FragmentActivity fragment, View iconView, int CAM_ID,boolean isHalf,int halfScreenHeight,int iconViewTopHeight) {
        this.iconView = iconView;
        this.isHalf = isHalf;
        this.CAM_ID = CAM_ID;
        this.halfScreenHeight = halfScreenHeight;
        this.iconViewTopHeight = iconViewTopHeight;
        this.mRxFragment = getLazySingleton(fragment);
    }

    /**
     * get returns Object, so callers cast to CameraPreviewDialogFragment.
     */
    public interface Lazy {

        Object get();
    }

    public final Lazy getLazySingleton(final FragmentActivity activity) {
        return new Lazy() {

            public CameraPreviewDialogFragment fragment;

            @Override
            public synchronized CameraPreviewDialogFragment get() {
                if (fragment == null) {
                    fragment = getRxFragment(activity);
                }
                return fragment;
            }
        };
    }

    public final CameraPreviewDialogFragment getRxFragment(FragmentActivity activity) {
        Bundle bundle = new Bundle();
        if (iconView != null) {
            int[] iconViewLocation = new int[]{0, 0};
            // Position and size are read when the fragment is first created, so they reflect the
            // icon's layout at the first request.
            iconView.getLocationInWindow(iconViewLocation);
            int[] iconViewSize = new int[]{iconView.getWidth(), iconView.getHeight()};
            bundle.putIntArray("extra_icon_view_loc", iconViewLocation);
            bundle.putIntArray("extra_icon_view_size", iconViewSize);
            bundle.putInt("extra_icon_view_top_height", iconViewTopHeight);
        }
        bundle.putInt("extra_cam_id", CAM_ID);
        bundle.putBoolean("extra_is_half",isHalf);
        bundle.putInt("extra_half_screen_height",halfScreenHeight);
        return (CameraPreviewDialogFragment) DialogFragmentUtils.showDialogFragment(activity, CameraPreviewDialogFragment.class, activity.getSupportFragmentManager(), bundle);
    }

    public Observable request() {
        ((CameraPreviewDialogFragment) mRxFragment.get()).setPublicSubject(PublishSubject.create());
        return ((CameraPreviewDialogFragment) mRxFragment.get()).getPublishSubject();
    }

}
