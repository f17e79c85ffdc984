/*
 * Shows a contact's details screen hosted inside a parent JTRelationDetailsSupportFragment, with
 * the avatar, display name, online state, phone number and buttons for calls, chat, talkie,
 * wallpaper, group creation, sharing and block or add-friend. The Person passed in the arguments
 * is lazily resolved to a Realm-managed ServerFriend. That friend's change listener feeds
 * onFriendChange, which turns changed field names into the section flags of updateViews so only
 * the affected views are redrawn. Clicks are Rx streams bound to DESTROY_VIEW, and an overflow
 * PopupMenu built from relationType routes through onMenuItemClick to the companion helpers and to
 * the confirm-dialog flows for rename, remove and block. A nested FriendProfileDialog repeats the
 * same lazy lookup and partial-update pattern for a larger profile card.
 */
package com.zenrimex.cyvabex.ui.infocard

import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.dialog.rx.RxEditTextDialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.MenuCompat
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.Fragment
import com.zenrimex.cyvabex.calllog.JTConversationManager
import com.zenrimex.cyvabex.calllog.CallLogUtils
import com.zenrimex.cyvabex.JTApp
import com.zenrimex.cyvabex.MainSupportActivity
import com.zenrimex.cyvabex.base.BaseFragmentKt
import com.zenrimex.cyvabex.calllog.nameCardOutCallLog
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.im.ChatSupportFragment
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.talkie.JTTalkieSupportFragment
import com.zenrimex.cyvabex.ui.group.UiGroupHelper
import com.zenrimex.cyvabex.utils.buildParentKeyString
import com.zenrimex.cyvabex.rx.RxMtcUe
import com.zenrimex.cyvabex.view.JTNameTextView
import com.cyvabex.R
import com.cyvabex.databinding.DialogFragmentFriendProfileBinding
import com.cyvabex.databinding.FragmentRelationFriendDetailsBinding
import com.cyvabex.ui.JTCallDelegate
import com.trello.rxlifecycle3.android.FragmentEvent
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.DeviceUtils
import com.zenrimex.cyvabex.utils.WebUtils
import common.MenuItemColors
import com.zenrimex.cyvabex.utils.JTPermissions
import unnamed.TalkiePodsUtil
import unnamed.CardStyleUtil
import com.zenrimex.cyvabex.utils.ShortcutUtils
import com.zenrimex.cyvabex.utils.ThirdPartAppUtils
import com.zenrimex.cyvabex.utils.StringUtils
import com.zenrimex.cyvabex.utils.ToastUtils
import com.zenrimex.cyvabex.utils.MtcExtUtils
import com.zenrimex.cyvabex.utils.secondaryNavToChat
import com.zenrimex.cyvabex.dialog.BaseDialogFragment
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment
import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.im.JTMessager
import io.reactivex.Observable
import io.reactivex.exceptions.Exceptions
import io.realm.ObjectChangeSet
import io.realm.Realm
import io.realm.RealmModel
import io.realm.RealmObjectChangeListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.zenrimex.cyvabex.ui.pick.JTPickUserResult
import com.zenrimex.cyvabex.ui.pick.RxPickUser
import com.zenrimex.cyvabex.imageviewer.avatar.JTAvatarImageViewer
import com.zenrimex.cyvabex.imageviewer.avatar.JTAvatarFile
import com.zenrimex.cyvabex.ui.friends.RxAddFriend
import com.jakewharton.rxbinding2.view.RxView
import rx.RxTracker
import com.zenrimex.cyvabex.rx.RxTransformers
import com.zenrimex.cyvabex.friend.ServerFriendManager
import com.zenrimex.cyvabex.manager.MtcUserManager
import com.zenrimex.cyvabex.realm.RealmHelper
import unnamed.IconTextHelper
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty
import com.zenrimex.cyvabex.ui.background.ChatBackgroundSupportFragment

/**
 *  Friend profile fragment
 */
