package com.zenrimex.cyvabex.im.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.pnikosis.materialishprogress.ProgressWheel
import com.zenrimex.cyvabex.im.IMCallLogPercentEvent

/**
 * The upload progress of a message: shown with the percent while the transfer of the bound call
 * log runs, hidden when it ends or fails. Unbound, it is a plain spinning wheel.
 */
class IMPercentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ProgressWheel(context, attrs) {

    private val binder = CallLogEventBinder(this, IMCallLogPercentEvent::class.java) { event ->
        if (event.isProcessOn) {
            visibility = View.VISIBLE
            progress = event.percent / 100f
        } else {
            visibility = View.GONE
        }
    }

    fun bindCallLogLifeCycle(callLogId: Int) = binder.bind(callLogId)
}
