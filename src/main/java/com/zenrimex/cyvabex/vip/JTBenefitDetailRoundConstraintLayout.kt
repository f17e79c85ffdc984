/*
 * A ConstraintLayout that clips its children to a shape with rounded top corners and square bottom
 * corners. onSizeChanged rebuilds the clip path for each new size. dispatchDraw applies that path
 * around the drawing of the children, saving and restoring the canvas so the clip does not affect
 * later drawing.
 */
package com.zenrimex.cyvabex.vip

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import yg.DensityUtils

class JTBenefitDetailRoundConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    private var cornerRadius = DensityUtils.dpToPx(context, 20.0f)

    private val clipPath = Path()

    override fun dispatchDraw(canvas: Canvas) {
        val size = canvas.save()
        canvas.clipPath(clipPath)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(size)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateClipPath(w.toFloat(), h.toFloat())
    }

    /**
     * Each top corner is a quadratic curve whose control point is the corner itself, with a 20dp
     * radius. For a 300×200 px view with a 60 px radius, the straight top edge runs from x=60 to
     * x=240.
     */
    fun updateClipPath(width: Float, height: Float) {
        clipPath.reset()
        clipPath.moveTo(0f, cornerRadius)
        clipPath.quadTo(0f, 0f, cornerRadius, 0f)
        clipPath.lineTo(width - cornerRadius, 0f)
        clipPath.quadTo(width, 0f, width, cornerRadius)
        clipPath.lineTo(width, height)
        clipPath.lineTo(0f, height)
        clipPath.close()
    }

}
