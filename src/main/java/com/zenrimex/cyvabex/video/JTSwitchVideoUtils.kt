/*
 * Keeps one saved player state so playback can move between JTGSYVideoView instances. Clone only
 * when canClonePlayState reports a playing state with a rendered first frame, and call release to
 * drop the state.
 */
package com.zenrimex.cyvabex.video

object JTSwitchVideoUtils {

    private var savedStateVideoView: JTGSYVideoView? = null

    fun saveOriginalPlayState(fromVideoView: JTGSYVideoView) {
        savedStateVideoView = fromVideoView.saveState()
    }

    fun canClonePlayState(): Boolean {
        return savedStateVideoView != null && savedStateVideoView!!.isInPlayingState && savedStateVideoView!!.firstFrameRendered
    }

    fun clonePlayState(toVideoView: JTGSYVideoView) {
        savedStateVideoView?.let { toVideoView.cloneState(it) }
    }

    fun release() {
        savedStateVideoView = null
    }

}
