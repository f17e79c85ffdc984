/*
 * Shows the out-of-app call conversations stored in Realm, newest first, and opens the
 * conversation screen for a tapped row. The Realm query runs asynchronously and a change listener
 * pushes each result change to the adapter. Both the adapter's rows and the tap handler look up a
 * conversation's latest call through latestCall, so a row opens the same call it shows. The
 * listener is added in onViewCreated and removed in onDestroyView, before the base class tears the
 * view down.
 */
package com.zenrimex.cyvabex.secondphone

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrimex.cyvabex.base.BaseFragmentKt
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.calllog.CallLogUtils
import com.zenrimex.cyvabex.calllog.OutCallConversation
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.realm.RealmAdapterListener
import com.zenrimex.cyvabex.view.AvatarView
import com.cyvabex.R
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort

/**
 * The second phone's calls tab: one row per number called out of the app ("MinCall"), newest
 * first, showing its latest call; a row opens the history with that number.
 */
class CallControl : BaseFragmentKt(R.layout.fragment_second_phone_calls), BaseQuickAdapter.OnItemClickListener {

    /**
     * Assigned in onViewCreated and read again in onDestroyView, so onDestroyView relies on
     * onViewCreated having run first.
     */
    private lateinit var conversations: RealmResults<OutCallConversation>

    override fun realmRequest(): Boolean = true

    override fun getTrackFrom(): String = "secondPhoneCalls"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Async: the change listener fills the list when the results arrive.
        conversations = realm.where(OutCallConversation::class.java)
            .sort("timestamp", Sort.DESCENDING)
            .findAllAsync()
        // The adapter holds the same RealmResults. They start empty and fill in place once the
        // async query is done.
        val adapter = CallConversationAdapter(realm, conversations)
        adapter.bindToRecyclerView(recyclerView)
        adapter.setOnItemClickListener(this)
        conversations.addChangeListener(RealmAdapterListener(adapter))
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val conversation = adapter.getItem(position) as OutCallConversation
        // A conversation with no matching call does nothing on tap, because latestCall returns
        // null. That happens when there is no call of type MinCall, or when all of its calls are
        // in state 113 or 114.
        val callLog = latestCall(realm, conversation.uid) ?: return
        // The person comes from the latest call rather than the conversation, and the extra path
        // tells the next screen where it was opened from.
        val args = OutChatNavFragment.createArguments(Person.fromCallLog(callLog), "MinCall")
        args.putString("arg_def_from_path", trackFromPath)
        (parentFragment as SecondPhoneMainNavFragment)
            .navigate(R.id.action_second_phone_main_to_second_phone_conversation, args)
    }

    override fun onDestroyView() {
        // No Realm callback may reach the adapter of a view that is gone.
        conversations.removeAllChangeListeners()
        super.onDestroyView()
    }

    class CallConversationAdapter(private val realm: Realm, data: RealmResults<OutCallConversation>) :
        BaseQuickAdapter<OutCallConversation, BaseViewHolder>(R.layout.row_item_tab_messages, data) {
        override fun convert(holder: BaseViewHolder, item: OutCallConversation) {
            // The date comes from the conversation's own timestamp, and this list never shows an
            // unread counter.
            holder.setText(R.id.tv_date, CallLogUtils.getTimeStringX(mContext, item.timestamp, false))
                .setGone(R.id.tv_unread_count, false)
            // When no call matches, the row sets only its date and leaves the avatar, name and
            // message as they are.
            val callLog = latestCall(realm, item.uid) ?: return
            holder.getView<AvatarView>(R.id.avatar).load(Person.fromCallLog(callLog))
            holder.setText(R.id.tv_name, callLog.displayName)
                .setText(R.id.etv_message, CallLogUtils.getContent(mContext, callLog))
        }
    }

    /**
     * latestCall is shared by the tap handler and the adapter's convert. Each call to it runs a
     * synchronous query on the given Realm.
     */
    companion object {
        /** The newest out-of-app call with uid, as OutLogManager stamps the conversation. */
        fun latestCall(realm: Realm, uid: String?): CallLog? =
            realm.where(CallLog::class.java)
                .equalTo("uid", uid)
                .equalTo("type", "MinCall")
                .not().`in`("state", arrayOf(113, 114))
                .sort("timestamp", Sort.DESCENDING)
                .findFirst()
    }
}
