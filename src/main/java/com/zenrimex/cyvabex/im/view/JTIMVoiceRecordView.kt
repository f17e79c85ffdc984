/*
 * A ConstraintLayout inflates a voice-recording panel and turns the user's gestures on it into
 * calls on a JTIMRecordDelegate. It holds a record button, discard and pause icons, a tips line
 * and a hint popup anchored on a triangle icon. beginPress asks the delegate to start recording.
 * While the finger stays down, handleTouch maps each move to the discard, pause or record area;
 * setButtonPressed scales and activates icons and updates the tips. On release or cancel it
 * chooses discard, pause or finish. The public state, canStartRecord and playing drive the button
 * states, the play/pause icon and the label text.
 */
package com.zenrimex.cyvabex.im.view

import com.zenrimex.cyvabex.mmkv.MMKVUtils

import com.zenrimex.cyvabex.utils.getAttrDp

import com.zenrimex.cyvabex.utils.getAttrColor

import com.zenrimex.cyvabex.utils.getAttrResId

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout

import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.cyvabex.kids.android.R

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import unnamed.AttrStyleables
import unnamed.CardStyleUtil
import unnamed.DiscardGestureListener
import unnamed.GestureTouchListener
import unnamed.JTIMRecordDelegate
import unnamed.PopupController
import unnamed.RecordTouchListener
import unnamed.TalkieGestureListener
import com.zenrimex.cyvabex.talkie.TalkieManager
import unnamed.isHighContrastText

/**
 * 录音控件，与[JTIMRecordDelegate]一起使用。
 */
class JTIMVoiceRecordView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {
    // 提示是否已显示过的偏好设置键
    @JvmField val dragStopHintKey = "key_drag_to_stop_recording_hint_shown"
    /**
     * These keys are stored as true through setHintShown: all three when the hint popup is
     * dismissed, and dragStopHintKey when the pause icon is pressed while the hint shows.
     */
    @JvmField val tapStopHintKey = "key_tap_to_stop_recording_hint_shown"
    @JvmField val tapResumeHintKey = "key_tap_to_resume_recording_hint_shown"
    @JvmField val logTag = "JTIMVoiceRecordView"

    /**
     * This is lazy because the sizes are only read in init, after property initializers run, and
     * it is first read on the first real press. Example: 48 and 60 give a scale of 1.25.
     */
    private val btnPressedScale by lazy {
        // 按住按钮时的缩放比例
        actionBtnScaledSize / actionBtnSize
    }

    // 以下三个属性是操作按钮的尺寸、缩放后的尺寸与额外触摸范围。
    private var actionBtnSize: Float = 1.0f
    /**
     * These are overwritten in init from styled attributes, with dimen resources as fallback.
     */
    private var actionBtnScaledSize: Float = 1.0f
    /**
     * Pixels added on every side of the discard and pause hit rects in handleTouch; the record
     * rect gets no padding.
     */
    private val extraTouchSize: Int

    /** 用于显示录音时长或者播放时长。*/
    var voiceRecordTimeView: JTIMVoiceRecordTimeView? = null
        set(value) {
            // The icon is set from the current playing value here because the playing setter only
            // refreshes it when the value changes.
            field = value
            value?.apply {
                ivPlayPause.setImageResource(this@JTIMVoiceRecordView.context.getAttrResId(if (playing) R.attr.JTIMRecordVoicePauseIcon else R.attr.JTIMRecordVoicePlayIcon))
                // The primary text colour tint is applied only when high-contrast text is off;
                // otherwise the icon keeps its own tint.
                if (!this@JTIMVoiceRecordView.context.isHighContrastText) {
                    ivPlayPause.imageTintList = ColorStateList.valueOf(
                        this@JTIMVoiceRecordView.context.getAttrColor(android.R.attr.textColorPrimary)
                    )
                }

                // The current playing value is passed so that the delegate can decide whether to
                // pause or play.
                ivPlayPause.setOnClickListener {
                    recordDelegate?.onPlayPauseClick(playing)
                }
            }
        }

