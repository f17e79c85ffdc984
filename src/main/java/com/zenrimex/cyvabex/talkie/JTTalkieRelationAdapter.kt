/*
 * Binds every card through the shared bindItem, so list rows and other cards that show a relation
 * look and behave the same. setSelectedUid redraws all rows only when the uid actually changes.
 */
package com.zenrimex.cyvabex.talkie

import android.content.Context
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyvabex.R
import com.zenrimex.cyvabex.calllog.Conversation
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.view.AvatarView

/**
 * The talkie's relation cards over the live relation results: avatar, name and unread count; the
 * snapped relation (selectedUid) is marked selected.
 */
class JTTalkieRelationAdapter(data: List<Conversation>, private var selectedUid: String?) :
    BaseQuickAdapter<Conversation, BaseViewHolder>(R.layout.item_talkie_relation, data) {

    /**
     * The same uid again causes no redraw; any change refreshes every row, because the old and new
     * selected rows are not tracked.
     */
    fun setSelectedUid(uid: String?) {
        if (uid != selectedUid) {
            selectedUid = uid
            notifyDataSetChanged()
        }
    }

    override fun convert(helper: BaseViewHolder, item: Conversation) {
        // mContext may be null before the adapter is attached to a RecyclerView, so the row view's
        // own context is used then.
        bindItem(mContext ?: helper.itemView.context, helper, item, item.uid == selectedUid)
    }

    companion object {

        /** Fills one relation card (a list item or the card shown while recording). */
        @JvmStatic
        fun bindItem(context: Context, holder: BaseViewHolder, item: Conversation, selected: Boolean) {
            val person = Person.create(item)
            holder.getView<AvatarView>(R.id.v_avatar).load(person)
            holder.getView<TextView>(R.id.tv_name).text = person.displayName
            val unread = holder.getView<TextView>(R.id.tv_unread)
            // The count is capped for display: 150 shows "99+", 7 shows "7", and 0 shows "0" but
            // is hidden by the next line.
            unread.text = if (item.unreadCount > 99) "99+" else item.unreadCount.toString()
            unread.visibility = if (item.unreadCount > 0) View.VISIBLE else View.GONE
            holder.getView<TextView>(R.id.tv_continue).visibility = if (selected) View.VISIBLE else View.GONE
            holder.itemView.isSelected = selected
            // Spoken by accessibility services as the talkie label followed by the person's
            // display name.
            holder.itemView.contentDescription = context.getString(R.string.com_tab_talkie) + " " + person.displayName
        }
    }
}
