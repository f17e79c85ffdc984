/*
 * Draws gradient-stroked circles that grow from the centre and fade out, one new ring every
 * pulseInterval ms while running. A main-thread Runnable re-posts itself to emit ripples, and each
 * ripple owns an AnimatorSet that moves its scale from startScale to endScale and its alpha from
 * startAlpha to endAlpha over duration. A ripple joins the shared list when its animation starts
 * and leaves it on end or cancel. onDraw reads that list and draws each ring at maxRadius times
 * its scale. Pulsing is driven by startPulse/stopPulse, or automatically by attach, detach and
 * visibility changes when autoStart is set.
 */
package com.zenrimex.cyvabex.talkie

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.graphics.toColorInt
import androidx.core.view.isVisible
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.min
import nh.Styleable
import com.zenrimex.cyvabex.utils.dp2px

class JTRipplePulseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object Default {
        /**
         * With these defaults a ripple lives 670 ms and a new one starts every 333 ms, so rings
         * begin at 0, 333 and 666 ms and up to three overlap briefly before the first ends at 670
         * ms.
         */
        private const val DURATION = 670L
        private const val PULSE_INTERVAL = 333L
        private const val START_SCALE = 0.58f
        private const val END_SCALE = 1.0f
        private const val START_ALPHA = 0.7f
        private const val END_ALPHA = 0.0f
        private const val STROKE = 1f
    }

    /**
     * Kept in dp; onMeasure converts it to pixels for the preferred size.
     */
    private var baseSize = 164f
    private var colorStart = "#FFAEC6".toColorInt()
    /**
     * A transparent middle colour makes onDraw use a two-colour gradient instead of three.
     */
    private var colorMid: Int = Color.TRANSPARENT
    private var colorEnd = "#FF8AF9".toColorInt()
    private var duration = DURATION
    private var pulseInterval = PULSE_INTERVAL
    private var startScale = START_SCALE
    private var endScale = END_SCALE
    private var startAlpha = START_ALPHA
    private var endAlpha = END_ALPHA
    private var strokeDp = STROKE

    private var autoStart = false

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    /**
     * Copy-on-write lets onDraw iterate a snapshot, and lets the cancel loops remove ripples
     * through their listeners while the list is being iterated.
     */
    private val ripples = CopyOnWriteArrayList<Ripple>()

    private val pulseRunnable: Runnable

    private var running = false
    private var centerX = 0f
    private var centerY = 0f
    private var maxRadius = 0f

    private val strokeWidth: Float
    /**
     * Tied to the main looper, so ripples are emitted, animated and drawn on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, Styleable.JTRipplePulseView, defStyleAttr, 0)
            val density = resources.displayMetrics.density
            // getDimension yields pixels and the result is divided back to dp; e.g. a 50dp
            // attribute at density 3 gives 150px, then 50.
            baseSize = a.getDimension(
                Styleable.JTRipplePulseView_baseSize,
                context.dp2px(baseSize).toFloat()
            ) / density
            colorStart = a.getColor(Styleable.JTRipplePulseView_colorStart, colorStart)
            colorMid = a.getColor(Styleable.JTRipplePulseView_colorMid, colorMid)
            colorEnd = a.getColor(Styleable.JTRipplePulseView_colorEnd, colorEnd)
            // Read as an integer number of milliseconds.
            duration = a.getInt(Styleable.JTRipplePulseView_duration, duration.toInt()).toLong()
            pulseInterval = a.getInt(Styleable.JTRipplePulseView_pulseInterval, pulseInterval.toInt()).toLong()
            startScale = a.getFloat(Styleable.JTRipplePulseView_startScale, startScale)
            endScale = a.getFloat(Styleable.JTRipplePulseView_endScale, endScale)
            startAlpha = a.getFloat(Styleable.JTRipplePulseView_startAlpha, startAlpha)
            endAlpha = a.getFloat(Styleable.JTRipplePulseView_endAlpha, endAlpha)
            strokeDp = a.getDimension(
                Styleable.JTRipplePulseView_stroke,
                context.dp2px(strokeDp).toFloat()
            ) / density
            autoStart = a.getBoolean(Styleable.JTRipplePulseView_autoStart, autoStart)
            a.recycle()
        }

        // Converted to pixels once, so the stroke width is fixed after construction.
        strokeWidth = context.dp2px(strokeDp).toFloat()
        paint.strokeWidth = strokeWidth

        // Checks running before emitting, so a run that was already queued when stopPulse ran
        // emits nothing and does not re-post.
        pulseRunnable = object : Runnable {
            override fun run() {
                if (running) {
                    emitRipple()
                    handler.postDelayed(this, pulseInterval)
                }
            }
        }
    }

    private fun emitRipple() {
        val animatorSet = AnimatorSet()
        // Starts at the initial alpha and scale, so the ripple draws correctly before its first
        // animation update.
        val ripple = Ripple(animatorSet, startAlpha, startScale)
        val scaleAnimator = ValueAnimator.ofFloat(startScale, endScale).apply {
            addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                ripple.currentScale = value
                // Only the scale listener requests a redraw; the alpha animator shares the set's
                // timing and relies on that redraw.
                invalidate()
            }
        }
        val alphaAnimator = ValueAnimator.ofFloat(startAlpha, endAlpha).apply {
            addUpdateListener { animation ->
                ripple.currentAlpha = animation.animatedValue as Float
            }
        }
        animatorSet.apply {
            playTogether(scaleAnimator, alphaAnimator)
            duration = this@JTRipplePulseView.duration
            interpolator = LinearInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    // Added on start rather than at creation, so only ripples that are animating
                    // are drawn.
                    ripples.add(ripple)
                }

                override fun onAnimationEnd(animation: Animator) {
                    removeRipple()
                }

                override fun onAnimationCancel(animation: Animator) {
                    removeRipple()
                }

                private fun removeRipple() {
                    ripples.remove(ripple)
                }
            })
        }
        animatorSet.start()
    }

    /**
     * 启动水波动画
     */
    fun startPulse() {
        // Repeated calls while running are no-ops; leftover ripples are cancelled (their listeners
        // remove them) and the list is cleared before pulsing again.
        if (!running) {
            running = true

            ripples.forEach { ripple ->
                ripple.animatorSet.cancel()
            }
            ripples.clear()

            // Posted rather than run inline, so the first ripple appears on the next main-loop
            // pass.
            handler.post(pulseRunnable)
        }
    }

    /**
     * 停止水波动画
     */
    fun stopPulse() {
        if (running) {
            running = false
            // Removing the callback stops future emissions, and cancelling each set removes its
            // ripple through onAnimationCancel; invalidate then redraws without them.
            handler.removeCallbacks(pulseRunnable)
            ripples.forEach { ripple ->
                ripple.animatorSet.cancel()
            }
            invalidate()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Checks only this view's own visibility flag, not its parents'.
        if (autoStart && isVisible) {
            startPulse()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stopping here keeps the handler from re-posting and the animators from running after the
        // view leaves the window.
        stopPulse()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        centerX = w / 2f
        centerY = h / 2f
        // The radius is half the smaller content side, while the centre ignores padding; e.g.
        // 200×160 with 10px padding on every side gives min(180,140)/2 = 70.
        maxRadius = (minOf(w - paddingLeft - paddingRight, h - paddingTop - paddingBottom) / 2f)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (ripple in ripples) {
            val alpha = ripple.currentAlpha
            val scale = ripple.currentScale
            // Maps alpha to 0–255, e.g. 0.7 becomes 178.
            paint.alpha = (255 * alpha).toInt()
            val radius = maxRadius * scale
            // Rings with no size or no opacity are skipped.
            if (radius <= 0 || paint.alpha <= 0) {
                continue
            }
            // A new gradient is built for each ring on every frame, spanning its horizontal
            // diameter so the colours stretch as the ring grows.
            val shader = if (colorMid != Color.TRANSPARENT) {
                LinearGradient(
                    centerX - radius, centerY, centerX + radius, centerY,
                    intArrayOf(colorStart, colorMid, colorEnd),
                    floatArrayOf(0f, 0.5f, 1f),
                    Shader.TileMode.CLAMP
                )
            } else {
                LinearGradient(
                    centerX - radius, centerY, centerX + radius, centerY,
                    colorStart, colorEnd, Shader.TileMode.CLAMP
                )
            }
            paint.shader = shader
            canvas.drawCircle(centerX, centerY, radius, paint)
            // The shader is cleared so the next ring starts without it.
            paint.shader = null
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // EXACTLY keeps the given size, AT_MOST caps baseSize plus padding at the limit, and
        // UNSPECIFIED uses baseSize plus padding; e.g. 164dp at density 3 is 492px, which an
        // AT_MOST limit of 400 cuts to 400.
        val desiredSize = context.dp2px(baseSize)
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        when (widthMode) {
            MeasureSpec.EXACTLY -> {}
            MeasureSpec.AT_MOST -> {
                widthSize = min(desiredSize + paddingLeft + paddingRight, widthSize)
            }

            else -> {
                widthSize = desiredSize + paddingLeft + paddingRight
            }
        }
        when (heightMode) {
            MeasureSpec.EXACTLY -> {}
            MeasureSpec.AT_MOST -> {
                heightSize = min(desiredSize + paddingTop + paddingBottom, heightSize)
            }

            else -> {
                heightSize = desiredSize + paddingTop + paddingBottom
            }
        }
        setMeasuredDimension(widthSize, heightSize)
    }

    override fun onVisibilityChanged(changedView: View, changedVisibility: Int) {
        super.onVisibilityChanged(changedView, changedVisibility)
        // Reacts only to this view's own visibility; starting is posted to the view's queue, while
        // stopping happens at once.
        if (changedView === this && autoStart) {
            if (visibility == VISIBLE) {
                post { startPulse() }
            } else {
                stopPulse()
            }
        }
    }

    /**
     * Holds one ring's animator and its current values, which the animator listeners write and
     * onDraw reads.
     */
    data class Ripple(val animatorSet: AnimatorSet, var currentAlpha: Float, var currentScale: Float)
}
