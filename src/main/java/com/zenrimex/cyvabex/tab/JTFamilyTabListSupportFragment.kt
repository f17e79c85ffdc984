/*
 * Sets up its list and click handling when the view is created, then reads every ServerGroup row
 * from the fragment's realm and keeps the family ones. The chosen group's name becomes the toolbar
 * title and its members become the adapter's data. setupDisplayFamilyGroup is public, so other
 * code can switch the group shown after the view exists.
 */
package com.zenrimex.cyvabex.tab

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyvabex.R
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.zenrimex.cyvabex.db.ServerGroup
import com.zenrimex.cyvabex.db.ServerMember
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment
import com.zenrimex.cyvabex.view.AvatarView
import me.yokeyword.fragmentation.ISupportFragment

/**
 * The Family tab (job 69): the members of the family group on display, the one saved under
 * "displayFamilyGroupId" or else the first family group; a tap on a member opens their details.
 */
class JTFamilyTabListSupportFragment : BaseSupportFragmentKt(R.layout.fragment_family_tab_list) {

    /**
     * Assigned in onViewCreatedSupport; getSupportToolbar and setupDisplayFamilyGroup throw if
     * they run before that.
     */
    private lateinit var toolbar: Toolbar
    private val adapter = MemberAdapter()

    override fun getClassName(): String = "JTFamilyTabListSupportFragment"

    override fun getSupportToolbar(): Toolbar? = toolbar

    override fun getSupportHideSoftInput(): Boolean = false

    override fun getTrackFrom(): String = "family"

    override fun realmRequest(): Boolean = true

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)
        toolbar = view.findViewById(R.id.toolbar)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        adapter.bindToRecyclerView(recyclerView)
        adapter.setOnItemClickListener { _, _, position ->
            val member = adapter.getItem(position) ?: return@setOnItemClickListener
            // The Person gets only the member's uid and display name; its first argument is left
            // null.
            val relation = Person.create(null, member.uid, member.displayName)
            val target = JTRelationDetailsSupportFragment()
            val args = bundleOf("key_relation" to relation)
            target.arguments = args
            // The same bundle becomes the arguments and is also handed to putNewBundle.
            target.putNewBundle(args)
            startFamilySubpage(target)
        }
        // findAll loads every group and the Kotlin filter keeps the family groups in memory, so
        // "first" means first in the query's order.
        val groups = realm.where(ServerGroup::class.java).findAll().filter { it.isFamily }
        // When mLocalProps is null, savedId is null, no group matches, and the fallback below
        // picks the first family group.
        val savedId = JTProfileManager.getInstance().mLocalProps?.optString("displayFamilyGroupId")
        val group = groups.firstOrNull { it.id == savedId } ?: groups.firstOrNull()
        // With no family group the toolbar title and list stay as the layout left them.
        if (group != null) setupDisplayFamilyGroup(group)
    }

    /** Shows the members of group, with its name as the title. */
    fun setupDisplayFamilyGroup(group: ServerGroup) {
        toolbar.title = group.name
        // A copy of the member list, so the adapter holds a fixed snapshot; later Realm changes
        // show only when this is called again.
        adapter.setNewData(ArrayList(group.serverMembers))
    }

    /** Opens a page of the family (member details, ...) over this tab. */
    fun startFamilySubpage(fragment: ISupportFragment) {
        // Pushes the page on this fragment's stack through the fragmentation library, so back
        // returns to the tab.
        start(fragment)
    }

    private class MemberAdapter : BaseQuickAdapter<ServerMember, BaseViewHolder>(R.layout.item_family_tab_member) {
        override fun convert(helper: BaseViewHolder, item: ServerMember) {
            helper.getView<AvatarView>(R.id.avatar).bindMember(item)
            helper.setText(R.id.name, item.displayName)
        }
    }
}
