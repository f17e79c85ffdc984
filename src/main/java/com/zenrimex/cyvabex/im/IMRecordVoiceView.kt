/*
 * Shows a press-and-hold voice recording overlay that follows the record button. startRecording
 * places the mic icon, container and delete icon over the button in window coordinates, resets the
 * display and makes the view visible. The caller then passes the ongoing gesture to handleTouch:
 * moves drag the container vertically, and crossing dragDistance above originY switches the view
 * to cancel styling. Lifting the finger sends the recording or cancels it; reset hides the view
 * without notifying the listener. setDuration and setVolume update the live readouts while
 * recording.
 */
package com.zenrimex.cyvabex.im

import com.zenrimex.cyvabex.utils.getAttrColor

import com.cyvabex.R

import android.content.Context
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.view.RecordVoiceVolatilityView
import id.RecordVoiceListener
import kotlin.math.max
import kotlin.math.min
import yg.DisplayUtils
import yg.TintUtils
import yg.ViewTintUtils

class IMRecordVoiceView(context: Context) : ConstraintLayout(context) {

    private val iconView: ImageView
    private val container: ConstraintLayout
    private val micIcon: ImageView
    private val durationText: TextView
    private val volatilityView: RecordVoiceVolatilityView
    private val hintText: TextView
    var listener: RecordVoiceListener? = null

    /**
     * Pixels above originY that the container must pass before a release counts as a cancel.
     */
    private val dragDistance = context.resources.getDimensionPixelSize(R.dimen.record_voice_cancel_distance)

    private var recording = false
    /**
     * True while a second pointer is down; moves are ignored then, so a second finger cannot drag
     * the container.
     */
    private var multiTouch = false
    /**
     * Holds the last threshold state, so updateCancelState runs only when the state changes, not
     * on every move.
     */
    private var inCancelZone = false

    /**
     * Vertical offset that centres the container on the record button; drag limits and the cancel
     * threshold are measured from it.
     */
    private var originY = 0
    private var lastRawY = 0f

    init {
        View.inflate(context, R.layout.view_im_record_voice, this)
        iconView = findViewById(R.id.record_voice_delete)
        container = findViewById(R.id.record_voice_container)
        micIcon = findViewById(R.id.record_voice_mic)
        durationText = findViewById(R.id.record_voice_duration)
        volatilityView = findViewById(R.id.record_voice_volatility)
        hintText = findViewById(R.id.record_voice_hint)
        durationText.background = TintUtils.tintDrawable(durationText.background, context.getAttrColor(R.attr.record_voice_duration_background))
        ProHelper.getInstance().setIMRecordVoiceIconColor(context, iconView)
        ProHelper.getInstance().setIMRecordVoiceIconColor(context, micIcon)
        visibility = View.GONE
    }

    private fun moveContainer(y: Float) {
        // Keeps translationY between originY - dragDistance - iconView.height and originY, so the
        // container never moves below its start; with originY 0, dragDistance 100 and icon height
        // 40, y = -200 becomes -140 and y = 20 becomes 0.
        container.translationY = min(originY.toFloat(), max(y, (originY - dragDistance - iconView.height).toFloat()))
    }

