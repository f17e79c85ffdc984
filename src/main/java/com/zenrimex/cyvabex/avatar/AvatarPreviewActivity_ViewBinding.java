/*
 * Fills AvatarPreviewActivity's six @BindView fields from the given view hierarchy. Each lookup
 * throws if the id is missing or the view has another type. unbind nulls those fields and the
 * stored target; no click listeners are attached here, so nothing else needs detaching.
 */
package com.zenrimex.cyvabex.avatar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.ActionMenuView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.zenrimex.cyvabex.view.drag.DragRelativeLayout;
import com.cyvabex.R;

public class AvatarPreviewActivity_ViewBinding implements Unbinder {
  private AvatarPreviewActivity target;

  @UiThread
  public AvatarPreviewActivity_ViewBinding(AvatarPreviewActivity target, View source) {
    this.target = target;

    // Each lookup passes the field name, so a missing or mistyped view reports which field failed.
    target.dragRelativeLayout = Utils.findRequiredViewAsType(source, R.id.drag_relative_layout, "field 'dragRelativeLayout'", DragRelativeLayout.class);
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", PhotoView.class);
    target.viewFailed = Utils.findRequiredViewAsType(source, R.id.view_failed, "field 'viewFailed'", ViewGroup.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.menuMore = Utils.findRequiredViewAsType(source, R.id.menu_more, "field 'menuMore'", ActionMenuView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AvatarPreviewActivity target = this.target;
    // Guards against a second unbind: target is cleared before the fields, so a later call fails
    // at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dragRelativeLayout = null;
    target.photoView = null;
    target.viewFailed = null;
    target.tvError = null;
    target.pbLoading = null;
    target.menuMore = null;
  }
}
