/*
 * Butter Knife binding for CallActivity. The constructor looks up each required view by id in the
 * source view and stores it in the activity's fields. It also hooks the stop-recording view to
 * onStopRecordClick through a debouncing listener. unbind clears every field and detaches that
 * listener. It must run at most once per binding, since a second call throws
 * IllegalStateException.
 */
package com.zenrimex.cyvabex.call;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.MtcZmfVideoView;
import com.zenrimex.cyvabex.view.SplitLayout;
import com.cyvabex.AppResourceIds;

public class CallActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value means the bindings were already cleared.
   */
  private CallActivity target;

  /**
   * Kept separately so unbind can still remove the click listener after the activity's
   * mStopRecording field has been nulled.
   */
  private View stopRecordingView;

  public CallActivity_ViewBinding(CallActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has a different
    // type. The quoted text names the field in that error message.
    target.mRootView = butterknife.internal.Utils.findRequiredViewAsType(source, AppResourceIds.id.root_view, "field 'mRootView'", ViewGroup.class);
    target.mVideoOperationBackground = butterknife.internal.Utils.findRequiredViewAsType(source, AppResourceIds.id.video_operation_background, "field 'mVideoOperationBackground'", ImageView.class);
    target.mTvErrorMessage = butterknife.internal.Utils.findRequiredViewAsType(source, AppResourceIds.id.error_message, "field 'mTvErrorMessage'", TextView.class);
    target.mNameLayout = butterknife.internal.Utils.findRequiredViewAsType(source, AppResourceIds.id.name_layout, "field 'mNameLayout'", ViewGroup.class);
    target.mTvUserName = butterknife.internal.Utils.findRequiredViewAsType(source, AppResourceIds.id.user_name, "field 'mTvUserName'", TextView.class);
    target.mChronometer = butterknife.internal.Utils.findRequiredViewAsType(source, AppResourceIds.id.chronometer, "field 'mChronometer'", Chronometer.class);
    target.mImageShareContainer = butterknife.internal.Utils.findRequiredViewAsType(source, AppResourceIds.id.image_share_container, "field 'mImageShareContainer'", ViewGroup.class);
    target.mDoodleContainer = butterknife.internal.Utils.findRequiredViewAsType(source, AppResourceIds.id.doodle_container, "field 'mDoodleContainer'", ViewGroup.class);
    target.mGameContainer = butterknife.internal.Utils.findRequiredViewAsType(source, AppResourceIds.id.game_container, "field 'mGameContainer'", ViewGroup.class);
    target.mGameWebViewContainer = butterknife.internal.Utils.findRequiredViewAsType(source, AppResourceIds.id.game_web_view_container, "field 'mGameWebViewContainer'", ViewGroup.class);
    target.mCallViewContainer = butterknife.internal.Utils.findRequiredViewAsType(source, AppResourceIds.id.call_view_container, "field 'mCallViewContainer'", ViewGroup.class);
    // Bound as a plain View with no type check, so any view class with this id is accepted.
    target.mRecordingView = butterknife.internal.Utils.findRequiredView(source, AppResourceIds.id.recording_view, "field 'mRecordingView'");
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    View view = butterknife.internal.Utils.findRequiredView(source, AppResourceIds.id.stop_recording, "field 'mStopRecording' and method 'onStopRecordClick'");
    target.mStopRecording = butterknife.internal.Utils.castView(view, AppResourceIds.id.stop_recording, "field 'mStopRecording'", TextView.class);
    stopRecordingView = view;
    // The debouncing listener ignores further clicks until a re-enable step posted to the main
    // thread has run, so a quick double tap calls onStopRecordClick only once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStopRecordClick();
      }
    });
    target.mSlVideoContainer = butterknife.internal.Utils.findRequiredViewAsType(source, AppResourceIds.id.video_container, "field 'mSlVideoContainer'", SplitLayout.class);
    target.mPeerVideo = butterknife.internal.Utils.findRequiredViewAsType(source, AppResourceIds.id.peer_video, "field 'mPeerVideo'", MtcZmfVideoView.class);
    target.mSelfVideo = butterknife.internal.Utils.findRequiredViewAsType(source, AppResourceIds.id.self_video, "field 'mSelfVideo'", MtcZmfVideoView.class);
    target.mAvatarPeer = butterknife.internal.Utils.findRequiredViewAsType(source, AppResourceIds.id.avatar_peer, "field 'mAvatarPeer'", AvatarView.class);
    target.mAvatarSelf = butterknife.internal.Utils.findRequiredViewAsType(source, AppResourceIds.id.avatar_self, "field 'mAvatarSelf'", AvatarView.class);
    target.mHalfStateBottomMaskView = butterknife.internal.Utils.findRequiredView(source, AppResourceIds.id.half_state_bottom_mask, "field 'mHalfStateBottomMaskView'");
  }

  @Override
  public void unbind() {
    // Copied to a local first because the field is cleared before the activity's views are nulled.
    CallActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mVideoOperationBackground = null;
    target.mTvErrorMessage = null;
    target.mNameLayout = null;
    target.mTvUserName = null;
    target.mChronometer = null;
    target.mImageShareContainer = null;
    target.mDoodleContainer = null;
    target.mGameContainer = null;
    target.mGameWebViewContainer = null;
    target.mCallViewContainer = null;
    target.mRecordingView = null;
    target.mStopRecording = null;
    target.mSlVideoContainer = null;
    target.mPeerVideo = null;
    target.mSelfVideo = null;
    target.mAvatarPeer = null;
    target.mAvatarSelf = null;
    target.mHalfStateBottomMaskView = null;

    // Detaching the listener stops the view from keeping the activity reachable through the
    // anonymous listener.
    stopRecordingView.setOnClickListener(null);
    stopRecordingView = null;
  }
}
