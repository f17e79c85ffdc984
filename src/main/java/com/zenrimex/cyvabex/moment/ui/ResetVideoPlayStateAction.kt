/*
 * Resets the given video view's play state each time it is invoked, ignoring the View passed in.
 */
package com.zenrimex.cyvabex.moment.ui

import android.view.View
import com.zenrimex.cyvabex.video.JTGSYVideoView

class ResetVideoPlayStateAction(private val gsyVideoView: JTGSYVideoView) : (View) -> Unit {

    override fun invoke(it: View) {
        gsyVideoView.resetPlayState()
    }
}
