package com.zenrimex.cyvabex.talkie

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.cyvabex.R

/**
 * The bar over the talkie screen that tells whose voice plays while another relation is snapped;
 * a tap scrolls to that relation (the screen reads currentTask).
 */
class JTTalkiePlayingNotificationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /** The task shown, null while hidden. */
    var currentTask: PlayTask? = null
        private set

    init {
        gravity = Gravity.CENTER_VERTICAL
        if (attrs == null) visibility = View.GONE
    }

    fun show(task: PlayTask) {
        currentTask = task
        text = context.getString(R.string.talkie_playing_from, task.relation.name ?: task.relation.uid)
        visibility = View.VISIBLE
    }

    /** Hidden when the task plays for the snapped relation or has stopped. */
    fun hide(@Suppress("UNUSED_PARAMETER") task: PlayTask) {
        currentTask = null
        visibility = View.GONE
    }
}
