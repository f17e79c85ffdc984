package com.zenrimex.cyvabex.moment.ui

import android.view.View
import com.zenrimex.cyvabex.video.JTGSYVideoView

/**
 * Resets the play state of the video view.
 */
class MomentListResetVideoPlayStateAction(private val gsyVideoView: JTGSYVideoView) : Function1<View, Unit> {
  /**
   * The clicked view is ignored; any invocation resets the captured video view.
   */
  override fun invoke(it: View) {
    gsyVideoView.resetPlayState()
  }
}
