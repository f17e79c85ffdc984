/*
 * Shows the second-phone SMS conversations from a Realm query that loads asynchronously. It adds a
 * header button that opens country selection, and the header is hidden for second-phone VIP users.
 * Tapping a row asks the parent SecondPhoneMainNavFragment to open the conversation screen.
 * Tapping an avatar starts an info page on a fragment three levels up. Profile events from
 * EventBus show or hide the header again when "secondPhoneList" changes. onViewCreated registers
 * the bus and a Realm change listener, and onDestroyView removes both, so the two must stay
 * paired.
 */
package com.zenrimex.cyvabex.secondphone

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrimex.cyvabex.base.BaseFragmentKt
import com.zenrimex.cyvabex.base.JTSupportFragment
import com.zenrimex.cyvabex.calllog.CallLogUtils
import com.zenrimex.cyvabex.calllog.OutLogManager
import com.zenrimex.cyvabex.calllog.OutSMSConversation
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.realm.RealmAdapterListener
import com.zenrimex.cyvabex.utils.dp2px
import com.zenrimex.cyvabex.view.AvatarView
import com.zenrimex.cyvabex.vip.isSecondPhoneVip
import com.cyvabex.R
import com.cyvabex.databinding.FragmentSecondPhoneSmsBinding
import com.cyvabex.databinding.HeaderSecondPhoneSmsBinding
import com.cyvabex.databinding.LayoutEmptySecondPhoneSmsBinding
import com.cyvabex.ui.MtcThemeColor
import io.realm.RealmResults
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

