/*
 * Shows the history of one conversation with a person, either calls or SMS, depending on the
 * "arg_type" argument. Rows come from an asynchronous Realm query and are rendered by an adapter
 * that a Realm change listener keeps current. The listener is attached in initView and removed in
 * onDestroyView. While the fragment is started, the companion object records the visible uid and
 * type, and clears them in onStop. Tapping a row in a call conversation starts an outgoing call
 * once voice permission is granted. Tapping an SMS avatar opens the person's info page, and
 * pressing back records which tab the second phone main page should show.
 */
package com.zenrimex.cyvabex.secondphone

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.navigation.navGraphViewModels
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrimex.cyvabex.base.BaseNavFragment
import com.zenrimex.cyvabex.base.JTSupportFragment
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.view.AvatarView
import com.cyvabex.R
import com.cyvabex.databinding.FragmentNavOutChatBinding
import com.cyvabex.ui.JTCallDelegate
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.realm.RealmAdapterListener
import com.zenrimex.cyvabex.im.JTMessager
import com.zenrimex.cyvabex.calllog.CallLogUtils
import io.realm.RealmResults
import io.realm.Sort
import com.cyvabex.ui.MtcThemeColor
import androidx.core.content.ContextCompat
import com.zenrimex.cyvabex.utils.JTPermissions
import com.zenrimex.cyvabex.utils.dp2px
import unnamed.FragmentViewBindingDelegate
import widget.RecyclerUtils

