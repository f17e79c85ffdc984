/*
 * Binds the camera preview dialog's views. The constructor finds each required view in the
 * inflated layout by id, casts it, and writes it into the fragment's fields. It also wires the
 * close button to the fragment's onClose. The close view is kept here so that unbind can remove
 * its listener. unbind may run once only, and it clears every field the constructor set, so the
 * fragment no longer holds the views.
 */
package com.zenrimex.cyvabex.conf.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.view.MtcZmfVideoView;
import com.cyvabex.R;

public class CameraPreviewDialogFragment_ViewBinding implements Unbinder {
  private CameraPreviewDialogFragment target;

  private View closeView;

  public CameraPreviewDialogFragment_ViewBinding(final CameraPreviewDialogFragment target,
      View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mOpenCamera = Utils.findRequiredViewAsType(source, R.id.open_camera, "field 'mOpenCamera'", TextView.class);
    View view;
    // The close view is both a field and a click target, so it is fetched untyped first and cast
    // separately. If the lookup fails, the error text names both uses.
    view = Utils.findRequiredView(source, R.id.close, "field 'mClose' and method 'onClose'");
    target.mClose = Utils.castView(view, R.id.close, "field 'mClose'", ImageView.class);
    closeView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
    // calls onClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose();
      }
    });
    target.mCameraSwitch = Utils.findRequiredViewAsType(source, R.id.camera_switch, "field 'mCameraSwitch'", ImageView.class);
    target.mMtcZmfVideoView = Utils.findRequiredViewAsType(source, R.id.mtc_zmf_video_view, "field 'mMtcZmfVideoView'", MtcZmfVideoView.class);
    target.mVideoContainer = Utils.findRequiredViewAsType(source, R.id.video_container, "field 'mVideoContainer'", ViewGroup.class);
    target.mTriangle = Utils.findRequiredViewAsType(source, R.id.triangle, "field 'mTriangle'", ImageView.class);
  }

  @Override
  public void unbind() {
    CameraPreviewDialogFragment target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mOpenCamera = null;
    target.mClose = null;
    target.mCameraSwitch = null;
    target.mMtcZmfVideoView = null;
    target.mVideoContainer = null;
    target.mTriangle = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
