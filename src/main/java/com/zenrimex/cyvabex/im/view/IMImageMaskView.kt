package com.zenrimex.cyvabex.im.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.zenrimex.cyvabex.im.IMCallLogPercentEvent

/**
 * The picture of an image message; while the bound call log is being sent it is dimmed by a
 * translucent mask, which lifts when the transfer ends.
 */
class IMImageMaskView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

    private var masked = false

    private val binder = CallLogEventBinder(this, IMCallLogPercentEvent::class.java) { event ->
        if (masked != event.isProcessOn) {
            masked = event.isProcessOn
            invalidate()
        }
    }

    fun bindCallLogLifeCycle(callLogId: Int) {
        masked = false
        binder.bind(callLogId)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (masked) canvas.drawColor(MASK_COLOR)
    }

    companion object {
        const val MASK_COLOR = 0x66000000
    }
}
