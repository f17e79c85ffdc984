/*
 * A voice-message bar made of a play/pause icon, a seek bar and a duration label, whose seek bar
 * counts 50 ms steps. Two separate paths drive it. While attached, the voice-state stream for
 * voiceKey sizes the bar, and callers call updatePlayback, which uses chatPlayer.
 * bindCallLogLifeCycle uses a different path: it makes playBinder poll SoundRecorderManager every
 * 50 ms while the bound call log plays. Set voiceKey before the view is attached, and set
 * chatPlayer before playback is requested.
 */
package com.zenrimex.cyvabex.im.view

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenrimex.cyvabex.helpers.ProHelper
import com.cyvabex.kids.android.R
import kotlin.math.min
import unnamed.AttrStyleables
import unnamed.ChatPlayer
import io.reactivex.disposables.Disposable
import unnamed.DisplayMetricsHelper
import unnamed.DurationHelper
import unnamed.AutoDisposeHelper
import com.zenrimex.cyvabex.im.IMCallLogPlayEvent
import com.zenrimex.cyvabex.im.IMUtils
import com.zenrimex.cyvabex.manager.soundrecorder.SoundRecorderManager
import java.util.concurrent.TimeUnit
import unnamed.ProviderCache
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import com.zenrimex.cyvabex.talkie.TalkieManager
import com.zenrimex.cyvabex.talkie.taskQueue
import com.zenrimex.cyvabex.utils.getAttrColor
import com.zenrimex.cyvabex.utils.getAttrResId

/**
 * IM 语音条公共控件：包含播放/暂停按钮、SeekBar 和时长 TextView。
 */