    /** 当前是否正在播放录音。此值会影响UI显示。*/
    var playing: Boolean = false
        set(value) {
            // Repeated assignments of the same value do nothing, so the icon is not reloaded and
            // reset() does not run twice.
            if (field != value) {
                field = value
                voiceRecordTimeView?.apply {
                    ivPlayPause.setImageResource(this@JTIMVoiceRecordView.context.getAttrResId(if (value) R.attr.JTIMRecordVoicePauseIcon else R.attr.JTIMRecordVoicePlayIcon))
                    updateRecordingText(this, value)
                    // When playback stops and no recording is in progress, the time view's reset()
                    // is called.
                    if (!value && state != RecordState.RECORDING) {
                        reset()
                    }
                }
            }
        }

    @JvmField val tipsText: AppCompatTextView
    @JvmField val discardIcon: AppCompatImageView
    @JvmField val pauseIcon: AppCompatImageView
    private val triangleIcon: AppCompatImageView
    private val talkieIcon: AppCompatImageView?
    @JvmField val pauseIconRes = context.getAttrResId(R.attr.JTTalkiePauseIcon)
    @JvmField val resumeIconRes = context.getAttrResId(R.attr.JTIMRecordResumeIcon)
    private val recordButton: View
    private val recordButtonIcon: AppCompatImageView
    /**
     * This is the view the finger is currently over during a drag, or null. It is compared on each
     * move so that work happens only when the target changes.
     */
    private var touchedView: View? = null
    /**
     * These screen-space hit rects are built on the first measured move of a gesture and cleared
     * on release or cancel, so each gesture computes them once.
     */
    private var discardRect: Rect? = null
    private var pauseRect: Rect? = null
    private var recordRect: Rect? = null
    /**
     * Set by beginPress, and cleared when the start is refused and on release or cancel.
     */
    private var pressPending = false
    /**
     * While true, handleTouch and setButtonPressed leave tipsText unchanged.
     */
    private var suppressHint = false
    private var hintPopup: PopupController? = null
    /**
     * A pending auto-dismiss for the hint popup. It is cancelled whenever the hint is re-shown or
     * dismissed.
     */
    private var hideJob: Job? = null

    /** The speaker switch shown while idle (TalkieSettings.speakerOn); this layout has none. */
    @JvmField var speakerButton: View? = null

    /** Set by a press on the record button that starts a recording, cleared on leaving RECORDING. */
    @JvmField var holdToRecord = false
    /**
     * Set and rolled back together with holdToRecord in beginPress.
     */
    @JvmField var recordingStarted = false
    @JvmField var dragStartX: Float? = null
    @JvmField var dragStartY: Float? = null
    @JvmField var dragLastX: Float? = null
    @JvmField var dragLastY: Float? = null

    /** Puts a view dragged with the finger back in place, animated or at once. */
    fun resetDragOffset(view: View, animate: Boolean) {
        // Both axes return to 0 over 200 ms, or immediately when animate is false.
        if (animate) view.animate().translationX(0f).translationY(0f).setDuration(200).start()
        else { view.translationX = 0f; view.translationY = 0f }
    }

    override fun onDetachedFromWindow() {
        // Dismissing first cancels the hide timer and closes the popup, so neither outlives the
        // view's window.
        dismissHint()
        super.onDetachedFromWindow()
    }

    /** 录音监听器 */
    var recordDelegate: JTIMRecordDelegate? = null

    /**
     * 是否可以开始录音，为false时录音按钮不可用。
     */
    var canStartRecord: Boolean = true
        set(value) {
            // Button states are recomputed only on a real change.
            if (field == value) return
            field = value
            updateButtonStates()
        }
    /**
     * 当前录音状态
     */
    var state: RecordState = RecordState.IDLE

