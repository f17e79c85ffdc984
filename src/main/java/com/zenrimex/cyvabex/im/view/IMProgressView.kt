package com.zenrimex.cyvabex.im.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.pnikosis.materialishprogress.ProgressWheel
import com.zenrimex.cyvabex.im.IMCallLogProgressEvent

/**
 * A spinning wheel shown while the bound call log is being processed (IMCallLogProgressEvent
 * started and not yet stopped); the listener hears each change of its visibility.
 */
class IMProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ProgressWheel(context, attrs) {

    fun interface OnVisibleChangeListener {
        fun onVisibleChanged(visible: Boolean)
    }

    private var onVisibleChangeListener: OnVisibleChangeListener? = null

    private val binder = CallLogEventBinder(this, IMCallLogProgressEvent::class.java) { event ->
        val visible = event.isProcessOn
        if ((visibility == View.VISIBLE) != visible) {
            visibility = if (visible) View.VISIBLE else View.GONE
            onVisibleChangeListener?.onVisibleChanged(visible)
        }
    }

    fun setOnVisibleChangeListener(listener: OnVisibleChangeListener?) {
        onVisibleChangeListener = listener
    }

    fun bindCallLogLifeCycle(callLogId: Int) = binder.bind(callLogId)
}