class SecondPhoneSmsFragment: BaseFragmentKt(R.layout.fragment_second_phone_sms), BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    private val binding: FragmentSecondPhoneSmsBinding by FragmentViewDataBindingProperty()
    /**
     * Live Realm results that back the adapter; assigned in onViewCreated and detached from
     * listeners in onDestroyView.
     */
    private lateinit var conversations: RealmResults<OutSMSConversation>
    /**
     * Assigned inside the apply block in onViewCreated; checkPropToRefreshHeader and the Realm
     * listener read it from this field.
     */
    private lateinit var adapter: SmsConversationAdapter

    override fun realmRequest(): Boolean {
        return true
    }

    override fun getTrackFrom(): String {
        return "secondPhoneSms"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        // The query is asynchronous, so the results can be empty at first and fill in later
        // through the change listener added below.
        conversations = OutLogManager.getAllOutSMSConversationAsync(realm)
        SmsConversationAdapter(conversations).apply {
            this@SecondPhoneSmsFragment.adapter = this
            val headerBinding =
                DataBindingUtil.inflate<HeaderSecondPhoneSmsBinding>(layoutInflater, R.layout.header_second_phone_sms, null, false).apply {
                    tvSmsHeader.background = MtcThemeColor.getFillRoundBackground(
                        requireContext(),
                        dp2px(20F),
                        ContextCompat.getColor(requireContext(), R.color.second_phone_choose_phone_btn_bg_color),
                        MtcThemeColor.getPressedThemeColor(view.context)
                    )
                    // The cast assumes this fragment sits directly inside
                    // SecondPhoneMainNavFragment; any other parent throws ClassCastException. The
                    // bundle tells the country screen to return to the parent's third tab and
                    // carries the tracking path.
                    tvSmsHeader.setOnClickListener {
                        val parentFragment = parentFragment as SecondPhoneMainNavFragment
                        val args =
                            bundleOf("arg_back_to_tab" to SecondPhoneMainNavFragment.thirdTabId, "arg_def_from_path" to trackFromPath)
                        parentFragment.navigate(R.id.action_second_phone_main_to_second_phone_select_country, args)
                    }
                }
            headerBinding.root.apply {
                // Visibility is chosen once here; later profile events update it through
                // checkPropToRefreshHeader.
                visibility = if(isSecondPhoneVip()) View.GONE else View.VISIBLE
                addHeaderView(this)
            }
            // The header just added is the only one, so it is child 0 of headerLayout;
            // checkPropToRefreshHeader relies on the same index.
            headerLayout.getChildAt(0).updateLayoutParams<LinearLayout.LayoutParams> {
                leftMargin = requireContext().resources.getDimensionPixelSize(R.dimen.item_common_simple_margin)
                rightMargin = requireContext().resources.getDimensionPixelSize(R.dimen.item_common_simple_margin)
                topMargin = dp2px(8F)
                bottomMargin = dp2px(16F)
            }
            // Keeps the header on screen while the empty view is showing, so the country button
            // stays reachable with no conversations.
            setHeaderAndEmpty(true)
            bindToRecyclerView(binding.recyclerView)
            onItemClickListener = this@SecondPhoneSmsFragment
            onItemChildClickListener = this@SecondPhoneSmsFragment
        }
        // The empty view is built only once, the first time the count reaches zero. It is kept on
        // the adapter after rows arrive.
        object : RealmAdapterListener(adapter, 1) {
            override fun onDataCountChanged(count: Int, hadData: Boolean) {
                if (count == 0) {
                    if (this@SecondPhoneSmsFragment.adapter.emptyView == null) {
                        this@SecondPhoneSmsFragment.adapter.emptyView = createEmptyView()
                    }
                }
            }
        }.also { conversations.addChangeListener(it) }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val outSMSConversation = adapter.getItem(position) as OutSMSConversation
        val person = Person.create(outSMSConversation)
        // "JtSms" is passed as the source label for the chat arguments.
        val args = OutChatNavFragment.createArguments(person, "JtSms")
        args.putString("arg_def_from_path", trackFromPath)
        val parentFragment = parentFragment as SecondPhoneMainNavFragment
        parentFragment.navigate(R.id.action_second_phone_main_to_second_phone_conversation, args)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Walks up three parents to reach a JTSupportFragment, so the info page opens on that
        // outer stack rather than the nested nav; a change in the fragment tree breaks the cast.
        val main = requireParentFragment().requireParentFragment().requireParentFragment()
        val extraTransaction = (main as JTSupportFragment).extraTransaction()
            .setCustomAnimations(0, 0, 0, 0)
        val outSMSConversation = adapter.getItem(position) as OutSMSConversation
        val person = Person.create(outSMSConversation)
        extraTransaction.startDontHideSelf(OutInfoSupportFragment.newInstance(person), 1)
    }

    override fun onDestroyView() {
        // Listeners are removed before super so no Realm callback or bus event reaches the adapter
        // after the view is gone.
        conversations.removeAllChangeListeners()
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProfileRefreshedEvent(event: JTProfileManager.ProfileRefreshedEvent) {
        checkPropToRefreshHeader(event.mRefreshedProperties)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProfileChangedEvent(event: JTProfileManager.ProfileChangedEvent) {
        checkPropToRefreshHeader(event.mChangedProperties)
    }

    /**
     * Only changes that include the "secondPhoneList" key change the header; an event listing only
     * other properties leaves it as it is.
     */
    private fun checkPropToRefreshHeader(properties: JSONObject) {
        if (properties.has("secondPhoneList")) {
            adapter.headerLayout.getChildAt(0).visibility = if(isSecondPhoneVip()) View.GONE else View.VISIBLE
        }
    }

    private fun createEmptyView(): View {
        val view = DataBindingUtil.inflate<LayoutEmptySecondPhoneSmsBinding>(
            layoutInflater,
            R.layout.layout_empty_second_phone_sms,
            null,
            false
        ).root
        return view
    }

    class SmsConversationAdapter(data: RealmResults<OutSMSConversation>) :
        BaseQuickAdapter<OutSMSConversation, BaseViewHolder>(R.layout.row_item_tab_messages, data) {
        /**
         * Unread counts above 99 are capped, so 150 shows "99+" and 5 shows "5". A count of 0
         * hides the badge. Avatar clicks are routed to onItemChildClick.
         */
        override fun convert(holder: BaseViewHolder, item: OutSMSConversation) {
            holder.getView<AvatarView>(R.id.avatar).load(item)
            holder.setText(R.id.tv_name, item.displayName)
                .setText(R.id.tv_unread_count, if (item.unreadCount > 99) "99+" else item.unreadCount.toString())
                .setGone(R.id.tv_unread_count, item.unreadCount > 0)
                .setText(R.id.tv_date, CallLogUtils.getTimeStringX(mContext, item.timestamp, false))
                .setText(R.id.etv_message, item.content)
                .setTextColor(R.id.etv_message, ContextCompat.getColor(mContext, R.color.text_color_secondary))
                .addOnClickListener(R.id.avatar)
        }
    }
}
