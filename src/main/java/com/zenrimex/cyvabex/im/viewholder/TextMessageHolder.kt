/*
 * Shows a text chat message in a linked text view, choosing plain content or a mention-styled
 * spannable based on the message type. Subclasses can override getContent to supply different
 * text.
 */
package com.zenrimex.cyvabex.im.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.calllog.CallLogUtils
import com.zenrimex.cyvabex.im.ChatSupportFragment
import com.zenrimex.cyvabex.view.JTLinkedTextView

open class TextMessageHolder(
    itemView: View,
    viewType: Int,
    fragment: ChatSupportFragment,
    recyclerView: RecyclerView
) : MessageHolder(itemView, viewType, fragment, recyclerView) {

    // View setup section
    @JvmField
    val tvContent = (contentView as JTLinkedTextView).apply {
        // The interceptor reads multipleMode when a link is tapped, so links are intercepted
        // exactly while that mode is on.
        setOnLinkInterceptor(object : JTLinkedTextView.OnLinkInterceptor {
            override fun onLinkIntercept(): Boolean {
                return multipleMode
            }
        })
    }

    override fun setMessage(log: CallLog, showTime: Boolean) {
        super.setMessage(log, showTime)
        
        tvContent.setLinkedText(getContent(log))
    }

    open fun getContent(log: CallLog): CharSequence {
        return when (log.type) {
            "At", "AtAll", "AtSelf" -> {
                // A tapped person in a mention opens through launchUserCompatGroup only if the
                // entry is not a group and multipleMode is off.
                CallLogUtils.getSpannableAtMessage(context, log) { person ->
                    if (!person.isGroup && !multipleMode) {
                        launchUserCompatGroup(person)
                    }
                }
            }
            else -> {
                // Null content becomes an empty string, so setLinkedText always gets a
                // CharSequence.
                log.content ?: ""
            }
        }
    }
}
