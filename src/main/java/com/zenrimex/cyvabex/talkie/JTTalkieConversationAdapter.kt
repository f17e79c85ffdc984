package com.zenrimex.cyvabex.talkie

import android.text.format.DateUtils
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyvabex.R
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.calllog.Conversation
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.view.AvatarView

/**
 * The talkie's conversation cards over the same live results as the relation cards: each shows
 * the relation's latest message (tap plays a voice; the failed mark retries) and whether it plays.
 */
class JTTalkieConversationAdapter(data: List<Conversation>, private var selectedUid: String?) :
    BaseQuickAdapter<Conversation, BaseViewHolder>(R.layout.item_talkie_conversation, data) {

    private var playTask: PlayTask? = null

    /** The latest message of the relation at this data index, null when it has none. */
    fun getCallLog(position: Int): CallLog? = getItem(position)?.callLog

    fun setSelectedUid(uid: String?) {
        if (uid != selectedUid) {
            selectedUid = uid
            notifyDataSetChanged()
        }
    }

    /** The playing mark follows the talkie's play task. */
    fun updatePlayTask(task: PlayTask) {
        playTask = task
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: Conversation) {
        val person = Person.create(item)
        helper.getView<AvatarView>(R.id.v_avatar).load(person)
        helper.getView<TextView>(R.id.tv_name).text = person.displayName
        val log = item.callLog
        val message = helper.getView<TextView>(R.id.tv_message)
        message.text = when {
            log == null -> ""
            log.type == "Voice" -> DateUtils.formatElapsedTime(log.duration / 1000)
            else -> log.content
        }
        val task = playTask
        message.isActivated = task != null && task.state == PlayState.PLAYING && log != null && task.log.isValid && task.log.logId == log.logId
        helper.getView<View>(R.id.v_msg).visibility = if (log != null && isFailed(log)) View.VISIBLE else View.GONE
        helper.itemView.isSelected = item.uid == selectedUid
        helper.addOnClickListener(R.id.tv_message, R.id.v_msg, R.id.v_avatar)
    }

    companion object {

        /** A message shown with the failed mark: 109 failed to send (or call), 117 failed to receive. */
        @JvmStatic
        fun isFailed(log: CallLog): Boolean = log.state == 109 || log.state == 117
    }
}
