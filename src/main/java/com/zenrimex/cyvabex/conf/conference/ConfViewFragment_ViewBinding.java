/*
 * Connects ConfViewFragment to its layout. The constructor stores three recycler views, the
 * small-video container, a voice-state icon and a fixed video view in the fragment. It also makes
 * the root view forward clicks to onBlankSpaceClicked, with rapid repeat clicks dropped. unbind
 * clears those fields and the root's listener, and it fails if called twice.
 */
package com.zenrimex.cyvabex.conf.conference;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.R;

public class ConfViewFragment_ViewBinding implements Unbinder {
  private ConfViewFragment target;

  private View blankSpaceView;

  public ConfViewFragment_ViewBinding(final ConfViewFragment target, View source) {
    this.target = target;

    View view;
    target.videoLargeRecyclerView = Utils.findRequiredViewAsType(source, R.id.video_large_recycler_view, "field 'videoLargeRecyclerView'", RecyclerView.class);
    target.mSmallVideoContainer = Utils.findRequiredViewAsType(source, R.id.small_video_container, "field 'mSmallVideoContainer'", ViewGroup.class);
    target.videoSmallRecyclerView = Utils.findRequiredViewAsType(source, R.id.video_small_recycler_view, "field 'videoSmallRecyclerView'", RecyclerView.class);
    target.fixedVideoVoiceState = Utils.findRequiredViewAsType(source, R.id.fixed_video_voice_state, "field 'fixedVideoVoiceState'", ImageView.class);
    // Looked up without a type cast, so the field receives the view as a plain View.
    target.videoFixedView = Utils.findRequiredView(source, R.id.video_fixed_view, "field 'videoFixedView'");
    target.audioFocusRecyclerView = Utils.findRequiredViewAsType(source, R.id.audio_focus_recycler_view, "field 'audioFocusRecyclerView'", RecyclerView.class);
    // The root view is bound only for its click handler. blankSpaceView is its sole reference
    // here, and unbind uses it to detach the listener.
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
    ConfViewFragment target = this.target;
    // Clearing target before nulling the fields makes any second call to unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoLargeRecyclerView = null;
    target.mSmallVideoContainer = null;
    target.videoSmallRecyclerView = null;
    target.fixedVideoVoiceState = null;
    target.videoFixedView = null;
    target.audioFocusRecyclerView = null;

    blankSpaceView.setOnClickListener(null);
    blankSpaceView = null;
  }
}
