/*
 * Overlays a play button and a progress wheel on a SuperVideoView and registers itself as that
 * view's play status listener. The overlay hides on play and shows again when playback stops or
 * finishes, while pause and progress events leave it unchanged.
 */
package com.zenrimex.cyvabex.video

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar

import com.zenrimex.cyvabex.utils.getAttrResId
import com.zenrimex.cyvabex.view.SuperVideoView
import com.cyvabex.R
import com.pnikosis.materialishprogress.ProgressWheel

open class VideoAssistController(context: Context, videoView: SuperVideoView) : SuperVideoView.VideoPlayStatusListener {

    val pw: ProgressWheel
    val iv: ImageView

    init {
        // With attachToRoot true, inflate returns the video view itself, so both findViewById
        // lookups search its children.
        val v = LayoutInflater.from(context).inflate(R.layout.layout_video_assis, videoView, true)
        pw = v.findViewById(R.id.progress_wheel)
        pw.setInstantProgress(1f)
        iv = v.findViewById(R.id.image_view)
        iv.setImageResource(context.getAttrResId(R.attr.icIMPlay))
        iv.setOnClickListener {
            videoView.startPlay()
        }
        videoView.setVideoPlayStatusListener(this)
    }

    fun setVisibility(visibility: Int) {
        iv.visibility = visibility
        pw.visibility = visibility
    }

    override fun onVideoPlay() {
        setVisibility(View.GONE)
    }

    override fun onVideoStopped() {
        setVisibility(View.VISIBLE)
    }

    override fun onVideoPaused() {
    }

    override fun onVideoPlayBackFinished() {
        setVisibility(View.VISIBLE)
    }

    override fun onVideoProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
    }
}
