package com.zenrimex.cyvabex.im

import android.text.TextUtils
import android.text.format.DateUtils
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.diff.BaseQuickDiffCallback
import com.cyvabex.R
import com.zenrimex.cyvabex.base.BaseFragment
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.calllog.CallLogUtils
import com.zenrimex.cyvabex.db.ServerMember
import com.zenrimex.cyvabex.friend.ServerFriendManager
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.view.AvatarView
import io.realm.Realm

/**
 * A read-only list of chat messages (a forwarded chat history, the messages of a public account):
 * one row per call log with the sender's avatar, optionally the name, the content summary and the
 * time; its child views (content, avatar, failed) go to the listener set by applyListener.
 */
class JTChatsListAdapter(
    data: List<CallLog>,
    private val realm: Realm,
    private val showName: Boolean,
    private val showHangup: Boolean,
) : BaseQuickAdapter<CallLog, BaseViewHolder>(R.layout.item_jt_chats_list, data) {

    fun interface OnPersonClickListener {
        fun onPersonSelected(person: Person)
    }

    /** The senders already looked up, by uid. */
    private val persons = HashMap<String, Person>()

    /** The doodle message whose picture is shown opened, or -1. */
    private var shownDoodlePosition = -1

    /** Clicks on the rows go to a JTChatsListListener of the fragment. */
    fun applyListener(fragment: BaseFragment) {
        val listener = JTChatsListListener(fragment)
        setOnItemChildClickListener(listener)
        setOnItemChildLongClickListener(listener)
    }

    fun getPerson(log: CallLog): Person {
        val uid = log.senderUid ?: log.uid
        persons[uid]?.let { return it }
        var person = Person.create(null, uid, log.senderName)
        val member = if (Person.create(log).isGroup) {
            realm.where(ServerMember::class.java).equalTo("id", ServerMember.join(log.uid, uid)).findFirst()
        } else null
        if (member != null) {
            person = Person.fromServerMember(member)
        } else {
            ServerFriendManager.getFriend(realm, person, false)?.let { person = Person.fromServerFriend(it) }
        }
        persons[uid] = person
        return person
    }

    /** Opens (or, on the one already open, closes) the picture of the doodle message at position. */
    fun showDoodle(position: Int, animate: Boolean) {
        val previous = shownDoodlePosition
        shownDoodlePosition = if (previous == position) -1 else position
        if (previous >= 0) notifyItemChanged(previous)
        if (shownDoodlePosition >= 0) notifyItemChanged(shownDoodlePosition)
    }

    override fun convert(helper: BaseViewHolder, item: CallLog) {
        val context = helper.itemView.context
        val person = getPerson(item)
        helper.getView<AvatarView>(R.id.avatar).bindPerson(person)
        helper.setText(R.id.name, if (TextUtils.isEmpty(item.senderName)) person.displayName else item.senderName)
        helper.setGone(R.id.name, showName)
        // Call rows show only when hang-ups are asked for.
        val isCall = !CallLog.isMessage(item.type) && item.type != null && item.type.endsWith("Call")
        helper.itemView.visibility = if (isCall && !showHangup) View.GONE else View.VISIBLE
        helper.setText(R.id.content, CallLogUtils.getContentSummary(context, item))
        helper.setText(R.id.time, DateUtils.formatDateTime(context, item.timestamp, DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_DATE))
        helper.setGone(R.id.failed, item.state == CallLog.STATE_FAILED)
        helper.setGone(R.id.doodle, "Doodle" == item.type && helper.adapterPosition == shownDoodlePosition)
        // Link and discount rows open through their button (JTChatsListListener reads R.id.action).
        helper.setGone(R.id.action, item.type == "Link" || item.type == "Discount" || item.type == "Link.Photo")
        helper.addOnClickListener(R.id.content, R.id.avatar, R.id.failed, R.id.action)
        helper.addOnLongClickListener(R.id.content)
    }

    /** Replaces the list with newList, telling apart the rows by their log id. */
    class ChatListDiff(newList: List<CallLog>) : BaseQuickDiffCallback<CallLog>(newList) {
        override fun areItemsTheSame(oldItem: CallLog, newItem: CallLog): Boolean = oldItem.logId == newItem.logId

        override fun areContentsTheSame(oldItem: CallLog, newItem: CallLog): Boolean =
            oldItem.state == newItem.state && oldItem.content == newItem.content && oldItem.userData == newItem.userData
    }
}