    fun handleTouch(event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                volatilityView.setStop(true)
                multiTouch = false
                recording = false
                // ACTION_CANCEL always cancels, and ACTION_UP sends only when the container is not
                // past the threshold; the flags are cleared before the listener is called.
                if (event.actionMasked != MotionEvent.ACTION_CANCEL && !isPastThreshold()) {
                    listener?.onSend()
                } else {
                    listener?.onCancel()
                }
            }
            // Nothing to do here, because startRecording already set lastRawY from the press.
            MotionEvent.ACTION_DOWN -> {}
            MotionEvent.ACTION_POINTER_DOWN -> {
                multiTouch = true
            }
            MotionEvent.ACTION_POINTER_UP -> {
                multiTouch = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (recording && !multiTouch) {
                    // rawY is in screen coordinates, so moving the container does not change the
                    // finger position read here.
                    val rawY = event.rawY
                    dragBy(rawY - lastRawY)
                    lastRawY = rawY
                }
            }
        }
    }

    private fun dragBy(dy: Float) {
        moveContainer(container.translationY + dy)
        if (isPastThreshold()) {
            if (!inCancelZone) {
                inCancelZone = true
                updateCancelState(true)
            }
        } else {
            if (inCancelZone) {
                inCancelZone = false
                updateCancelState(false)
            }
        }
    }

    // The container was dragged up far enough to cancel the recording
    private fun isPastThreshold(): Boolean {
        return container.translationY < originY - dragDistance
    }

    fun isRecording(): Boolean = recording

    fun setRecording(recording: Boolean) {
        this.recording = recording
    }

    /**
     * width sets both sides of the mic icon; the layout params are written back only when they
     * differ, which avoids a needless relayout.
     */
    fun startRecording(recordBtn: View, rawY: Float, width: Int) {
        recording = true
        val layoutParams = micIcon.layoutParams
        if (layoutParams.width != width || layoutParams.height != width) {
            layoutParams.width = width
            layoutParams.height = width
            micIcon.layoutParams = layoutParams
        }
        updateCancelState(false)

        durationText.text = null
        volatilityView.clear()
        volatilityView.setStop(false)

        val recordBtnLoc = IntArray(2)
        recordBtn.getLocationInWindow(recordBtnLoc)
        val containerParent = parent as View
        val parentLoc = IntArray(2)
        containerParent.getLocationInWindow(parentLoc)
        val containerLoc = IntArray(2)
        // Box of size width, centred horizontally at the bottom of the parent, in window
        // coordinates.
        containerLoc[0] = parentLoc[0] + containerParent.width / 2 - width / 2
        containerLoc[1] = parentLoc[1] + containerParent.height - width

        // Offsets from that box's centre to the button's centre; with the parent at (0,0) sized
        // 1080x1920, width 200, and a 200x100 button at (100,1800), the box is at (440,1720), so x
        // = 200 - 540 = -340 and originY = 1850 - 1820 = 30.
        val x = recordBtnLoc[0] + recordBtn.width / 2 - (containerLoc[0] + width / 2)
        originY = recordBtnLoc[1] + recordBtn.height / 2 - (containerLoc[1] + width / 2)
        iconView.translationX = x.toFloat()
        iconView.translationY = originY.toFloat()
        container.translationX = x.toFloat()
        container.translationY = originY.toFloat()
        micIcon.translationX = x.toFloat()
        micIcon.translationY = originY.toFloat()

        visibility = View.VISIBLE
        // Seeds the delta base so the first move is measured from the press point.
        lastRawY = rawY
        listener?.onStart()
    }

    /**
     * Stops the volume display like a release does, but hides the view and calls no listener.
     */
    fun reset() {
        volatilityView.setStop(true)
        multiTouch = false
        recording = false
        visibility = View.GONE
    }

    private fun tintContainer(cancel: Boolean) {
        if (cancel) {
            ViewTintUtils.setTint(container, ContextCompat.getColor(context, R.color.record_voice_cancel))
        } else {
            ViewTintUtils.setTint(container, context.getAttrColor(R.attr.record_voice_tint))
        }
    }

    private fun tintMicIcon(cancel: Boolean) {
        if (cancel) {
            ViewTintUtils.setTint(micIcon, ContextCompat.getColor(context, R.color.record_voice_cancel))
        } else {
            var color = context.getAttrColor(R.attr.record_voice_tint)
            val hsv = floatArrayOf(0f, 0f, 0f)
            Color.colorToHSV(color, hsv)
            // Darkens the normal tint by 0.12 in HSV value, for example from 0.8 to 0.68.
            color = DisplayUtils.withBrightness(color, hsv[2] - 0.12f)
            ViewTintUtils.setTint(micIcon, color)
        }
    }

    private fun updateCancelState(cancel: Boolean) {
        ProHelper.getInstance().setIMRecordVoiceDeleteBackground(context, iconView, cancel)
        tintContainer(cancel)
        tintMicIcon(cancel)
        hintText.setText(if (cancel) R.string.record_voice_cancel_hint else R.string.record_voice_normal_hint)
    }

    fun setDuration(second: Long) {
        // Shown as seconds followed by a double quote, for example 5 becomes 5".
        durationText.text = "$second\""
    }

    fun setVolume(volume: Int) {
        volatilityView.setVolume(volume)
    }

}