    /** 录音，控件内部状态。@see state */
    enum class RecordState {
        /**
         * DISABLED disables the record button in updateButtonStates. END and DISABLED disable the
         * pause icon.
         */
        IDLE, RECORDING, PAUSED, END, DISABLED
    }

    fun handleTouch(event: MotionEvent) {
        val recordView = recordButton
        val pause = pauseIcon
        val discard = discardIcon
        // Moves are ignored until both icons have a width, because the rects below need measured
        // sizes.
        if (event.action == MotionEvent.ACTION_MOVE && discard.width != 0 && pause.width != 0) {
            // Screen coordinates are used because the checks use rawX/rawY. Example: an icon at
            // (100,200), 40 px wide and high, with extraTouchSize 12, gives Rect(88,188,152,252).
            if (discardRect == null) {
                discardRect = Rect().apply {
                    val location = intArrayOf(0, 0)
                    discard.getLocationOnScreen(location)
                    set(
                        location[0] - extraTouchSize,
                        location[1] - extraTouchSize,
                        location[0] + discard.width + extraTouchSize,
                        location[1] + discard.height + extraTouchSize
                    )
                }
            }
            if (pauseRect == null) {
                pauseRect = Rect().apply {
                    val location = intArrayOf(0, 0)
                    pause.getLocationOnScreen(location)
                    set(
                        location[0] - extraTouchSize,
                        location[1] - extraTouchSize,
                        location[0] + pause.width + extraTouchSize,
                        location[1] + pause.height + extraTouchSize
                    )
                }
            }
            if (recordRect == null) {
                recordRect = Rect().apply {
                    val location = intArrayOf(0, 0)
                    recordView.getLocationOnScreen(location)
                    set(
                        location[0],
                        location[1],
                        location[0] + recordView.width,
                        location[1] + recordView.height
                    )
                }
            }
            // The checks run in order, so if padded rects overlap, discard wins over pause and
            // pause wins over the record button.
            val targetView = when {
                discardRect!!.contains(event.rawX.toInt(), event.rawY.toInt()) -> discard
                pauseRect!!.contains(event.rawX.toInt(), event.rawY.toInt()) -> pause
                recordRect!!.contains(event.rawX.toInt(), event.rawY.toInt()) -> recordView
                else -> null
            }
            if (touchedView != null || targetView != null) {
                // Work happens only when the finger enters a different area, including leaving all
                // of them for null.
                if (touchedView != targetView) {
                    // The icon the finger left is released before the new target is handled, so at
                    // most one of discard and pause stays pressed.
                    if (touchedView == discard || touchedView == pause) {
                        setButtonPressed(touchedView!!, false)
                    }
                    when {
                        targetView == discard || targetView == pause -> {
                            setButtonPressed(targetView!!, true)
                        }
                        else -> {
                            // Moving back onto the record button, or into empty space, shows the
                            // release-to-send tip.
                            if (!suppressHint) {
                                tipsText.setText(R.string.Talkie_release_to_send_recording)
                            }
                            if (targetView == recordView) {
                                CardStyleUtil.applyTouchFeedback(recordView)
                            }
                        }
                    }
                    touchedView = targetView
                }
            }
        } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            // The decision uses the cached rects. If no measured move happened, they are null, so
            // neither discarding nor pausing is true.
            val discarding =
                discardRect?.contains(event.rawX.toInt(), event.rawY.toInt()) ?: false
            val pausing = pauseRect?.contains(event.rawX.toInt(), event.rawY.toInt()) ?: false
            // All per-gesture state is cleared before the delegate is called, so the next gesture
            // rebuilds the rects.
            pressPending = false
            touchedView = null
            discardRect = null
            pauseRect = null
            recordRect = null
            setButtonPressed(discard, false)
            setButtonPressed(pause, false)
            // Discard has priority, then pause. A CANCEL anywhere else also pauses rather than
            // sends, and only a plain UP outside both icons finishes. Example: a CANCEL at a point
            // outside both rects calls onPauseRecord.
            when {
                discarding -> recordDelegate?.onDiscardRecord()
                pausing || event.action != MotionEvent.ACTION_UP -> recordDelegate?.onPauseRecord()
                else -> recordDelegate?.onFinishRecord()
            }
            CardStyleUtil.applyTouchFeedback(recordView)
        }
    }

    fun showHintWhenLaidOut(@StringRes text: Int, duration: Long?) {
        // The popup anchors on triangleIcon, so showing is deferred to the next layout while this
        // view is hidden or has no size. The listener removes itself so it fires only once.
        if (visibility != View.VISIBLE || width == 0 || height == 0) {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    removeOnLayoutChangeListener(this)
                    showHint(text, duration)
                }
            })
        } else {
            showHint(text, duration)
        }
    }

    fun showHint(@StringRes text: Int, duration: Long?) {
        // An existing popup is reused: its text is swapped and it is shown again at the same
        // anchor.
        if (hintPopup != null) {
            // This relies on the container built in the else branch, where the hint text view is
            // child 0.
            val hint = (hintPopup!!.popupWindow!!.contentView as ViewGroup).getChildAt(0) as AppCompatTextView
            hint.setText(text)
            hintPopup!!.forceUpdate = true
            hintPopup!!.showAtAnchor(triangleIcon, 0, 1, 0, 0)
            // The old timer is cancelled so the new duration counts from now. A null duration
            // keeps the hint until dismissHint.
            hideJob?.cancel()
            if (duration != null) {
                // With no lifecycle owner, no job is launched and the hint stays until dismissed.
                hideJob = findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                    delay(duration)
                    dismissHint()
                }
            }
        } else {
            val popup = PopupController()
            popup.context = context
            val container = LinearLayout(context)
            val isLight = context.resources.getBoolean(R.bool.isLight)
            // Converts dp to pixels with rounding. Example: at density 2.75, 10 dp gives 28 px and
            // 8 dp gives 22 px.
            val padH = (Resources.getSystem().displayMetrics.density * 10.0f + 0.5f).toInt()
            val padV = (8.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            // The bubble is a translucent dark colour in the light theme and a light colour
            // otherwise. The text colour below is chosen the opposite way.
            val bgTintLists = ColorStateList.valueOf(Color.parseColor(if (isLight) "#D9000000" else "#F2FFFFFF"))
            val hint = AppCompatTextView(context).apply {
                setPadding(padH, padV, padH, padV)
                setBackgroundResource(R.drawable.bg_capsule_white)
                backgroundTintList = bgTintLists
                setTextAppearance(R.style.JTTextAppearanceBodySmall12)
                setTextColor(
                    this@JTIMVoiceRecordView.context.getColor(
                        when {
                            isLight -> R.color.text_color_primary_dark
                            else -> R.color.text_color_primary_light
                        }
                    )
                )
                setText(text)
            }
            // The side margin is the bubble's 10 dp plus the chat's horizontal margin attribute,
            // applied at both ends.
            val padX =
                (10.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt() + context.getAttrDp(R.attr.JTIMChatMarginHorizontal).toInt()
            container.addView(hint, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                marginStart = padX
                marginEnd = padX
            })
            // The triangle is tinted like the bubble so that the two look like one shape.
            triangleIcon.imageTintList = bgTintLists // same with hint background
            popup.view = container
            popup.edge = 0
            popup.animationStyle = R.style.NoAnim
            popup.isOutsideTouchable = false
            // Any dismissal, whether timed or explicit, marks all three hints as shown.
            popup.onDismiss = {
                setHintShown(tapResumeHintKey)
                setHintShown(dragStopHintKey)
                setHintShown(tapStopHintKey)
            }
            popup.showAtAnchor(triangleIcon, 0, 1, 0, 0)
            hintPopup = popup
            // The triangle is visible only while a popup exists; dismissHint turns it back to
            // INVISIBLE, so it keeps its layout space as an anchor.
            triangleIcon.visibility = View.VISIBLE
            if (duration != null) {
                hideJob = findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                    delay(duration)
                    dismissHint()
                }
            }
        }
    }

    /**
     * Each step tolerates a missing job or popup, so this can be called when no hint is showing.
     */
    fun dismissHint() {
        hideJob?.cancel()
        hideJob = null
        hintPopup?.dismiss()
        hintPopup = null
        triangleIcon.visibility = View.INVISIBLE
    }

    fun beginPress() {
        // A press starts a recording only from IDLE; in any other state it does nothing.
        if (state != RecordState.IDLE) return
        pressPending = true
        touchedView = recordButton
        // Set first: the delegate's start already shows the RECORDING state.
        holdToRecord = true
        recordingStarted = true
        // If the delegate refuses, or there is no delegate, the press state set above is rolled
        // back.
        if (recordDelegate?.onRequestStartRecord(true) != true) {
            pressPending = false
            touchedView = null
            holdToRecord = false
            recordingStarted = false
        }
        // Touch feedback is applied whether or not the start succeeded.
        CardStyleUtil.applyTouchFeedback(recordButton)
    }

    fun setButtonPressed(view: View, pressed: Boolean) {
        val scale = if (pressed) btnPressedScale else 1.0f
        // isActivated lets state-based drawables show the pressed look alongside the scale.
        view.isActivated = pressed
        view.animate()
            .scaleX(scale)
            .scaleY(scale)
            .setDuration(200)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .start()
        if (pressed && !suppressHint) {
            when (view) {
                discardIcon -> tipsText.setText(R.string.Talkie_release_to_cancel_recording)
                pauseIcon -> tipsText.setText(R.string.Talkie_release_to_pause_recording)
            }
        }
        // Pressing or releasing discard activates or deactivates the time view and both of its
        // text views together.
        when (view) {
            discardIcon ->
                voiceRecordTimeView?.apply {
                    tvRecordingText.isActivated = pressed
                    tvRecordingTime.isActivated = pressed
                    isActivated = pressed
                }
        }
        // Pressing pause while the hint shows marks the drag hint as seen and closes the popup.
        if (pressed && view === pauseIcon && hintPopup?.isShowing() == true) {
            setHintShown(dragStopHintKey)
            dismissHint()
        }
        if (pressed) {
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        }
    }

    fun updateButtonStates() {
        // The record button is usable only when starting is allowed and the state is not DISABLED.
        // Otherwise it is dimmed to 0.4 alpha.
        val canRecord = canStartRecord && (state != RecordState.DISABLED)
        recordButton.isEnabled = canRecord
        recordButton.alpha = if (canRecord) 1.0f else 0.4f
        recordButtonIcon.alpha =
            if (canRecord) 1.0f else 0.4f
        // The pause icon is updated only while it is visible.
        if (pauseIcon.visibility == View.VISIBLE) {
            val enabled = canStartRecord && (state != RecordState.END && state != RecordState.DISABLED)
            pauseIcon.isEnabled = enabled
            // A disabled pause icon is dimmed only with high-contrast text. Otherwise it stays at
            // full alpha and differs only by isEnabled.
            pauseIcon.alpha = (if (enabled) 1.0f else (if (context.isHighContrastText) 0.4f else 1.0f))
        }
    }

    fun updateRecordingText(view: JTIMVoiceRecordTimeView, isPlaying: Boolean) {
        // Playback takes priority over the recording state. In IDLE or DISABLED the label is left
        // unchanged.
        when {
            isPlaying -> view.tvRecordingText.setText(R.string.Playing)
            state == RecordState.RECORDING -> view.tvRecordingText.text =
                context.getString(R.string.Recording).replace("…", "")
            state == RecordState.PAUSED -> view.tvRecordingText.setText(R.string.Recording_paused)
            state == RecordState.END -> view.tvRecordingText.setText(R.string.Recording_ended)
        }
    }

    private fun setHintShown(key: String) = MMKVUtils.setBoolean(key, true)

    init {
        // Indices into the styleable: 0 is the extra touch size, 1 is the inner margin, 2 is the
        // button size, 3 is the scaled size and 4 is the layout. Each has a resource default.
        val ta = context.obtainStyledAttributes(
            attrs, AttrStyleables.voiceRecordView, defStyleAttr, defStyleRes
        )
        actionBtnSize = ta.getDimension(2, context.resources.getDimension(R.dimen.im_record_action_btn_size))
        actionBtnScaledSize = ta.getDimension(3, context.resources.getDimension(R.dimen.im_record_action_btn_size_scaled))
        extraTouchSize = ta.getDimensionPixelSize(0, context.resources.getDimensionPixelSize(R.dimen.im_record_action_btn_extra_touch_size))
        val insidePadding = ta.getDimensionPixelSize(1, context.resources.getDimensionPixelSize(R.dimen.im_record_action_btn_margin))
        val layoutId = ta.getResourceId(4, R.layout.view_im_voice_record)
        // The layout is inflated into this view, so the findViewById calls below search its
        // children.
        View.inflate(context, layoutId, this)

        // The attributes are recycled only after every value has been read.
        ta.recycle()
        tipsText = findViewById(R.id.tvTips)
        discardIcon = findViewById(R.id.ivDiscard)
        pauseIcon = findViewById(R.id.ivPause)
        triangleIcon = findViewById(R.id.ivTriangle)
        talkieIcon = findViewById(R.id.ivTalkie)
        recordButton = findViewById(R.id.btnRecord)
        recordButtonIcon = findViewById(R.id.btnRecordIcon)
        (discardIcon.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // A negative top margin and an inner-side margin offset each icon by insidePadding
            // relative to its layout constraints.
            topMargin = -insidePadding
            marginEnd = insidePadding
            discardIcon.layoutParams = this
        }
        (pauseIcon.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = -insidePadding
            marginStart = insidePadding
            pauseIcon.layoutParams = this
        }
        val discardDetector = GestureDetector(context, DiscardGestureListener(this, 5))
        discardIcon.setOnTouchListener(GestureTouchListener(this, discardDetector, 0))
        // A released call at startup sets scale 1 and clears activation before any touch.
        setButtonPressed(discardIcon, false)
        val pauseDetector = GestureDetector(context, PauseGestureListener(this))
        pauseIcon.setOnTouchListener(GestureTouchListener(this, pauseDetector, 1))
        setButtonPressed(pauseIcon, false)

        val recordDetector = GestureDetector(context, RecordGestureListener(this))
        recordButton.setOnTouchListener(RecordTouchListener(0, this, recordDetector))

        // The talkie icon is optional in the layout, so its listener is attached only when it
        // exists.
        talkieIcon?.run {
            val talkieDetector = GestureDetector(context, TalkieGestureListener(this@JTIMVoiceRecordView, this))
            setOnTouchListener(GestureTouchListener(this@JTIMVoiceRecordView, talkieDetector, 2))
            // Init talkie selected state.
            if (visibility == View.VISIBLE) {
                // When visible, its selected state starts from TalkieManager.talkieOn.
                isSelected = TalkieManager.talkieOn
            }
        }
    }

    companion object {
        /**
         * The view shrinks to 0.9 on down and returns to 1 on up or cancel, over 200 ms. Moves and
         * other actions leave the animation alone.
         */
        fun scaleOnTouch(view: View, event: MotionEvent) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> view.animate()
                    .scaleX(0.9f)
                    .scaleY(0.9f)
                    .setDuration(200)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .start()
                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_UP -> view.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(200)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .start()
            }
        }
    }
}