class OutChatNavFragment : BaseNavFragment(R.layout.fragment_nav_out_chat),
    BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    private val binding: FragmentNavOutChatBinding by FragmentViewBindingDelegate()
    /**
     * Reads the bundle built by createArguments, so the fragment must be created with those
     * arguments.
     */
    private val person by lazy { Person.fromBundle(requireArguments()) }
    /**
     * Only "JtSms" gets special handling below; any other value, including the default, is treated
     * as a call conversation.
     */
    private val type by lazy { requireArguments().getString("arg_type", "MinCall") }
    private lateinit var calllogs: RealmResults<CallLog>

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        binding.avatar.load(person)
        binding.tvCustomTitle.text = person.displayName
        binding.tvCustomSummary.text = person.phone
        RecyclerUtils.setup(binding.recyclerView)
        // findAllAsync returns results that start empty and fill in later; the change listener
        // added below pushes each update into the adapter.
        calllogs = queryCallLogs()
        val adapter = CallLogAdapter(calllogs)
        adapter.setOnItemClickListener(this)
        adapter.setOnItemChildClickListener(this)
        adapter.bindToRecyclerView(binding.recyclerView)
        calllogs.addChangeListener(RealmAdapterListener(adapter))
    }

    private fun queryCallLogs(): RealmResults<CallLog> {
        // Newest first, with logId breaking ties between equal timestamps, so position 0 is the
        // most recent record and position + 1 is the next older one.
        val sortFields = arrayOf("timestamp", "logId")
        val sortDirects = arrayOf(Sort.DESCENDING, Sort.DESCENDING)
        return RealmHelper.getRealm().where(CallLog::class.java).equalTo("uid", person.uid).equalTo("type", type)
            .sort(sortFields, sortDirects).findAllAsync()
    }

    override fun getNavToolbar(): Toolbar = binding.toolbar

    override fun onBackPressedSupport(): Boolean {
        val tabIndex = if (type == "JtSms") {
            SecondPhoneMainNavFragment.secondTabId
        } else {
            SecondPhoneMainNavFragment.firstTabId
        }
        // Scoped to the second phone navigation graph so the main page sees the selected tab
        val activityViewModel: SecondPhoneViewModel by navGraphViewModels(R.id.nav_second_phone) {
            SecondPhoneViewModel.SecondPhoneViewModelFactory(tabIndex)
        }
        // The tab is set on the graph-scoped view model before the pop, so it is already there
        // when the main page reads it.
        activityViewModel.tab = tabIndex
        return super.onBackPressedSupport()
    }

    override fun onDestroyView() {
        calllogs.removeAllChangeListeners()
        super.onDestroyView()
    }

    override fun getTrackFrom(): String {
        return "secondPhoneConversation"
    }

    override fun getClassName(): String {
        return "OutChatNavFragment"
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Three requireParentFragment calls step up the nesting; each throws if a level has no
        // parent, and the cast assumes the top level is a JTSupportFragment.
        val fragment = requireParentFragment().requireParentFragment().requireParentFragment()
        (fragment as JTSupportFragment).extraTransaction().setCustomAnimations(0, 0, 0, 0)
            .startDontHideSelf(OutInfoSupportFragment.newInstance(person), 1)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (type == "JtSms") return
        // The call runs only if permission is granted, and it uses the from-number emitted by the
        // first step; a denial ends the chain without a call.
        getToPhoneCallFromPhone(this).flatMap { fromPhone: String ->
            JTPermissions.requestForVoiceCall(this).filter { evt -> evt.granted }.map { _ -> fromPhone }
        }.doOnNext {
            JTCallDelegate.callCyvaBexOut(requireContext(), person, getTrackFrom(), "recents.detail", "toPhone", it)
        }.subscribe()
    }

    override fun onStart() {
        super.onStart()
        // Opening an SMS conversation marks that person's chats as read each time it becomes
        // visible.
        if (type == "JtSms") JTMessager.markChatsAsRead(RealmHelper.getRealm(), person.uid)
        // Lets code elsewhere check whether this uid and type are currently on screen; onStop
        // resets both to null.
        setCurrentConversation(person.uid, type)
    }

    override fun onStop() {
        super.onStop()
        setCurrentConversation(null, null)
    }

    inner class CallLogAdapter(data: RealmResults<CallLog>) :
        BaseMultiItemQuickAdapter<CallLog, BaseViewHolder>(data) {

        private val topSpacing = this@OutChatNavFragment.dp2px(12f)

        private val smallSpacing = this@OutChatNavFragment.dp2px(2f)

        init {
            // View types 3 and 4 share the call layout, and 5 uses the SMS layout.
            addItemType(3, R.layout.item_out_chat_call)
            addItemType(4, R.layout.item_out_chat_call)
            addItemType(5, R.layout.item_out_chat_sms)
        }

        /**
         * Bubble backgrounds are set once per holder rather than on every bind. For SMS rows, the
         * avatar click is also registered so it reaches onItemChildClick.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val helper = super.onCreateViewHolder(parent, viewType)
            when (viewType) {
                3, 4 -> {
                    helper.getView<View>(R.id.bubble).background = MtcThemeColor.getImOutgoingBubbleDrawable(mContext)
                }

                5 -> {
                    helper.setGone(R.id.sms_status, false)
                    helper.getView<View>(R.id.bubble).background = MtcThemeColor.getImIncomingBubbleDrawable(mContext)
                    helper.addOnClickListener(R.id.avatar)
                }
            }
            return helper
        }

        override fun convert(helper: BaseViewHolder, callLog: CallLog) {
            // The next position holds the older record, and getItem gives null past the end, so
            // the oldest row always shows its date. Example: this row at 10:05:00 and the older
            // one at 10:03:30 differ by 90000 ms, which is within 180000, so the date is hidden.
            // If the sender is also the same, the row joins the previous group.
            var isNewPart = true
            var isNeedDrawDate = true
            getItem(helper.adapterPosition + 1)?.apply {
                val separate = callLog.timestamp - timestamp
                if (separate <= 1000 * 60 * 3) {
                    isNeedDrawDate = false
                    if (TextUtils.equals(senderUid, callLog.senderUid)) isNewPart = false
                }
            }

            helper.setText(
                R.id.tv_date,
                CallLogUtils.getTimeStringX(mContext, callLog.timestamp, true)
            ).setGone(
                R.id.tv_date,
                isNeedDrawDate
            )

            helper.itemView.apply {
                // A new group gets 12 dp of top padding, and a continued group gets 2 dp.
                setPadding(paddingLeft, if (isNewPart) topSpacing else smallSpacing, paddingRight, paddingBottom)
            }

            when (helper.itemViewType) {
                3, 4 -> {
                    helper.setImageDrawable(
                        R.id.iv_call_type,
                        CallLogUtils.getCallTypeIconDrawable(mContext, callLog)
                    ).setText(
                        R.id.tv_call_info,
                        CallLogUtils.getContent(mContext, callLog)
                    ).setTextColor(
                        R.id.tv_call_info,
                        ContextCompat.getColor(mContext, R.color.call_log_text)
                    )
                }

                5 -> {
                    var isNeedDrawAvatar = true
                    // This compares with the newer neighbour at position - 1. Example: a newer
                    // message at 10:06 against this one at 10:05 differs by 60000 ms, so the
                    // avatar is hidden. The newest row has no neighbour, so it always shows its
                    // avatar.
                    getItem(helper.adapterPosition - 1)?.apply {
                        val separate = this.timestamp - callLog.timestamp
                        if (separate <= 1000 * 60 * 3) isNeedDrawAvatar = false
                    }
                    if (isNeedDrawAvatar) helper.getView<AvatarView>(R.id.avatar).load(Person.fromCallLog(callLog))
                    helper.setVisible(R.id.avatar, isNeedDrawAvatar).setText(R.id.bubble, callLog.content)
                }
            }
        }
    }

    companion object {

        /**
         * Changed only through setCurrentConversation, which this fragment calls from onStart and
         * onStop.
         */
        var currentUid: String? = null
            private set

        var currentType: String? = null
            private set

        /**
         * Puts the person's fields and the conversation type in one bundle, which the lazy person
         * and type properties read back.
         */
        fun createArguments(person: Person, type: String): Bundle {
            return person.toBundle().apply {
                putString("arg_type", type)
            }
        }

        fun setCurrentConversation(uid: String?, type: String?) {
            currentUid = uid
            currentType = type
        }
    }
}
