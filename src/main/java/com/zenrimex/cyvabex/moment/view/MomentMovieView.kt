package com.zenrimex.cyvabex.moment.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import com.zenrimex.cyvabex.moment.contentUri
import com.zenrimex.cyvabex.moment.db.MomentFile
import com.zenrimex.cyvabex.rx.JTRxBus
import com.zenrimex.cyvabex.video.JTGSYVideoHelper
import com.zenrimex.cyvabex.video.JTGSYVideoView
import com.cyvabex.R
import io.reactivex.disposables.Disposable
import kotlin.math.abs

/**
 * The video of a moment, shown inline in the moment list and detail. It plays when a
 * MomentMoviePlayEvent names its file and pauses when another file is named.
 */
class MomentMovieView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val gsyVideoView: JTGSYVideoView by lazy { findViewById<JTGSYVideoView>(R.id.jt_video_view) }

    /** The id of the shown moment file, null until setMomentFile. */
    var momentFileId: Long? = null
        private set

    private var attached = false
    private var playDisposable: Disposable? = null

    init {
        inflate(context, R.layout.moment_movie_view, this)
    }

    fun setMomentFile(momentFile: MomentFile) {
        momentFileId = momentFile.id
        JTGSYVideoView.startVideo(gsyVideoView, JTGSYVideoHelper.getParsedUrl(momentFile.contentUri), momentFile.duration, 0)
    }

    fun isAttachedToWindowOverride(): Boolean = attached

    /** With a click listener set (the list's and the detail's viewer), a finger on the movie is a tap on it, not on the player's controls. */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = hasOnClickListeners()

    /** Distance in pixels between this view's vertical centre on screen and centerY. */
    fun calculateDistanceToCenter(centerY: Int): Int {
        val location = IntArray(2)
        getLocationOnScreen(location)
        return abs(location[1] + height / 2 - centerY)
    }

    /** True when a file is set and at least half of the view is on screen. */
    fun canPlay(): Boolean {
        if (momentFileId == null || height == 0) return false
        val rect = Rect()
        return getGlobalVisibleRect(rect) && rect.height() * 2 >= height
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
        playDisposable = JTRxBus.toObservable(MomentMoviePlayEvent::class.java).subscribe { event ->
            if (event.momentFileId == momentFileId) {
                if (gsyVideoView.isInPlayingState) {
                    gsyVideoView.onVideoResume()
                } else {
                    gsyVideoView.startPlayLogic()
                }
            } else if (gsyVideoView.isInPlayingState) {
                gsyVideoView.onVideoPause()
            }
        }
    }

    override fun onDetachedFromWindow() {
        attached = false
        playDisposable?.dispose()
        playDisposable = null
        gsyVideoView.onVideoReset()
        super.onDetachedFromWindow()
    }
}
