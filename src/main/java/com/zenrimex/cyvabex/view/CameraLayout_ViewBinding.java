/*
 * Looks up the camera preview, the picture view and the video view of a CameraLayout by id and
 * assigns them to its fields, failing when one is missing or has another type. unbind nulls all
 * three fields and can succeed only once.
 */
package com.zenrimex.cyvabex.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.AppResourceIds;

public class CameraLayout_ViewBinding implements Unbinder {
  private CameraLayout target;

  public CameraLayout_ViewBinding(CameraLayout target, View source) {
    this.target = target;

    target.mtcZmfVideoView = Utils.findRequiredViewAsType(source, AppResourceIds.id.mtc_zmf_video_view, "field 'mtcZmfVideoView'", MtcZmfVideoView.class);
    target.ivPicture = Utils.findRequiredViewAsType(source, AppResourceIds.id.iv_picture, "field 'ivPicture'", ImageView.class);
    target.surfaceVideoView = Utils.findRequiredViewAsType(source, AppResourceIds.id.surface_video_view, "field 'surfaceVideoView'", SurfaceVideoView.class);
  }

  @Override
  public void unbind() {
    CameraLayout target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtcZmfVideoView = null;
    target.ivPicture = null;
    target.surfaceVideoView = null;
  }
}
