/*
 * Lists public-account conversations from Realm and opens the chosen one's chat screen. The lazily
 * queried result feeds PublicAccountsAdapter and a RealmAdapterListener keeps the list in step
 * with Realm changes, with no empty-state row. onDestroyView detaches both, and a tap pops back to
 * the friends picker while opening the account chat.
 */
package com.zenrimex.cyvabex.ui.newchat

import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.zenrimex.cyvabex.calllog.Conversation
import com.zenrimex.cyvabex.calllog.JTConversationManager
import com.zenrimex.cyvabex.im.JTChatPublicAccountSupportFragment
import com.zenrimex.cyvabex.im.JTMessager
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.realm.RealmAdapterListener
import com.zenrimex.cyvabex.utils.ChannelHelper
import com.zenrimex.cyvabex.view.AvatarView
import com.cyvabex.R
import com.cyvabex.databinding.FragmentSupportNewChatPublicAccountsBinding
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

class JTNewChatPublicAccountsSupportFragment : BaseSupportFragmentKt(R.layout.fragment_support_new_chat_public_accounts), BaseQuickAdapter.OnItemClickListener {

    val binding: FragmentSupportNewChatPublicAccountsBinding by FragmentViewDataBindingProperty()
    /**
     * Lazy and fragment-scoped, so it outlives view recreation.
     */
    val publicAccountConversations by lazy { JTConversationManager.getPublicAccountConversationList(realm, true) }


    override fun getTrackFrom() = ""
    override fun getSupportToolbar() = binding.toolbar

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)

        val adapter = PublicAccountsAdapter(publicAccountConversations).apply {
            onItemClickListener = this@JTNewChatPublicAccountsSupportFragment
            bindToRecyclerView(binding.recyclerView)
        }
        // Unlike the groups screen, the plain RealmAdapterListener is used, so an empty result
        // just shows an empty list.
        publicAccountConversations.addChangeListener(RealmAdapterListener(adapter))
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Needed because the listener is re-added each time the view is created on the same
        // result.
        publicAccountConversations.removeAllChangeListeners()
        binding.recyclerView.adapter = null
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The null check skips taps with no item at that position.
        val conversation = adapter.getItem(position) as Conversation?
        if (conversation != null) {
            // Same rule as the groups screen: in the family and kids channels, the conversation's
            // chats are marked not hidden by uid before the chat opens.
            if (ChannelHelper.isFamily() || ChannelHelper.isKids()) {
                JTMessager.markChatsAsNotHidden(realm, conversation.uid)
            }

            val fragment = JTChatPublicAccountSupportFragment.getNewFragment(Person.create(conversation))
            startWithPopTo(fragment, JTNewChatFriendsSupportFragment::class.java, true)
        }
    }

    class PublicAccountsAdapter(data: MutableList<Conversation>) : BaseQuickAdapter<Conversation, BaseViewHolder>(R.layout.row_item_new_chat_public_accounts, data) {
        override fun convert(helper: BaseViewHolder, conversation: Conversation) {
            helper.getView<AvatarView>(R.id.avatar).bindChat(conversation)
            helper.setText(R.id.textName, conversation.name)
        }
    }

    override fun getClassName() = JTNewChatPublicAccountsSupportFragment::class.java.simpleName
    override fun getSupportHideSoftInput() = false
    override fun realmRequest() = true
}