class IMVoiceView(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    val playPauseView: ImageView
    val seekBar: SeekBar
    private val durationView: TextView

    var voiceKey = ""

    private var playDisposable: Disposable? = null
    private val autoPlay: Boolean
    /**
     * Must be assigned before updatePlayback is called with playing, or with isSameBubble and no
     * reset. Otherwise reading it throws.
     */
    lateinit var chatPlayer: ChatPlayer

    init {
        inflate(context, R.layout.view_im_voice_view, this)
        // Converts 12dp to pixels using the system density, and the +0.5f rounds the result. At
        // density 2.0 this gives 24.5, which becomes 24 px.
        val padding = (12f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        setPadding(padding, padding, padding, padding)
        playPauseView = findViewById(R.id.ivPlayPause)
        seekBar = findViewById(R.id.seekBar)
        durationView = findViewById(R.id.tvDuration)
        // Styleable index 0 is the text color, which defaults to the theme's textColorPrimary.
        // Index 1 is autoPlay and index 2 is the seek bar's progress drawable.
        val ta = context.obtainStyledAttributes(attrs, AttrStyleables.IMVoiceView, 0, 0)
        ta.getDrawable(2)?.let { seekBar.progressDrawable = it }
        durationView.setTextColor(ta.getColor(0, context.getAttrColor(android.R.attr.textColorPrimary)))
        autoPlay = ta.getBoolean(1, false)
        ta.recycle()
        val pauseIconResId = context.getAttrResId(R.attr.JTMediaPlayIcon28)
        ProHelper.getInstance().setIMVoicePlayPauseBtnDrawable(context, playPauseView, pauseIconResId, autoPlay)
    }

    val progress: Int get() = seekBar.progress

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The voiceKey passed to observeVoiceState is the one set when the view is attached. The
        // second filter reads the current field, so events for any other key are dropped.
        ProviderCache.observeVoiceState(voiceKey)
            .filter { it.isPresent }
            .map { it.get() }
            .filter { it.voiceKey == voiceKey }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { updateDuration(it.duration, it.isSameBubble) }
            .`as`(AutoDisposeHelper.scope(this))
            .subscribe()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // With reset true, the when below clears the bar before touching chatPlayer. A view that
        // detaches therefore stops its stream even if chatPlayer was never set.
        updatePlayback(playing = false, reset = true, isSameBubble = false)
    }

    fun updatePlayback(playing: Boolean, reset: Boolean, isSameBubble: Boolean) {
        if (playing) {
            // Disposing the old stream first runs its doFinally, which deselects the icon, before
            // the new doOnSubscribe selects it again. Only one progress stream ever stays live.
            playDisposable?.dispose()
            // The saved position is read when the stream is subscribed, not when it is built.
            // Progress resumes from that position only for the same bubble, and starts from 0
            // otherwise.
            playDisposable = Observable.just(true)
                .map { chatPlayer.getVoicePosition(voiceKey) }
                .flatMap { position -> chatPlayer.observeProgress(voiceKey, if (isSameBubble) position else 0) }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { playPauseView.isSelected = true }
                .doFinally { playPauseView.isSelected = false }
                .subscribe()
        } else {
            playDisposable?.let { it.dispose() }
            playDisposable = null
            // reset takes priority over isSameBubble. If neither is set, the bar keeps its current
            // progress.
            when {
                reset -> seekBar.progress = DEFAULT_INDEX
                isSameBubble -> {
                    var p = chatPlayer.getVoicePosition(voiceKey)
                    // The talkie task queue is asked for the position only when the chat player
                    // reports none, meaning a value of 0 or less.
                    if (p <= 0 && TalkieManager.talkieOn) {
                        p = TalkieManager.taskQueue.getPosition(voiceKey)
                    }
                    // 进度以 50ms 为一格
                    seekBar.progress = (p / 50L).toInt()
                }
            }
        }
    }

    /** 根据语音时长设置 SeekBar 的最大值和宽度 */
    fun updateDuration(duration: Long, isSameBubble: Boolean) {
        // A 10,000 ms voice gives a max of 200 steps.
        val max = (duration / 50L).toInt()
        seekBar.max = max
        val reservation = (ProHelper.getInstance().getIMVoiceSeekBarReservedMarginDp(context) * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        // The width is the smaller of the duration-based width and the screen width minus the
        // reserved margin, plus 16dp. At density 3 with a 600 px bar, a 1080 px screen and a 100dp
        // reserve, min(600, 780) = 600, plus 48, gives 648 px.
        val maxSize = min(
            DurationHelper.getVoiceBarWidth(context, duration),
            DisplayMetricsHelper.getDisplayMetrics(context).widthPixels - reservation
        ) + (16f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        val lp = seekBar.layoutParams as ConstraintLayout.LayoutParams
        // A width of 0 means match-constraints, which the max width still caps. Otherwise the bar
        // takes the fixed width.
        lp.width = if (isSameBubble) 0 else maxSize
        lp.matchConstraintMaxWidth = maxSize
        seekBar.layoutParams = lp
    }

    /**
     * -1 means no call log is bound yet.
     */
    private var boundCallLogId = -1
    private var progressDisposable: Disposable? = null

    /**
     * Follows the bound log's playback on the bus: while the chat's player (SoundRecorderManager)
     * plays it, the seek bar shows the player's position in 50ms steps; a playback that ends
     * returns the bar to zero.
     */
    private val playBinder = CallLogEventBinder(this, IMCallLogPlayEvent::class.java) { event ->
        progressDisposable?.dispose()
        progressDisposable = null
        playPauseView.isSelected = event.play
        if (event.play) {
            // interval ticks at once and then every 50 ms on the main thread. takeWhile ends the
            // polling on the first tick after the view detaches or the recorder starts playing
            // another log.
            progressDisposable = Observable.interval(0L, 50L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .takeWhile { isAttachedToWindow && SoundRecorderManager.getInstance().playingCallLogId == boundCallLogId }
                .subscribe { seekBar.progress = IMUtils.millis2Progress(SoundRecorderManager.getInstance().playbackCurrentPosition.toLong()) }
        } else if (event.isCompletion) {
            seekBar.progress = DEFAULT_INDEX
        }
    }

    /** The voice message's length in milliseconds: sizes the seek bar (see updateDuration). */
    fun setDuration(durationMillis: Long) = updateDuration(durationMillis, false)

    /** Shows the playback of this call log (a recycled view drops the previous log's state). */
    fun bindCallLogLifeCycle(callLogId: Int) {
        // Rebinding the same id keeps the live progress. A new id clears the previous log's poll,
        // icon and progress.
        if (boundCallLogId != callLogId) {
            boundCallLogId = callLogId
            progressDisposable?.dispose()
            progressDisposable = null
            playPauseView.isSelected = false
            seekBar.progress = DEFAULT_INDEX
        }
        playBinder.bind(callLogId)
    }

    /**
     * View.setEnabled does not pass down to children, so the button and the seek bar are updated
     * here as well.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        playPauseView.isEnabled = enabled
        seekBar.isEnabled = enabled
    }

    // region Listeners

    fun setOnPlayPauseClickListener(listener: OnClickListener) {
        playPauseView.setOnClickListener(listener)
    }

    fun setOnPlayPauseLongClickListener(listener: OnLongClickListener) {
        playPauseView.setOnLongClickListener(listener)
    }

    fun setOnSeekBarChangeListener(listener: SeekBar.OnSeekBarChangeListener) {
        seekBar.setOnSeekBarChangeListener(listener)
    }

    // endregion

    fun setText(text: CharSequence) {
        // The caller sets this label; updateDuration never changes it.
        durationView.text = text
    }
}
