package com.zenrimex.cyvabex.im.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.cyvabex.R
import com.pnikosis.materialishprogress.ProgressWheel
import com.zenrimex.cyvabex.im.IMCallLogPercentEvent

/**
 * The bubble of a video message: thumbnail, duration, play status icon and a progress wheel that
 * stands in for the status icon while the bound call log is being sent.
 */
class IMVideoLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    val ivThumbnail: ImageView
    val tvDuration: TextView
    val ivStatus: ImageView
    val progressWheel: ProgressWheel

    private val binder = CallLogEventBinder(this, IMCallLogPercentEvent::class.java) { event ->
        val sending = event.isProcessOn
        progressWheel.visibility = if (sending) View.VISIBLE else View.GONE
        if (sending) progressWheel.progress = event.percent / 100f
    }

    init {
        inflate(context, R.layout.view_im_video_layout, this)
        ivThumbnail = findViewById(R.id.iv_thumbnail)
        tvDuration = findViewById(R.id.tv_duration)
        ivStatus = findViewById(R.id.iv_status)
        progressWheel = findViewById(R.id.progress_wheel)
        progressWheel.visibility = View.GONE
    }

    fun bindCallLogLifeCycle(callLogId: Int) {
        progressWheel.visibility = View.GONE
        binder.bind(callLogId)
    }
}
