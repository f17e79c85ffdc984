/*
 * Connects ConfScreenShareFragment to its layout. The constructor stores six required views in the
 * fragment's fields and makes the root view forward clicks to onBlankSpaceClicked, with rapid
 * repeat clicks dropped. unbind clears those fields and the root view's listener, and it fails if
 * called twice.
 */
package com.zenrimex.cyvabex.conf.conference;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.ui.media.ScalableViewContainer;
import com.zenrimex.cyvabex.view.MtcZmfVideoView;
import com.cyvabex.R;

public class ConfScreenShareFragment_ViewBinding implements Unbinder {
  private ConfScreenShareFragment target;

  /**
   * Holds the root view, which has no fragment field and is looked up only to receive the
   * blank-space click handler. unbind needs this holder to remove that listener.
   */
  private View blankSpaceView;

  public ConfScreenShareFragment_ViewBinding(final ConfScreenShareFragment target, View source) {
    this.target = target;

    View view;
    target.scalableViewContainer = Utils.findRequiredViewAsType(source, R.id.scalable_view_container, "field 'scalableViewContainer'", ScalableViewContainer.class);
    target.mtcZmfVideoView = Utils.findRequiredViewAsType(source, R.id.mtc_zmf_video_view, "field 'mtcZmfVideoView'", MtcZmfVideoView.class);
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llLoading'", ViewGroup.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
    target.mShare = Utils.findRequiredViewAsType(source, R.id.share, "field 'mShare'", TextView.class);
    target.mWhiteboardContainer = Utils.findRequiredViewAsType(source, R.id.whiteboard_container, "field 'mWhiteboardContainer'", ViewGroup.class);
    // Because the listener sits on the root view, a tap reaches onBlankSpaceClicked only when no
    // child view above it consumes the click.
    view = Utils.findRequiredView(source, R.id.root_view, "method 'onBlankSpaceClicked'");
    blankSpaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBlankSpaceClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ConfScreenShareFragment target = this.target;
    // Clearing target first means any second call to unbind throws here instead of touching
    // already-nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scalableViewContainer = null;
    target.mtcZmfVideoView = null;
    target.llLoading = null;
    target.tvLoading = null;
    target.mShare = null;
    target.mWhiteboardContainer = null;

    blankSpaceView.setOnClickListener(null);
    blankSpaceView = null;
  }
}
