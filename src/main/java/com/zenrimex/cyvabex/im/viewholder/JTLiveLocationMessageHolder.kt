/*
 * Shows a one-line live-location notice. An incoming message puts the other side's callLog.name
 * into a formatted string, while an outgoing one uses a fixed string with no name.
 */
package com.zenrimex.cyvabex.im.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.im.ChatSupportFragment
import com.cyvabex.R

class JTLiveLocationMessageHolder(itemView: View, contentLayoutResId: Int, fragment: ChatSupportFragment, recyclerView: RecyclerView) :
    MessageHolder(itemView, contentLayoutResId, fragment, recyclerView) {

    val tvMessage = itemView.findViewById<TextView>(R.id.tv_live_location_message)

    override fun setMessage(callLog: CallLog, showDate: Boolean) {
        super.setMessage(callLog, showDate)

        tvMessage.text = if (callLog.isIncoming) {
            context.getString(R.string.Live_location_other_starts, callLog.name)
        } else {
            context.getString(R.string.Live_location_you_start)
        }
    }

}
