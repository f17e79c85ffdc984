/*
 * A FrameLayout that lists one uid's friend-request CallLog records as bubbles, oldest first, and
 * keeps the list live from Realm. The constructor queries the records, fills the "added by" line
 * from the newest record's content, and hands the RealmResults to BubbleAdapter. While attached,
 * it registers uid as FriendRequestHelpers' foreground uid, marks that uid's requests read and
 * scrolls to the bottom. It also keeps scrolling there whenever the result count changes.
 * Detaching clears the foreground uid and removes the listeners. The Realm passed in must stay
 * open for as long as the view uses the results.
 */
package com.zenrimex.cyvabex.ui.infocard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrimex.cyvabex.bean.JSONHelper
import com.zenrimex.cyvabex.bean.ServerBuddyInviteInfo
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.db.FriendRequestHelpers
import com.zenrimex.cyvabex.im.MessageManager
import com.zenrimex.cyvabex.realm.RealmAdapterListener
import com.cyvabex.R
import com.cyvabex.databinding.LayoutInfoCardApplyBubbleBinding
import io.realm.Realm
import io.realm.OrderedRealmCollectionChangeListener
import io.realm.RealmResults

class PersonInfoRequestMessageView(context: Context, val uid: String, val realm: Realm) : FrameLayout(context) {
    private val callLogs: RealmResults<CallLog>
    private val adapter: BubbleAdapter
    private val recyclerView: RecyclerView

    init {
        val binding = DataBindingUtil.inflate<LayoutInfoCardApplyBubbleBinding>(LayoutInflater.from(context), R.layout.layout_info_card_apply_bubble, this, true)

        // Sorted ascending by timestamp so that the newest request is last, both for last() below
        // and at the bottom of the list.
        callLogs = realm.where(CallLog::class.java)
                .equalTo("uid", uid)
                .equalTo("type", "FriendRequestV2")
                .sort("timestamp")
                .findAll()
                .apply {
                    // last(null) returns null on empty results instead of throwing, so tvAddBy
                    // keeps its layout default when there are no requests.
                    last(null)?.also {
                        val inviteInfo = JSONHelper.fromJson(it.content, ServerBuddyInviteInfo::class.java)
                        // A null result leaves tvAddBy untouched. Blank text hides the view.
                        MessageManager.getInviteFromContent(context, inviteInfo.from, inviteInfo.groupName)?.also { it ->
                            binding.tvAddBy.text = it
                            binding.tvAddBy.visibility = if (it.isBlank()) View.GONE else View.VISIBLE
                        }
                    }
                }

        adapter = BubbleAdapter(callLogs)
        adapter.bindToRecyclerView(binding.recyclerView)
        recyclerView = binding.recyclerView
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        FriendRequestHelpers.foregroundUid = uid
        FriendRequestHelpers.markAsRead(uid)

        // post defers the scroll until layout has happened; with 5 items it scrolls to position 4.
        recyclerView.post {
            recyclerView.scrollToPosition(adapter.itemCount - 1)
        }

        // RealmAdapterListener receives the adapter, and this override keeps the newest bubble in
        // view whenever the count changes.
        callLogs.addChangeListener(object : RealmAdapterListener(adapter) {
            override fun onDataCountChanged(totalCount: Int, loadRealm: Boolean) {
                recyclerView.scrollToPosition(adapter!!.itemCount - 1)
            }
        } as OrderedRealmCollectionChangeListener<RealmResults<CallLog>>)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Undoes the assignment made in onAttachedToWindow, so no uid stays marked as foreground
        // once the view leaves the window.
        FriendRequestHelpers.foregroundUid = null

        // Removes every listener on callLogs, so a later reattach registers one fresh listener
        // rather than adding to an old one.
        callLogs.removeAllChangeListeners()
    }

    class BubbleAdapter(callLogs: RealmResults<CallLog>) : BaseQuickAdapter<CallLog, BaseViewHolder>(R.layout.row_item_info_card_bubble, callLogs) {

        override fun convert(helper: BaseViewHolder, callLog: CallLog) {
            val inviteInfo = JSONHelper.fromJson(callLog.content, ServerBuddyInviteInfo::class.java)
            // Falls back to the generic request string when the message is null or blank, such as
            // "" or "   ".
            helper.setText(R.id.tvMessage, inviteInfo.message.takeIf { !it.isNullOrBlank() } ?: mContext.getString(R.string.Requests_to_add_you_as_a_friend))
        }
    }
}
