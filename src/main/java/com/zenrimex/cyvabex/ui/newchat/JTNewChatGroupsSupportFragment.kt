/*
 * Shows the visible server groups stored in Realm as a list and acts on a tap according to bit
 * flags passed in the fragment arguments. The Realm result is queried lazily, handed to
 * GroupsAdapter and watched through a RealmAdapterListener, which also adds an empty-state row
 * once the count drops to zero. onDestroyView removes the listeners and detaches the adapter so
 * the result stops driving a destroyed view. A tap either opens the group's chat and pops back to
 * the friends picker, or pushes member selection for that group.
 */
package com.zenrimex.cyvabex.ui.newchat

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.zenrimex.cyvabex.db.ServerGroup
import com.zenrimex.cyvabex.db.ServerGroupHelpers
import com.zenrimex.cyvabex.im.ChatSupportFragment
import com.zenrimex.cyvabex.im.JTMessager
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.realm.RealmAdapterListener
import com.zenrimex.cyvabex.utils.ChannelHelper
import com.zenrimex.cyvabex.view.AvatarView
import com.cyvabex.R
import com.cyvabex.databinding.FragmentSupportNewChatGroupsBinding
import com.cyvabex.databinding.RowItemNewChatGroupsSectionEmptyBinding
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

class JTNewChatGroupsSupportFragment : BaseSupportFragmentKt(R.layout.fragment_support_new_chat_groups), BaseQuickAdapter.OnItemClickListener {

    val binding: FragmentSupportNewChatGroupsBinding by FragmentViewDataBindingProperty()

    /**
     * requireArguments throws if the fragment was created without arguments, and a missing key
     * reads as 0, which sends every tap to the member-selection branch.
     */
    val typeMasks by lazy {
        requireArguments().getInt("keyTypeMasks")
    }

    /**
     * Lazy and fragment-scoped, so the same result outlives view recreation; it is first touched
     * in onViewCreatedSupport, when the base class's realm is in use.
     */
    val serverGroups by lazy { ServerGroupHelpers.getAllVisibleGroups(realm, true) }

    override fun getTrackFrom() = "newChat"
    override fun getSupportToolbar() = binding.toolbar

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)

        val adapter = GroupsAdapter(serverGroups).apply {
            onItemClickListener = this@JTNewChatGroupsSupportFragment
            bindToRecyclerView(binding.recyclerView)
        }
        serverGroups.addChangeListener(object : RealmAdapterListener(adapter) {
            override fun onDataCountChanged(count: Int, isChanged: Boolean) {
                // The emptyViewCount check inflates the empty row only once, so later changes that
                // keep the list empty do not re-inflate it; for example, a count of 0 with no
                // empty view installs one, and another count of 0 does nothing.
                if (count == 0 && adapter.emptyViewCount == 0) {
                    adapter.emptyView = DataBindingUtil.inflate<RowItemNewChatGroupsSectionEmptyBinding>(layoutInflater, R.layout.row_item_new_chat_groups_section_empty, null, false).root
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The listener is added in every onViewCreatedSupport on a result that survives the view,
        // so removing it here keeps listeners from piling up and keeps updates away from a dead
        // RecyclerView.
        serverGroups.removeAllChangeListeners()
        binding.recyclerView.adapter = null
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // position comes from the adapter's own list, so the item is a ServerGroup row from
        // serverGroups.
        val serverGroup = adapter.getItem(position) as ServerGroup

        // Lowest mask bit set: open the group chat; otherwise continue to member selection
        if ((typeMasks and 1) != 0) {
            // In the family and kids channels, the group's chats are marked not hidden before the
            // chat opens, so the opened chat is not left hidden.
            if (ChannelHelper.isFamily() || ChannelHelper.isKids()) {
                JTMessager.markChatsAsNotHidden(realm, serverGroup.id)
            }
            startWithPopTo(ChatSupportFragment.getNewFragment(Person.create(serverGroup)), JTNewChatFriendsSupportFragment::class.java, true)
        } else {
            start(JTNewChatMembersSupportFragment.getNewInstance(serverGroup.id))
        }
    }

    /**
     * Each row shows the group's avatar through AvatarView.bindGroup and its name.
     */
    class GroupsAdapter(data: MutableList<ServerGroup>) : BaseQuickAdapter<ServerGroup, BaseViewHolder>(R.layout.row_item_new_chat_groups, data) {
        override fun convert(helper: BaseViewHolder, serverGroup: ServerGroup) {
            helper.getView<AvatarView>(R.id.avatar).bindGroup(serverGroup)
            helper.setText(R.id.textName, serverGroup.name)
        }
    }

    override fun getClassName() = JTNewChatGroupsSupportFragment::class.java.simpleName

    override fun getSupportHideSoftInput() = false

    override fun realmRequest() = true

    companion object {

        /**
         * Callers should put "keyTypeMasks" into args, because typeMasks decides what a tap does.
         */
        fun getNewInstance(args: Bundle) = JTNewChatGroupsSupportFragment().apply {
            arguments = args
        }
    }
}
