/*
 * Binds SuperVideoView's player, controller and label fields from a view tree with ButterKnife's
 * required lookups, which throw an exception naming the field when an id is missing. Taps on the
 * large and small play/pause icons are routed to startPlay and doPlayPause. The clicked views are
 * kept in this binder so that unbind can detach their listeners; unbind nulls every bound field
 * and works only once.
 */
package com.zenrimex.cyvabex.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.AppResourceIds;

public class SuperVideoView_ViewBinding implements Unbinder {
  private SuperVideoView target;

  /**
   * Kept only so that unbind can remove the click listener set on this view.
   */
  private View playPauseLargeView;

  private View playPauseSmallView;

  public SuperVideoView_ViewBinding(SuperVideoView target, View source) {
    this.target = target;

    View view;
    target.videoView = Utils.findRequiredViewAsType(source, AppResourceIds.id.video_view, "field 'videoView'", VideoView.class);
    target.ivThumbnail = Utils.findRequiredViewAsType(source, AppResourceIds.id.iv_thumbnail, "field 'ivThumbnail'", ImageView.class);
    target.rlMediaController = Utils.findRequiredViewAsType(source, AppResourceIds.id.rl_media_controller, "field 'rlMediaController'", RelativeLayout.class);
    target.seekBar = Utils.findRequiredViewAsType(source, AppResourceIds.id.seek_bar, "field 'seekBar'", SeekBar.class);
    target.tvCurrentTime = Utils.findRequiredViewAsType(source, AppResourceIds.id.tv_current_time, "field 'tvCurrentTime'", TextView.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, AppResourceIds.id.tv_total_time, "field 'tvTotalTime'", TextView.class);
    view = Utils.findRequiredView(source, AppResourceIds.id.iv_play_pause_large, "field 'ivPlayPauseLarge' and method 'startPlay'");
    target.ivPlayPauseLarge = Utils.castView(view, AppResourceIds.id.iv_play_pause_large, "field 'ivPlayPauseLarge'", ImageView.class);
    playPauseLargeView = view;
    // ButterKnife's debouncing listener ignores a click posted before an earlier one has been
    // handled, so a double tap calls startPlay once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startPlay();
      }
    });
    view = Utils.findRequiredView(source, AppResourceIds.id.iv_play_pause_small, "field 'ivPlayPauseSmall' and method 'doPlayPause'");
    target.ivPlayPauseSmall = Utils.castView(view, AppResourceIds.id.iv_play_pause_small, "field 'ivPlayPauseSmall'", ImageView.class);
    playPauseSmallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doPlayPause();
      }
    });
  }

  @Override
  public void unbind() {
    SuperVideoView target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.ivThumbnail = null;
    target.rlMediaController = null;
    target.seekBar = null;
    target.tvCurrentTime = null;
    target.tvTotalTime = null;
    target.ivPlayPauseLarge = null;
    target.ivPlayPauseSmall = null;

    // Clearing the listeners stops these views from holding the anonymous listeners, which
    // reference target.
    playPauseLargeView.setOnClickListener(null);
    playPauseLargeView = null;
    playPauseSmallView.setOnClickListener(null);
    playPauseSmallView = null;
  }
}
