/*
 * A frame view holding one video player that plays only while its own URL matches the URL carried
 * by a VideoPlayEvent. setVideoSource stores currentVideoUrl and prepares the player. While
 * attached, the view handles each VideoPlayEvent: it resumes or starts playback when the URLs
 * match and pauses when they differ. Detaching resets the player.
 */
package com.zenrimex.cyvabex.vip

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.zenrimex.cyvabex.video.JTGSYVideoView
import ff.ServiceRegistry
import gf.LifecycleBinder
import jh.VideoPlayEvent
import ah.VideoUrlBuilder
import com.cyvabex.R

class JTBenefitDetailMovieView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Resolved lazily because the child exists only after the inflate in init.
     */
    private val gsyVideoView: JTGSYVideoView by lazy { findViewById(R.id.jt_video_view) }
    var currentVideoUrl: String? = null

    init {
        inflate(context, R.layout.jt_benefit_detail_movie_view, this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        ServiceRegistry.get(VideoPlayEvent::class.java).T { event ->
            val videoUrl = event.url
            // Example: views A and B show two URLs; an event for A's URL starts or resumes A,
            // while B pauses if it is playing, so the two do not play together.
            if (videoUrl == currentVideoUrl) {
                // 相同 播放器播放或继续
                if (gsyVideoView.isInPlayingState) {
                    gsyVideoView.onVideoResume()
                }
                else {
                    gsyVideoView.startPlayLogic()
                }
            }
            else {
                // 不同 如果在播放阶段 暂停播放
                if (gsyVideoView.isInPlayingState) {
                    gsyVideoView.onVideoPause()
                }
            }

        }.s(LifecycleBinder.bindToView(this)).f1()
    }

    override fun onDetachedFromWindow() {
        gsyVideoView.onVideoReset()
        super.onDetachedFromWindow()
    }

    fun setVideoSource(videoUrl: String, placeholderResId: Int) {
        currentVideoUrl = videoUrl
        // ivThumb is asserted non-null, so this throws if the player has no thumbnail view.
        gsyVideoView.ivThumb!!.setImageResource(placeholderResId)
        gsyVideoView.setUpVideo(VideoUrlBuilder.build(videoUrl), 0L)
    }

}