class JTRelationFriendDetailsFragment : BaseFragmentKt(R.layout.fragment_relation_friend_details), View.OnClickListener,
    PopupMenu.OnMenuItemClickListener, RealmObjectChangeListener<RealmModel> {

    /**
     * Stateless helpers that take a ServerFriend or a uid, so they can be called without an
     * instance of this fragment.
     */
    companion object {

        /**
         * Flips the pin state by working on a detached copy. The copy is taken inside `use` so the
         * synchronous Realm is closed right away, and it stays readable afterwards because
         * copyFromRealm returns an unmanaged object. The new sticky value is then written to the
         * conversation record in an async transaction; after success the method shows a toast and
         * pushes the copy to the server. Example: a pinned friend gets setSticky(0), so the toast
         * reads unpinned.
         */
        fun togglePin(serverFriend: ServerFriend) {
            val friend = RealmHelper.getInstance().use { it.copyFromRealm(serverFriend).setSticky(if (serverFriend.isPinned()) 0 else 1) }
            // This second instance is used only for the async transaction and has to stay open
            // until a callback runs, so both OnSuccess and OnError close it.
            val asyncRealm = RealmHelper.getInstance()
            asyncRealm.executeTransactionAsync(Realm.Transaction { realm ->
                JTConversationManager.createOrUpdateConversationInTransaction(realm, friend.uid, friend.getDisplayName(), friend.sticky)
            }, Realm.Transaction.OnSuccess {
                asyncRealm.close()
                ToastUtils.show(
                    if (friend.isPinned()) R.string.pinned else R.string.unpinned
                )
                // Fire-and-forget: the server update is subscribed without observing its result,
                // so the local conversation already holds the new value whatever the server
                // answers.
                MtcUserManager.updateServerFriend(friend)
                    .subscribe()
            }, Realm.Transaction.OnError {
                asyncRealm.close()
            })
        }

        /**
         * Flips the mute state with the same detached-copy pattern as togglePin: the negated flag
         * is set on the copy, stored on the conversation inside an async transaction, then
         * announced in a toast that includes the friend's display name, and finally sent to the
         * server.
         */
        fun toggleMute(serverFriend: ServerFriend) {
            val friend = RealmHelper.getInstance().use { it.copyFromRealm(serverFriend).apply { setMute(!serverFriend.isMuted()) } }
            val asyncRealm = RealmHelper.getInstance()
            asyncRealm.executeTransactionAsync(Realm.Transaction { realm ->
                JTConversationManager.getConversationByUidOrUri(realm, friend.uid)?.setMute(friend.mute)
            }, Realm.Transaction.OnSuccess {
                asyncRealm.close()
                ToastUtils.show(
                    JTApp.sContext.getString(
                        if (friend.isMuted()) R.string.friend_muted else R.string.friend_unmuted,
                        friend.getDisplayName()
                    )
                )
                MtcUserManager.updateServerFriend(friend)
                    .subscribe()
            }, Realm.Transaction.OnError {
                asyncRealm.close()
            })
        }

        /**
         * Asks for confirmation first; the filter lets only a positive answer through, so
         * cancelling or dismissing the dialog deletes nothing.
         */
        fun clearChat(fragment: Fragment, uid: String, relationType: Int) {
            RxBasicConfirmDialog.Builder(fragment)
                .setTitle(fragment.getString(R.string.clear_chat_title))
                .setMessage(fragment.getString(R.string.clear_chat_message))
                .setPositiveButtonText(fragment.getString(R.string.clear))
                .setNegativeButtonText(fragment.getString(R.string.cancel))
                .build()
                .request()
                .filter { delete -> delete }
                .doOnNext {
                    // For relationType 13 the chats are cleared through clearChats with false;
                    // every other type removes them through deleteChats. Each branch opens and
                    // closes its own Realm.
                    if (relationType == 13) {
                        RealmHelper.getInstance().use { JTMessager.clearChats(it, uid, false) }
                    } else {
                        RealmHelper.getInstance().use { JTMessager.deleteChats(it, uid) }
                    }
                }
                .subscribe()
        }

        /**
         * The branch order decides the result. Relation 3 wins even when a time is set. Next, any
         * positive time gives the last-online text, and only after that does relation 1 give
         * offline. Anything else returns an empty string, which updateViews uses to hide the
         * label. Example: relation 1 with time 0 yields offline, while relation 1 with time 5000
         * yields the last-online text.
         */
        fun formatRelationText(context: Context, relation: Int, time: Long): String {
            return when {
                relation == 3 -> {
                    context.getString(R.string.state_online)
                }
                time > 0L -> {
                    context.getString(R.string.state_last_online, CallLogUtils.getTimeStringX(context, time, false))
                }
                relation == 1 -> {
                    context.getString(R.string.state_offline)
                }
                else -> {
                    ""
                }
            }
        }

        /**
         * Same confirm-then-act flow as clearChat, but it always deletes the call records for the
         * uid, whatever the relation type.
         */
        fun deleteCallLogs(fragment: Fragment, uid: String) {
            RxBasicConfirmDialog.Builder(fragment)
                .setTitle(fragment.getString(R.string.delete_call_log_title))
                .setMessage(fragment.getString(R.string.delete_call_log_message))
                .setPositiveButtonText(fragment.getString(R.string.delete))
                .setNegativeButtonText(fragment.getString(R.string.cancel))
                .build()
                .request()
                .filter { it }
                .doOnNext {
                    RealmHelper.getInstance().use { JTMessager.deleteCalls(it, uid) }
                }
                .subscribe()
        }
    }

    /**
     * View binding tied to the fragment's view, so it is only usable between onViewCreated and
     * onDestroyView.
     */
    private val binding by FragmentViewDataBindingProperty<FragmentRelationFriendDetailsBinding>()
    /**
     * Read from the "key_person" argument on first access. The `!!` throws if the argument is
     * missing, so the fragment must be created with that key.
     */
    private val person: Person by lazy {
        BundleCompat.getParcelable(requireArguments(), "key_person", Person::class.java)!!.also {
            LogUtils.d("JTRelationFriendDetailsFragment", it.toString())
        }
    }

    /**
     * Null when the uid is not a valid user uid or when Realm holds no record for it. When a
     * record is found, this fragment is registered as its change listener and a property refresh
     * is requested, with errors dropped, so fresh server data arrives later through onChange.
     */
    private val friend: ServerFriend? by lazy {
        if (MtcExtUtils.Mtc_UserIsValidUid(person.uid)) {
            ServerFriendManager.getFriend(RealmHelper.getInstance(), person)?.also {
                it.addChangeListener(this)
                MtcUserManager.queryMtcUserProp(it.uid)
                    .onErrorResumeNext(Observable.empty())
                    .subscribe()
            }
        } else {
            null
        }
    }

    /**
     * Holds the overflow menu only while it is shown, so onPause can dismiss it. The dismiss
     * listener sets it back to null.
     */
    var popupMenu: PopupMenu? = null

    /**
     * Listeners and the EventBus registration are removed before super, while the view and the
     * binding still exist.
     */
    override fun onDestroyView() {
        friend?.removeAllChangeListeners()
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        popupMenu?.dismiss()
    }

    /**
     * Runs on the main thread because it touches views. It reacts only when the changed properties
     * include the talkie guide key, and hides the badge once the guide has been shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProfileChangedEvent(event: JTProfileManager.ProfileChangedEvent) {
        if (event.mChangedProperties.has("talkieGuideShownVersion")) {
            binding.talkieBadgeView.visibility = if (!JTProfileManager.getInstance().isTalkieGuideShown) View.VISIBLE else View.GONE
        }
    }

    /**
     * Order matters here: the EventBus registration and the listener go in before the first draw,
     * and bindViews wires the clicks before updateViews draws every section once with all flags
     * set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        friend?.addChangeListener(this)
        bindViews()
        // Bind data
        updateViews(
            relation = true,
            personalInfo = true,
            signature = true,
            onlineStatus = true,
            isParent = true
        )

    }

    /**
     * Wires every click on the view. Each Rx stream is bound until DESTROY_VIEW, so a recreated
     * view gets fresh subscriptions instead of stacking old ones.
     */
    fun bindViews() {
        binding.toolbar.setNavigationOnClickListener(this)
        // The overflow button is added only for a valid uid that differs from the user's own
        // ueUid.
        if (MtcExtUtils.Mtc_UserIsValidUid(person.uid) && person.uid != JTProfileManager.getInstance().ueUid) {
            // The item gets id 1, and the same id is later used to find the toolbar's view for
            // that item and anchor the popup to it.
            val moreItem = binding.toolbar.menu.add(0, 1, 0, "")
                .setIcon(TalkiePodsUtil.getAttrDrawable(this, R.attr.iconMore))
                .also { it.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS) }
            binding.toolbar.setOnMenuItemClickListener {
                val menu = PopupMenu(requireContext(), binding.toolbar.findViewById<View>(moreItem.itemId))
                // A null friend returns false, so the click is not consumed and no menu appears.
                // Type 13 gets the full friend_details menu with group dividers. Type 16 gets
                // unblock and report, and every other type gets block and report. Both block items
                // lead to toggleBlock, which decides between blocking and unblocking by itself.
                when (friend?.relationType ?: return@setOnMenuItemClickListener false) {
                    13 -> {
                        menu.inflate(R.menu.friend_details)
                        MenuCompat.setGroupDividerEnabled(menu.menu, true)
                    }
                    16 -> {
                        menu.menu.add(0, R.id.action_block, 0, R.string.unblock)
                            .setIcon(TalkiePodsUtil.getAttrDrawable(this, R.attr.iconBlock))
                            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                        menu.menu.add(0, R.id.action_report, 0, R.string.report)
                            .setIcon(TalkiePodsUtil.getAttrDrawable(this, R.attr.iconReport))
                            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                    }
                    else -> {
                        menu.menu.add(0, R.id.action_block, 0, R.string.block)
                            .setIcon(TalkiePodsUtil.getAttrDrawable(this, R.attr.iconBlock))
                            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                        menu.menu.add(0, R.id.action_report, 0, R.string.report)
                            .setIcon(TalkiePodsUtil.getAttrDrawable(this, R.attr.iconReport))
                            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                    }
                }
                menu.setForceShowIcon(true)
                menu.setOnMenuItemClickListener(this)
                // Lookups by id can return null because the 16 and default branches add only block
                // and report items, so every adjustment below is guarded.
                val shortcutItem = menu.menu.findItem(R.id.action_shortcut)
                if (shortcutItem != null && !ShortcutUtils.isCreatable(requireContext())) {
                    shortcutItem.isVisible = false
                }
                val pinItem = menu.menu.findItem(R.id.action_pin)
                // friend is non-null at this point because the null case already returned above.
                // The title changes only for a pinned friend.
                if (pinItem != null && friend!!.isPinned()) {
                    pinItem.setTitle(R.string.unpin)
                }
                val muteItem = menu.menu.findItem(R.id.action_mute)
                if (muteItem != null && friend!!.isMuted()) {
                    muteItem.icon = TalkiePodsUtil.getAttrDrawable(this, R.attr.iconUnmute)
                    muteItem.setTitle(R.string.unmute)
                }
                val callLogItem = menu.menu.findItem(R.id.action_delete_call_log)
                // In dark mode the delete-call-log icon is tinted with the theme's primary text
                // colour.
                if (callLogItem != null && TalkiePodsUtil.isDarkMode(this)) {
                    MenuItemCompat.setIconTintList(
                        callLogItem,
                        ColorStateList.valueOf(TalkiePodsUtil.getAttrColor(this, android.R.attr.textColorPrimary))
                    )
                }
                val clearChatItem = menu.menu.findItem(R.id.action_clear_chat)
                if (clearChatItem != null) {
                    MenuItemColors.setTitleColor(
                        clearChatItem,
                        requireContext(),
                        TalkiePodsUtil.getAttrColor(this, R.attr.colorDanger)
                    )
                }
                // The menu is stored before it is shown so that onPause can dismiss it, and the
                // dismiss listener clears the field again.
                popupMenu = menu
                menu.setOnDismissListener {
                    popupMenu = null
                }
                popupMenu?.show()
                true
            }
        }

        // Clicks pass only when the friend has a non-empty avatarUrl; the same URL is handed to
        // the viewer as both of its file arguments.
        RxView.clicks(binding.avatarView)
            .filter { !friend?.avatarUrl.isNullOrEmpty() }
            .doOnNext {
                JTAvatarImageViewer(this, JTAvatarFile(friend!!.avatarUrl, friend!!.avatarUrl), binding.avatarView).show()
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
        // The name text and the arrow next to it both open the same profile dialog for the
        // argument person.
        RxView.clicks(binding.tvDisplayName)
            .doOnNext { FriendProfileDialog.show(this, person) }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
        RxView.clicks(binding.ivArrow)
            .doOnNext { FriendProfileDialog.show(this, person) }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()

        // Each click requests the voice-call permission, and only a granted result goes on to
        // place the call. The callee is built from the live friend when one exists, otherwise from
        // the argument person.
        RxView.clicks(binding.tvVoiceCall)
            .flatMap {
                JTPermissions.requestForVoiceCall(this)
                    .filter { permission -> permission.granted }
                    .doOnNext {
                        JTCallDelegate.call(
                            requireContext(),
                            friend?.let { Person.create(it) } ?: person,
                            false,
                            "info_button"
                        )
                    }
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
        CardStyleUtil.applyActionStyle(binding.tvVoiceCall)

        // Same as the voice call, with the video permission and the video flag set to true.
        RxView.clicks(binding.tvVideoCall)
            .flatMap {
                JTPermissions.requestForVideoCall(this)
                    .filter { permission -> permission.granted }
                    .doOnNext {
                        JTCallDelegate.call(
                            requireContext(),
                            friend?.let { Person.create(it) } ?: person,
                            true,
                            "info_button"
                        )
                    }
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
        CardStyleUtil.applyActionStyle(binding.tvVideoCall)

        RxView.clicks(binding.tvChat)
            .doOnNext {
                // Inside MainSupportActivity the chat screen is pushed onto the parent fragment
                // with 2. Any other activity uses secondaryNavToChat instead.
                val activity = requireActivity()
                if (activity is MainSupportActivity) {
                    requireBaseFragment().start(ChatSupportFragment.getNewFragment(person), 2)
                } else {
                    activity.secondaryNavToChat(person)
                }
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
        CardStyleUtil.applyActionStyle(binding.tvChat)

        RxView.clicks(binding.clTalkie)
            .doOnNext { JTTalkieSupportFragment.start(requireContext(), person.uid) }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
        CardStyleUtil.applyActionStyle(binding.clTalkie)
        // The badge stays visible and animated until the talkie guide has been shown; after that
        // onProfileChangedEvent hides it.
        if (JTProfileManager.getInstance().isTalkieGuideShown) {
            binding.talkieBadgeView.visibility = View.GONE
        } else {
            binding.talkieBadgeView.visibility = View.VISIBLE
            binding.talkieAnimView.playAnimation()
        }

        // The phone row is visible only when updateViews found a relationType 13 friend with a
        // non-empty phone, which is why friend is dereferenced here. The number is read at click
        // time. The call and SMS items act directly, and any other item shares the number as plain
        // text through a chooser.
        RxView.clicks(binding.tvPhone)
            .flatMap {
                Observable.just(true)
                    .doOnNext {
                        val phone = friend!!.phone
                        val menu = PopupMenu(requireContext(), binding.tvPhone)
                        menu.inflate(R.menu.phone_number)
                        menu.setForceShowIcon(true)
                        menu.setOnMenuItemClickListener { item ->
                            when (item.itemId) {
                                R.id.action_call_phone -> JTCallDelegate.regularCall(requireContext(), phone)
                                R.id.action_send_sms -> ThirdPartAppUtils.jump2SmsView(requireContext(), phone)
                                else -> ThirdPartAppUtils.startActivity(requireContext(), Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, phone), getString(R.string.Share_to)))
                            }
                            true
                        }
                        menu.show()
                    }
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
        CardStyleUtil.applySecondaryStyle(binding.tvPhone)

        // Opens the chat background screen for this person, passed under "arg_person".
        RxView.clicks(binding.tvWallpaper)
            .doOnNext {
                requireBaseFragment().start(
                    ChatBackgroundSupportFragment().apply {
                        arguments = bundleOf("arg_person" to this@JTRelationFriendDetailsFragment.person)
                    }
                )
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
        CardStyleUtil.applySecondaryStyle(binding.tvWallpaper)

        // Starts group creation through the parent fragment with this friend pre-selected.
        RxView.clicks(binding.tvCreateGroup)
            .flatMap { UiGroupHelper.pickUserForCreate(requireBaseFragment(), Person.create(friend)) }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
        CardStyleUtil.applyGroupStyle(binding.tvCreateGroup)

        // The picker result is cast to JTPickUserResult, and each picked person is emitted
        // separately and sent a name card of this friend. Example: picking three people produces
        // three sendImInfo calls.
        RxView.clicks(binding.tvShare)
            .flatMap {
                RxPickUser.Builder(childFragmentManager, "type_share")
                    .build()
                    .request()
                    .flatMap { result -> Observable.fromArray(*(result as JTPickUserResult).people.toTypedArray()) }
                    .doOnNext { target ->
                        MtcUserManager.sendImInfo(
                            nameCardOutCallLog(target, Person.create(friend))
                        )
                    }
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
        CardStyleUtil.applyShareStyle(binding.tvShare)

        // This button is shown only for types 16 and 15. Type 16 goes to toggleBlock, which then
        // unblocks, and every other type goes to addFriend.
        RxView.clicks(binding.tvRelationship)
            .doOnNext {
                if (friend?.relationType == 16) {
                    toggleBlock()
                } else {
                    addFriend()
                }
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    override fun realmRequest(): Boolean = false


    override fun getTrackFrom(): String {
        return ""
    }

    /**
     * The progress dialog is shown and hidden through the two callbacks that RxAddFriend runs
     * around its request.
     */
    fun addFriend() {
        RxAddFriend(this).addFriend(
            person,
            this,
            { ProgressDialogFragment.show(this) },
            { ProgressDialogFragment.hide(this) }
        ).subscribe()
    }

    /**
     * Builds a home-screen shortcut for a Person made from the friend; the menu item is hidden
     * when ShortcutUtils reports that shortcuts cannot be created.
     */
    fun onCopyClick() {
        ShortcutUtils(requireContext()).createPersonShortcut(Person.create(friend))
    }

    /**
     * Asks for a name of at most 32 characters, pre-filled with the current one. Blank input and
     * the unchanged name are dropped. An accepted name is set on a detached copy together with a
     * pinyin sort key, and that copy is sent to the server. Example: with the current name "Ann",
     * entering "Ann" again does nothing.
     */
    fun showRenameDialog() {
        val name = friend!!.name
        RxEditTextDialog.Builder(requireActivity())
            .setTitle(getString(R.string.rename_title, name))
            .setHint(getString(R.string.rename_hint))
            .setPositiveButtonText(getString(R.string.ok))
            .setNegativeButtonText(getString(R.string.cancel))
            .setMaxLength(32)
            .setDefaultText(name)
            .build()
            .request().cast(String::class.java)
            .filter { newName -> !newName.isBlank() && newName != name }
            .map { newName ->
                RealmHelper.getInstance().copyFromRealm(friend!!).also {
                    it.setName(newName)
                    it.setSortKey(StringUtils.toPinyin(newName))
                }
            }
            .flatMap { serverFriend -> MtcUserManager.updateServerFriend(serverFriend) }
            .subscribe()
    }

    /**
     * The report item opens the report web page for this uid with the "info" source tag.
     */
    fun onRemarkClick() {
        WebUtils.goReportWebView(context, person.uid, "info")
    }

    /**
     * When relationship is "parent", the parental-control request must emit before the confirm
     * dialog appears. The dialog's button function then locks cancelling, shows loading, unbinds
     * the parent relationship only in the parent case, and removes the friend. A false result
     * becomes an error handled by retryWhen.
     */
    fun removeFriend() {
        val isParent = friend!!.relationship == "parent"
        // The seeded value is never read; it only starts the chain so the parental check can be
        // chained in with flatMap.
        Observable.just(false)
            .flatMap {
                if (isParent) {
                    ProHelper.getInstance().requestParentalControl(
                        this,
                        JTKidsParentControlManager.JTKidsParentControlFrom.RemoveParent
                    )
                } else {
                    Observable.just(true)
                }
            }
            .flatMap {
                RxBasicConfirmDialog.Builder(this)
                    .setTitle(getString(R.string.remove_friend_title, displayName()))
                    .setMessage(getString(R.string.remove_friend_tip))
                    .setPositiveButtonText(getString(R.string.remove))
                    .setNegativeButtonText(getString(R.string.cancel))
                    .setButtonClickFunction(object : ConfirmDialogButtonClickFunction() {
                        override fun apply(fragment: BasicConfirmDialogFragment): Observable<Boolean> {
                            return Observable.just(true)
                                .compose(RxTransformers.applySchedulers())
                                .doOnNext { fragment.isCancelable = false }
                                .flatMap {
                                    if (isParent) {
                                        RxTracker.track(
                                            "parentAccount",
                                            RxMtcUe.Mtc_UeUnbindRelationshipX("parentAccount", buildParentKeyString(JTProfileManager.getInstance().cyvabexId, person.uid))
                                        )
                                    } else {
                                        Observable.just(true)
                                    }
                                }
                                .flatMap { ServerFriendManager.removeFriend(Person.create(friend).setExtra(null)) }
                                .map { isRemoveOk ->
                                    if (!isRemoveOk) {
                                        // Throwing turns a refused removal into an error, which
                                        // reaches retryWhen instead of ending the flow normally.
                                        throw Exceptions.propagate(JTException())
                                    }
                                    true
                                }
                                .doOnSubscribe { fragment.startLoading() }
                        }
                    })
                    .build()
                    .request()
                    .retryWhen { throwableObservable ->
                        // Offer a retry; a refusal ends the flow with an error
                        throwableObservable.flatMap {
                            // Accepting retry emits, and retryWhen then resubscribes to the
                            // confirm request. Declining throws JTException, which ends the retry
                            // stream.
                            RxBasicConfirmDialog.Builder(this)
                                .setMessage(getString(R.string.operation_failed))
                                .setPositiveButtonText(getString(R.string.retry))
                                .setNegativeButtonText(getString(R.string.cancel))
                                .build()
                                .request()
                                .map { isRetry ->
                                    if (!isRetry) {
                                        throw Exceptions.propagate(JTException())
                                    }
                                    true
                                }
                        }
                    }
            }
            .onErrorResumeNext(Observable.empty())
            .subscribe()
    }

    /**
     * Uses the same parental gate and retry pattern as removeFriend. When the friend is not type
     * 16 it shows a block dialog that unbinds a parent relationship if needed and calls
     * addAsBlock. When the friend is type 16 it shows an unblock dialog that calls removeFriend.
     */
    fun toggleBlock() {
        val isParent = friend!!.relationship == "parent"
        Observable.just(false)
            .flatMap {
                if (isParent) {
                    ProHelper.getInstance().requestParentalControl(
                        this,
                        JTKidsParentControlManager.JTKidsParentControlFrom.BlockParent
                    )
                } else {
                    Observable.just(true)
                }
            }
            .flatMap {
                // Observable.just evaluates its argument when the outer flatMap runs, so a retry
                // reuses the same blocked decision rather than reading relationType again.
                Observable.just(friend!!.relationType == 16)
                    .flatMap { isBlocked ->
                        if (!isBlocked) {
                            // For type 13 the message is built as block_remove_tip, newline,
                            // block_message, newline, remove_friend_tip; every other type gets
                            // only block_message.
                            val builder = StringBuilder()
                            if (friend!!.relationType == 13) {
                                builder.append(getString(R.string.block_remove_tip, displayName()))
                                builder.append("\n")
                            }
                            builder.append(getString(R.string.block_message, displayName()))
                            if (friend!!.relationType == 13) {
                                builder.append("\n")
                                builder.append(getString(R.string.remove_friend_tip))
                            }
                            RxBasicConfirmDialog.Builder(this)
                                .setTitle(getString(R.string.block_title, displayName()))
                                .setMessage(builder.toString())
                                .setPositiveButtonText(getString(R.string.block))
                                .setNegativeButtonText(getString(R.string.cancel))
                                .setButtonClickFunction(object : ConfirmDialogButtonClickFunction() {
                                    override fun apply(fragment: BasicConfirmDialogFragment): Observable<Boolean> {
                                        return Observable.just(true)
                                            .compose(RxTransformers.applySchedulers())
                                            .doOnNext { fragment.isCancelable = false }
                                            .flatMap {
                                                if (isParent) {
                                                    RxTracker.track(
                                                        "parentAccount",
                                                        RxMtcUe.Mtc_UeUnbindRelationshipX(
                                                            "parentAccount",
                                                            buildParentKeyString(JTProfileManager.getInstance().cyvabexId, person.uid)
                                                        )
                                                    )
                                                } else {
                                                    Observable.just(true)
                                                }
                                            }
                                            .flatMap { ServerFriendManager.addAsBlock(Person.create(friend).setExtra(null)) }
                                            .map { isBlockOk ->
                                                if (!isBlockOk) {
                                                    throw Exceptions.propagate(JTException())
                                                }
                                                true
                                            }
                                            .doOnSubscribe { fragment.startLoading() }
                                    }
                                })
                                .build()
                                .request()
                        } else {
                            RxBasicConfirmDialog.Builder(this)
                                .setTitle(getString(R.string.unblock_title, displayName()))
                                .setPositiveButtonText(getString(R.string.unblock))
                                .setNegativeButtonText(getString(R.string.cancel))
                                .setButtonClickFunction(object : ConfirmDialogButtonClickFunction() {
                                    override fun apply(fragment: BasicConfirmDialogFragment): Observable<Boolean> {
                                        return Observable.just(true)
                                            .compose(RxTransformers.applySchedulers())
                                            .doOnNext { fragment.isCancelable = false }
                                            .flatMap { ServerFriendManager.removeFriend(Person.create(friend)) }
                                            .map { isUnblockOk ->
                                                if (!isUnblockOk) {
                                                    throw Exceptions.propagate(JTException())
                                                }
                                                true
                                            }
                                            .doOnSubscribe { fragment.startLoading() }
                                    }
                                })
                                .build()
                                .request()
                        }
                    }
                    .retryWhen { throwableObservable ->
                        // Offer a retry; a refusal ends the flow with an error
                        throwableObservable.flatMap {
                            RxBasicConfirmDialog.Builder(this)
                                .setMessage(getString(R.string.operation_failed))
                                .setPositiveButtonText(getString(R.string.retry))
                                .setNegativeButtonText(getString(R.string.cancel))
                                .build()
                                .request()
                                .map { isRetry ->
                                    if (!isRetry) {
                                        throw Exceptions.propagate(JTException())
                                    }
                                    true
                                }
                        }
                    }
            }
            .onErrorResumeNext(Observable.empty())
            .subscribe()
    }

    /**
     * Handled ids return true. Any other id returns false, so the click is left to other handlers.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_rename -> {
                showRenameDialog()
                return true
            }
            R.id.action_remove -> {
                removeFriend()
                return true
            }
            R.id.action_block -> {
                toggleBlock()
                return true
            }
            R.id.action_report -> {
                onRemarkClick()
                return true
            }
            R.id.action_shortcut -> {
                onCopyClick()
                return true
            }
            R.id.action_pin -> {
                togglePin(friend!!)
                return true
            }
            R.id.action_mute -> {
                toggleMute(friend!!)
                return true
            }
            R.id.action_delete_call_log -> {
                deleteCallLogs(this, person.uid)
                return true
            }
            R.id.action_clear_chat -> {
                clearChat(this, person.uid, friend!!.relationType)
                return true
            }
        }
        return false
    }

    /**
     * This listener is registered only as the toolbar's navigation listener, so every click here
     * means back and is forwarded to the parent fragment.
     */
    override fun onClick(v: View) {
        requireBaseFragment().onBackPressedSupport()
    }

    /**
     * The listener is registered only on the ServerFriend, which makes this cast hold.
     */
    override fun onChange(t: RealmModel, changeSet: ObjectChangeSet?) {
        onFriendChange(t as ServerFriend, changeSet)
    }

    /**
     * A null change set causes no redraw. relationType feeds both the relation and signature
     * sections, and phone or outPhone feed the phone section through the isParent flag. Example:
     * when only lastOnlineTime changes, only the online label is recomputed.
     */
    fun onFriendChange(t: ServerFriend, changeSet: ObjectChangeSet?) {
        if (changeSet == null) {
            return
        }
        updateViews(
            relation = changeSet.isFieldChanged("relationType"),
            personalInfo = changeSet.isFieldChanged("avatarUrl") || changeSet.isFieldChanged("relationship"),
            signature = changeSet.isFieldChanged("relationType") || changeSet.isFieldChanged("name") || changeSet.isFieldChanged(
                "nickName"
            ),
            onlineStatus = changeSet.isFieldChanged("onlineState") || changeSet.isFieldChanged(
                "lastOnlineTime"
            ),
            isParent = changeSet.isFieldChanged("phone") || changeSet.isFieldChanged("outPhone")
        )
    }

    /**
     * Each flag redraws one independent section. onViewCreated passes true for all of them, while
     * onFriendChange passes only what changed.
     */
    fun updateViews(
        relation: Boolean,
        personalInfo: Boolean,
        signature: Boolean,
        onlineStatus: Boolean,
        isParent: Boolean
    ) {

        if (relation) {
            // A missing friend counts as 15, so a valid uid other than the user's own with no
            // Realm record shows the add-friend button.
            val relationType = friend?.relationType ?: 15
            // This local shadows the parameter of the same name. Here it is true for a valid uid
            // that differs from the user's own ueUid.
            val isParent = MtcExtUtils.Mtc_UserIsValidUid(person.uid) && person.uid != JTProfileManager.getInstance().ueUid
            binding.groupFriendViews.visibility = if (isParent && relationType == 13) View.VISIBLE else View.GONE
            when {
                isParent && relationType == 16 -> {
                    binding.tvRelationship.setDrawableStart(TalkiePodsUtil.getAttrDrawable(this, R.attr.iconBlock))
                    binding.tvRelationship.setText(R.string.unblock)
                    binding.tvRelationship.visibility = View.VISIBLE
                }
                isParent && relationType == 15 -> {
                    binding.tvRelationship.setDrawableStart(TalkiePodsUtil.getAttrDrawable(this, R.attr.iconAddFriend))
                    binding.tvRelationship.setText(R.string.add_friend)
                    binding.tvRelationship.visibility = View.VISIBLE
                }
                else -> {
                    binding.tvRelationship.visibility = View.GONE
                }
            }
            // Styling applies only when the button is visible. The icon is tinted white only
            // outside dark mode, while the text is always white.
            if (binding.tvRelationship.visibility == View.VISIBLE) {
                if (!TalkiePodsUtil.isDarkMode(this)) {
                    binding.tvRelationship.setIconColor(Color.WHITE)
                }
                binding.tvRelationship.setTextColor(Color.WHITE)
                CardStyleUtil.applyHighlightStyle(binding.tvRelationship)
            }
        }
        if (personalInfo) {
            if (friend != null) {
                binding.avatarView.bindFriend(friend!!)
            } else {
                binding.avatarView.bindPerson(person)
            }
        }
        if (signature) {
            // Special-account text comes first, then the friend's display name, then the
            // argument's. The result also fills the create-group label, and displayName() later
            // reads it back from the view.
            val localName = IconTextHelper.getSpecialAccountText(requireContext(), 36, person.uid)
                ?: (friend?.let {
                    it.getDisplayName()
                } ?: person.displayName)
            binding.tvDisplayName.setText(localName)
            // The status object is the live friend when one exists, otherwise the argument person.
            binding.tvDisplayName.setStatusObject(friend ?: person)
            binding.tvCreateGroup.text = getString(R.string.create_group_with, localName)
        }
        if (onlineStatus) {
            val result = formatRelationText(
                requireContext(),
                friend?.onlineState ?: person.onlineState,
                friend?.lastOnlineTime ?: person.lastOnlineTime
            )
            if (result.isNotEmpty()) {
                binding.tvOnlineState.text = result
                binding.tvOnlineState.visibility = View.VISIBLE
            } else {
                binding.tvOnlineState.visibility = View.GONE
            }
        }
        // Runs when the phone flag or the relation flag is set, and is skipped entirely when
        // DeviceUtils.isRestricted() returns true. Only a relationType 13 friend can show a phone
        // number; every other case hides the row.
        if ((isParent || relation) && !DeviceUtils.isRestricted()) {
            val phone: CharSequence? =
                if (friend?.relationType == 13) {
                    friend?.let {
                        it.phone
                    }
                } else {
                    null
                }
            if (!phone.isNullOrEmpty()) {
                binding.tvPhone.text = phone
                binding.tvPhone.visibility = View.VISIBLE
            } else {
                binding.tvPhone.visibility = View.GONE
            }
        }
    }

    /**
     * Reads the rendered name, so it reflects the signature section's most recent draw. The block
     * and remove dialogs use it in their titles.
     */
    fun displayName(): String {
        return binding.tvDisplayName.text.toString()
    }

    /**
     * Throws if the parent fragment is missing or of another type, so this fragment only works
     * hosted inside JTRelationDetailsSupportFragment.
     */
    fun requireBaseFragment(): JTRelationDetailsSupportFragment {
        return parentFragment as JTRelationDetailsSupportFragment
    }

    /**
     * Profile card opened from the name and arrow clicks. It shows name, nickname, group alias and
     * cyvabexId for the same person, and keeps them in sync through its own Realm listener on the
     * friend.
     */
    class FriendProfileDialog : BaseDialogFragment(), RealmObjectChangeListener<RealmModel> {
        companion object {
            /**
             * Passes the person under the same "key_person" key that this dialog's lazy person
             * reads, and shows the dialog in the caller's child fragment manager.
             */
            fun show(fragment: Fragment, person: Person) {
                val dialog = FriendProfileDialog().apply {
                    arguments = bundleOf("key_person" to person)
                }
                dialog.show(fragment.childFragmentManager, "JTFriendProfileDialog")
            }
        }

        private val binding by FragmentViewDataBindingProperty<DialogFragmentFriendProfileBinding>()
        private val person: Person by lazy {
            BundleCompat.getParcelable(requireArguments(), "key_person", Person::class.java)!!
        }
        /**
         * Same lookup as the outer fragment, but without the property refresh request.
         */
        private val friend: ServerFriend? by lazy {
            if (MtcExtUtils.Mtc_UserIsValidUid(person.uid)) {
                ServerFriendManager.getFriend(RealmHelper.getInstance(), person)?.also {
                    it.addChangeListener(this)
                }
            } else {
                null
            }
        }

        override fun getLayoutId() = R.layout.dialog_fragment_friend_profile

        override fun isCancelableOutside() = true

        /**
         * Here the listeners are removed after super, unlike in the outer fragment.
         */
        override fun onDestroyView() {
            super.onDestroyView()
            friend?.removeAllChangeListeners()
        }


        /**
         * The first draw sets every flag; later updates come only from onFriendChange.
         */
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            bindAvatar()
            // Bind data
            updateViews(
                personalInfo = true,
                signature = true,
                onlineStatus = true,
                isParent = true
            )
        }

        fun bindAvatar() {
            RxView.clicks(binding.avatarView)
                .filter { !friend?.avatarUrl.isNullOrEmpty() }
                .doOnNext {
                    JTAvatarImageViewer(this, JTAvatarFile(friend!!.avatarUrl, friend!!.avatarUrl), binding.avatarView).show()
                }
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe()
        }

        override fun onChange(t: RealmModel, changeSet: ObjectChangeSet?) {
            onFriendChange(t as ServerFriend, changeSet)
        }

        /**
         * onlineStatus is never passed here, so the group alias row, which comes from the argument
         * Person, keeps its first draw. A cyvabexId change redraws the ID row through the isParent
         * flag.
         */
        fun onFriendChange(t: ServerFriend, changeSet: ObjectChangeSet?) {
            if (changeSet == null) {
                return
            }
            updateViews(
                personalInfo = changeSet.isFieldChanged("avatarUrl") || changeSet.isFieldChanged("relationship"),
                signature = changeSet.isFieldChanged("relationType") || changeSet.isFieldChanged("name") || changeSet.isFieldChanged(
                    "nickName"
                ),
                isParent = changeSet.isFieldChanged("cyvabexId")
            )
        }

        /**
         * Every flag defaults to false, so callers name only the sections they want redrawn.
         */
        fun updateViews(
            personalInfo: Boolean = false,
            signature: Boolean = false,
            onlineStatus: Boolean = false,
            isParent: Boolean = false
        ) {

            if (personalInfo) {
                if (friend != null) {
                    binding.avatarView.bindFriend(friend!!)
                } else {
                    binding.avatarView.bindPerson(person)
                }
            }
            if (signature) {
                val localName = IconTextHelper.getSpecialAccountText(requireContext(), 36, person.uid)
                    ?: (friend?.let {
                        it.getDisplayName()
                    } ?: person.displayName)
                binding.tvName.text = localName
                // The nickname is shown only when it is non-empty and differs from the shown name.
                // Example: name "Bo" with nickName "Bo" hides the row.
                val collectionName: CharSequence = friend?.nickName ?: ""
                if (collectionName.isNotEmpty() && collectionName != localName) {
                    binding.tvNickName.text = getString(R.string.nickname_format, collectionName)
                    binding.tvNickName.visibility = View.VISIBLE
                } else {
                    binding.tvNickName.visibility = View.GONE
                }
            }
            // In this dialog the onlineStatus flag controls the group alias row, shown only when
            // the person's groupAlias is non-empty.
            if (onlineStatus) {
                if (!person.groupAlias.isNullOrEmpty()) {
                    binding.tvGroupAlias.text = getString(R.string.group_alias_format, person.groupAlias)
                    binding.tvGroupAlias.visibility = View.VISIBLE
                } else {
                    binding.tvGroupAlias.visibility = View.GONE
                }
            }
            // In this dialog the isParent flag controls the cyvabexId row, and the value is
            // formatted with cyvabex_id_format.
            if (isParent) {
                val signature: CharSequence = friend?.cyvabexId ?: ""
                // The ID row is hidden when the friend or its cyvabexId is missing or empty.
                if (signature.isNotEmpty()) {
                    binding.tvCyvaBexId.text = getString(R.string.cyvabex_id_format, signature)
                    binding.tvCyvaBexId.visibility = View.VISIBLE
                } else {
                    binding.tvCyvaBexId.visibility = View.GONE
                }
            }
        }

        override fun getTrackFrom(): String {
            return ""
        }
    }
}
