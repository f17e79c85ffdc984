package com.zenrimex.cyvabex.im.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.zenrimex.cyvabex.calllog.CallLog

/**
 * The reactions under a message: one chip per reaction call log (its content is the emoji), in a
 * wrapping row; a tap on a chip goes to the child click listener with that reaction's log.
 */
class ChatReactFlexboxLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FlexboxLayout(context, attrs) {

    fun interface OnReactCallLogClickListener {
        fun onReactCallLogClick(view: View, log: CallLog)
    }

    private var childClickListener: OnReactCallLogClickListener? = null

    init {
        flexWrap = FlexWrap.WRAP
    }

    fun setChildClickListener(listener: OnReactCallLogClickListener?) {
        childClickListener = listener
    }

    fun setCallLogs(logs: List<CallLog>) {
        removeAllViews()
        for (log in logs) {
            val chip = TextView(context)
            chip.text = log.content
            val padding = (6 * resources.displayMetrics.density).toInt()
            chip.setPadding(padding, padding / 2, padding, padding / 2)
            chip.setOnClickListener { childClickListener?.onReactCallLogClick(it, log) }
            addView(chip)
        }
    }
}
