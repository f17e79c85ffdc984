/*
 * Shows one person's info card and the actions a user can take on it, such as calling, chatting,
 * inviting, adding, accepting, blocking, reporting and conversation upkeep. In onCreate the person
 * and flags are read from the arguments, and in onViewCreated they are enriched from Realm (group
 * membership and the stored friend record). An ObservablePerson is then bound to the layout. Realm
 * change listeners, registered in initData and removed in onDestroyView, keep the Person and its
 * observable copy in step with the stored friend and any pending friend request. Each click runs
 * through a throttled Rx stream that is disposed with the view. The top-level functions after the
 * class turn raw status, type and uid values into texts, colours, drawables and visibilities.
 */
package com.zenrimex.cyvabex.ui.infocard

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction
import com.zenrimex.cyvabex.events.newFriendRequestAction
import com.zenrimex.cyvabex.events.newFriendRequestDetailAction
import com.zenrimex.cyvabex.events.newFriendRequestResult
import com.zenrimex.cyvabex.events.newDetailPage
import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.friend.ServerFriendManager
import com.zenrimex.cyvabex.manager.MtcUserManager
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.rx.RxMtcUe
import com.zenrimex.cyvabex.rx.connectTransformer
import com.zenrimex.cyvabex.ui.friends.NewFriendsSupportFragment
import com.zenrimex.cyvabex.utils.JTPermissions
import com.zenrimex.cyvabex.utils.buildParentKeyString
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.Exceptions
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import com.cyvabex.BR
import com.cyvabex.R
import com.cyvabex.cloud.lemon.MtcConstants
import com.cyvabex.databinding.FragmentNavPersonInfoBinding
import com.cyvabex.databinding.HeaderFriendMoreOperationBinding
import com.cyvabex.databinding.HeaderFriendPhoneMoreOperationBinding
import com.cyvabex.ui.JTCallDelegate
import com.zenrimex.cyvabex.JTAvatars
import com.zenrimex.cyvabex.base.BaseFragmentKt
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.calllog.JTConversationManager
import com.zenrimex.cyvabex.calllog.nameCardOutCallLog
import com.zenrimex.cyvabex.db.FriendRequest
import com.zenrimex.cyvabex.db.ServerGroupHelpers
import com.zenrimex.cyvabex.db.findServerMember
import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.dialog.rx.RxEditTextDialog
import com.zenrimex.cyvabex.dialog.rx.RxSingleChoiceBottomSheetDialog
import com.zenrimex.cyvabex.dialog.rx.RxSnsShareDialog
import com.zenrimex.cyvabex.events.Tracker
import com.zenrimex.cyvabex.events.getNewAddFriendFromPage
import com.zenrimex.cyvabex.events.newAddFriendDetailAction
import com.zenrimex.cyvabex.events.newAddFriendDetailPage
import com.zenrimex.cyvabex.events.newDetailAction
import com.zenrimex.cyvabex.events.newFriendRequestDetailPage
import com.zenrimex.cyvabex.extensions.toClipboard
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.im.JTMessager
import com.zenrimex.cyvabex.imageviewer.avatar.JTAvatarFile
import com.zenrimex.cyvabex.imageviewer.avatar.JTAvatarImageViewer
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.rx.JTRxView
import com.trello.rxlifecycle3.android.FragmentEvent
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity
import com.zenrimex.cyvabex.snsshare.SnsShareConfig
import com.zenrimex.cyvabex.snsshare.SnsShareInfo
import com.zenrimex.cyvabex.snsshare.SnsShareContentConfig
import com.zenrimex.cyvabex.ui.friends.RxAddFriend
import com.zenrimex.cyvabex.ui.pick.JTPickUserResult
import com.zenrimex.cyvabex.ui.pick.RxPickUser
import unnamed.FriendDialogs
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.MtcExtUtils
import com.zenrimex.cyvabex.utils.SayHiAnimationUtils
import com.zenrimex.cyvabex.utils.ShortcutUtils
import com.zenrimex.cyvabex.utils.StringUtils
import com.zenrimex.cyvabex.utils.ThirdPartAppUtils
import com.zenrimex.cyvabex.utils.ToastUtils
import com.zenrimex.cyvabex.utils.WebUtils
import com.zenrimex.cyvabex.utils.checkNullToNone
import com.zenrimex.cyvabex.utils.getAttrColor
import com.zenrimex.cyvabex.utils.secondaryNavToChat
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort
import kotlin.properties.Delegates
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty
import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import com.zenrimex.cyvabex.calllog.CallLogUtils
import com.zenrimex.cyvabex.utils.DrawableUtils
import com.zenrimex.cyvabex.utils.getAttrResId
import com.zenrimex.cyvabex.utils.isCuteTheme

/**
 * Must be hosted by an InfoBottomSheetFragment, because setCancelable and finish(true) cast
 * parentFragment to that type and would throw a ClassCastException under any other parent.
 */
class InfoFragment : BaseFragmentKt(R.layout.fragment_nav_person_info) {

    /**
     * Set in onCreate and replaced in initData by a copy built from the stored friend. After that,
     * refreshObservablePerson changes it in place, so every change to it needs the matching change
     * on observablePerson for the layout to follow.
     */
    lateinit var person: Person

    private val binding by FragmentViewDataBindingProperty<FragmentNavPersonInfoBinding>()
    /**
     * Bit flags taken from the MASK_CONVERSATION_* constants. getMoreData reads them to build the
     * menu and delConversation reads them to choose what to delete. Only the two sticky bits are
     * rewritten, by toggleStickyConversation.
     */
    private var conversationMask: Int = 0
    /**
     * Starts from the argument and only ever goes from true to false: once the stored relation
     * type changes or the request is accepted. The arguments bundle is rewritten at the same time
     * so that a recreated fragment also reads false.
     */
    private var isFriendRequest: Boolean = false
    private var groupId: String? = null
    /**
     * Live Realm results for the stored friend with this uid, assigned in doRegister.
     * acceptFriendRequest and onEditName read first()!! from it, so both expect a stored friend
     * row.
     */
    private lateinit var friendList: RealmResults<ServerFriend>
    /**
     * Stays null unless the fragment was in friend-request mode when doRegister ran. doUnRegister
     * therefore uses a safe call on it.
     */
    private var friendRequestList: RealmResults<FriendRequest>? = null
    /**
     * Cached copy of the pending request's expiry. addFriendButtonClick checks it to decide
     * between accepting the request and the other branches.
     */
    private var isFriendRequestExpired = false
    private lateinit var observablePerson: ObservablePerson
    /**
     * Defaults to true when the argument is absent.
     */
    private var showFriendFunctions: Boolean = true
    /**
     * Tracking label for the detail page, resolved in onViewCreated. It switches to
     * "addFriendDetail" after a successful add and to "friendRequestDetail" in
     * TrackFriendRequestResult.
     */
    var detailPageFrom : String = "none"
    override fun getTrackFrom(): String
        = "personInfo"

    override fun realmRequest(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireArguments().run {
            // newInstance always stores the person. A bundle without it makes the !! throw here.
            person = BundleCompat.getParcelable(this, ARG_PERSON, Person::class.java)!!
            conversationMask = getInt(ARG_CONVERSATION_MASK)
            isFriendRequest = getBoolean(ARG_IS_FRIEND_REQUEST)
            groupId = getString(ARG_GROUP_ID)
            // If newInstance gets a null showFriendFunctions, bundleOf stores a null entry under
            // the key. getBoolean then falls back to the default, true.
            showFriendFunctions = getBoolean(ARG_SHOW_FRIEND_FUNCTIONS, true)
        }
        person.putUserInfoAction("detail")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // detailPageFrom is resolved first because initData reports it through newDetailPage. A
        // null lookup becomes "none", and "none" then falls back to the ARG_FROM entry of the
        // person's userInfo.
        detailPageFrom = getNewAddFriendFromPage(trackFromPath, person.userInfo[ARG_FROM_PAGE] as String?) ?: "none"
        if (detailPageFrom ==  "none") detailPageFrom = (person.userInfo[ARG_FROM] as String?).checkNullToNone()
        // initData must run before initViews. It replaces person with the stored friend's data and
        // registers the listeners that the click handlers depend on.
        initData()
        initViews()
    }

    override fun onDestroyView() {
        // The Realm listeners update the binding, so they are removed before the view is torn
        // down.
        resetData()
        super.onDestroyView()
    }

    /**
     * Fills in the group and friend data for the person, records the detail-page tracking,
     * registers the Realm listeners, builds the observable and pushes the initial values into the
     * binding.
     */
    @SuppressLint("CheckResult")
    private fun initData() {
        // Group data is only looked up when a group id was passed and the userInfo lacks either
        // the group name or the member name. If the group exists, the person's alias also becomes
        // the member's name in that group.
        if (!groupId.isNullOrBlank()) {
            val groupName = person.userInfo[ARG_GROUP_NAME] as CharSequence?
            val memberName = person.userInfo[ARG_GROUP_MEMBER_NAME] as CharSequence?
            if (groupName.isNullOrBlank() || memberName.isNullOrBlank()) {
                ServerGroupHelpers.getGroupById(realm, groupId)?.let {
                    person.putUserInfoGroupName(it.name)
                        .putUserInfoMemberName(it.myMember?.name ?: JTProfileManager.getInstance().nickName)
                    it.findServerMember(person.uid)?.let { member ->
                        person.alias = member.name
                    }
                }
            }
        }
        // For a CyvaBex user with a stored friend row, the person is rebuilt from that row but
        // keeps the original userInfo map.
        if (person.isCyvaBex) {
            val friend = ServerFriendManager.getFriend(realm, person)
            if (friend != null) {
                // Person.create(friend) makes a new object, so the alias found through the group
                // lookup above has to be saved here. Otherwise it would be lost, along with the
                // display name derived from it.
                val personAlias = this.person.alias
                this.person = Person.create(friend).apply {
                    userInfo = this@InfoFragment.person.userInfo
                }
                if (!personAlias.isNullOrBlank()) {
                    person.apply {
                        alias = personAlias
                        displayName = friend.getDisplayName(alias)
                    }
                }
            }
            // Picks which page is tracked. A friend wins over a pending request, and anything else
            // counts as an add-friend detail page.
            if (person.isFriendPeople) {
                newDetailPage(detailPageFrom)
            } else if (isFriendRequest) {
                newFriendRequestDetailPage()
            } else {
                newAddFriendDetailPage((person.userInfo[ARG_FROM] as String?).checkNullToNone())
            }
        }
        // Someone who is not a friend and arrived with no ARG_FROM entry is tagged "Stranger".
        if ((person.userInfo[ARG_FROM] as CharSequence?).isNullOrEmpty() && !person.isFriendPeople) {
            person.putUserInfoAddFrom("Stranger")
        }

        LogUtils.d("InfoFragment", person.toString())
        // doRegister reads the first request's expiry into isFriendRequestExpired, so it has to
        // run before that flag is copied into the binding below.
        doRegister()
        observablePerson = ObservablePerson(person)
        binding.person = observablePerson
        binding.isFriendRequest = isFriendRequest
        binding.isFriendRequestExpired = isFriendRequestExpired
        binding.showFriendFunctions = showFriendFunctions

        // 刷新用户属性
        if (person.isCyvaBex) {
            // A failed refresh turns into an empty stream and is dropped silently. The
            // subscription is not bound to the fragment lifecycle.
            MtcUserManager.queryMtcUserProp(person.uid)
                .onErrorResumeNext(Observable.empty())
                .subscribe()
        }
    }

    private fun resetData() {
        doUnRegister()
    }

    /**
     * Every click is throttled and disposed on DESTROY_VIEW, so no handler runs after the view is
     * gone.
     */
    @SuppressLint("CheckResult")
    private fun initViews() {
        // 头像
        JTRxView.throttleClicks(binding.avatarView)
            .filter { JTAvatars.thumbnailPerson(person).isNotBlank() }
            .doOnNext {
                // The viewer only opens when the person has a non-blank thumbnail, because of the
                // filter above.
                JTAvatarImageViewer(this, JTAvatarFile(person.avatarSmall, person.avatarLarge), binding.avatarView).show()
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
        // 更多
        JTRxView.throttleClicks(binding.ivMore)
            .doOnNext { showInfoMore() }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
        // 电话号码
        JTRxView.throttleClicks(binding.tvPhoneNumber)
            .doOnNext { showPhoneMore() }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
        // CyvaBex To Phone
        JTRxView.throttleClicks(binding.tvCyvaBexToPhone)
            .doOnNext { cyvaBexToPhone() }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
        // 电话
        JTRxView.throttleClicks(binding.ivVoiceCall)
            .doOnNext { onVoiceCall() }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
        // 视频
        JTRxView.throttleClicks(binding.ivVideoCall)
            .doOnNext { onVideoCall() }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
        // Message
        JTRxView.throttleClicks(binding.ivMessage)
            .doOnNext { startChat() }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
        // Hi
        JTRxView.throttleClicks(binding.ivHi)
            .doOnNext { sendHi() }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
        // Add
        JTRxView.throttleClicks(binding.pbAddFriend)
            .doOnNext { addFriendButtonClick() }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
        // The request message view is only added for a pending request from someone who is not yet
        // a friend. refreshObservablePerson removes it once friend-request mode ends.
        if (isFriendRequest && !person.isFriendPeople) {
            binding.flContent.addView(PersonInfoRequestMessageView(requireContext(), person.uid, realm))
        }
    }

    /**
     * Registers live queries on the stored friend and, in request mode, on the friend request.
     * doUnRegister detaches both in onDestroyView.
     */
    private fun doRegister() {
        friendList = realm.where(ServerFriend::class.java).equalTo("uid", person.uid).findAll()
        friendList.addChangeListener { friendList, _ ->
            val updateFriend = friendList.firstOrNull() ?: return@addChangeListener
            // Empty results, for example after the friend row is deleted, leave the card as it is.
            refreshObservablePerson(updateFriend)
        }
        if (isFriendRequest) {
            friendRequestList = realm.where(FriendRequest::class.java).equalTo("serverFriend.uid", person.uid).findAll()
            // The initial expiry is read right away from the first request matching this uid, so
            // the first binding is correct. The listener below keeps it current after that.
            isFriendRequestExpired = friendRequestList!!.first()!!.isExpired
            friendRequestList?.addChangeListener { friendRequestList, _ ->
                val friendRequest = friendRequestList.firstOrNull() ?: return@addChangeListener
                // The field and the binding are updated together, so addFriendButtonClick and the
                // layout agree.
                isFriendRequestExpired = friendRequest.isExpired
                binding.isFriendRequestExpired = friendRequest.isExpired
            }
        }
    }

    private fun doUnRegister() {
        friendList.removeAllChangeListeners()
        friendRequestList?.removeAllChangeListeners()
    }

    /**
     * Compares the stored friend with person field by field. Only values that differ are copied to
     * person and to the matching observable property, so the layout is only notified of real
     * changes. cyvaBexId and nickName are kept on person only, because ObservablePerson has no
     * property for them.
     */
    @SuppressLint("CheckResult")
    private fun refreshObservablePerson(friend: ServerFriend) {
        if (person.uid != friend.uid) {
            person.apply {
                uid = friend.uid
            }
            observablePerson.apply {
                uid = friend.uid
            }
        }
        if (person.relationType != friend.relationType) {
            person.apply {
                relationType = friend.relationType
            }
            observablePerson.relationType = friend.relationType
            // A change of relation type ends friend-request mode. The flag, the binding and the
            // arguments bundle are all cleared so they stay consistent.
            if (isFriendRequest) {
                isFriendRequest = false
                binding.isFriendRequest = false
                arguments = requireArguments().apply { putBoolean(ARG_IS_FRIEND_REQUEST, false) }
            }
        }
        if (person.relationship != friend.relationship) {
            person.relationship = friend.relationship
            observablePerson.relationship = friend.relationship
        }

        if (person.cyvaBexId != friend.cyvaBexId) {
            person.cyvaBexId = friend.cyvaBexId
        }

        if (person.phone != friend.phone) {
            person.phone = friend.phone
            observablePerson.phone = friend.phone
        }
        if (person.outPhone != friend.outPhone) {
            person.outPhone = friend.outPhone
            observablePerson.outPhone = friend.outPhone
        }
        if (person.onlineState != friend.onlineState) {
            person.onlineState = friend.onlineState
            observablePerson.onlineState = friend.onlineState
        }
        if (person.lastOnlineTime != friend.lastOnlineTime) {
            person.lastOnlineTime = friend.lastOnlineTime
            observablePerson.lastOnlineTime = friend.lastOnlineTime
        }
        if (person.nickName != friend.nickName) {
            person.nickName = friend.nickName
        }
        // The display name is recomputed from the friend with the current alias, so a group alias
        // still takes priority over the friend's own name.
        val displayName = friend.getDisplayName(person.alias)
        val isDisplayNameChanged = person.displayName != displayName
        if (isDisplayNameChanged) {
            person.displayName = displayName
            observablePerson.displayName = displayName
        }
        // The avatar binding takes the whole Person, so the same object is assigned again to fire
        // a notification. It is also re-notified when the name changed and there is no large
        // avatar.
        if (person.avatarLarge != friend.avatarLarge) {
            person.apply {
                avatarSmall = friend.avatarSmall
                avatarLarge = friend.avatarLarge
            }
            observablePerson.avatar = person
        } else if (isDisplayNameChanged && person.avatarLarge.isNullOrBlank()) {
            observablePerson.avatar = person
        }
        // A change in any of the three due values re-notifies vipObj with the updated Person.
        if (person.familyDue != friend.familyDue ||
            person.premiumDue != friend.premiumDue ||
            person.kidsPremiumDue != friend.kidsPremiumDue) {
            person.apply {
                familyDue = friend.familyDue
                premiumDue = friend.premiumDue
                kidsPremiumDue = friend.kidsPremiumDue
            }
            observablePerson.vipObj = person
        }
        
        // Once friend-request mode has ended, the request message view added in initViews is
        // removed.
        if (!isFriendRequest && binding.flContent.childCount > 0) {
            binding.flContent.removeAllViews()
        }
    }

    /**
     * Opens the "more" sheet with the options built by getMoreData. Its header shows the CyvaBex
     * id and names. When a group id is set, the real-name slot shows the alias instead and
     * isFromGroup is turned on.
     */
    @SuppressLint("CheckResult", "RestrictedApi")
    private fun showInfoMore() {
        RxSingleChoiceBottomSheetDialog.request(this, getMoreData() as ArrayList<Any>, object:
            SingleChoiceBottomSheetDialogFragment.SingleChoiceHeaderFunction() {
            override fun createHeaderView(fragment: SingleChoiceBottomSheetDialogFragment): View? {
                val headerBinding = DataBindingUtil.inflate<HeaderFriendMoreOperationBinding>(
                    layoutInflater,
                    R.layout.header_friend_more_operation,
                    null,
                    false
                ).apply {
                    cyvaBexId = person.cyvaBexId
                    displayName = person.displayName
                    realName = person.nickName
                    if (groupId != null) {
                        realName = person.alias
                        isFromGroup = true
                    }
                    // Share is offered only for CyvaBex friends.
                    ivShare.visibility = if (person.isFriendPeople && person.isCyvaBex) View.VISIBLE else View.GONE
                    // The sheet is dismissed before sharing, so the user-picker dialog opens
                    // without it.
                    ivShare.setOnClickListener {
                        fragment.dismiss()
                        onShare()
                    }
                }
                return headerBinding.root
            }
        })
            .doOnNext {
                // Each emitted value is matched against the MORE_* ids that getMoreData put into
                // the list. Any other value does nothing.
                when (it) {
                    MORE_EDIT_NAME -> onEditName()
                    MORE_STICKY_ON -> toggleStickyConversation(true)
                    MORE_STICKY_OFF -> toggleStickyConversation(false)
                    MORE_HIDE_CONVERSATION -> hideConversation()
                    MORE_DEL_CONVERSATION -> delConversation()
                    MORE_BLOCK -> onBlock()
                    MORE_REPORT -> onReport()
                    MORE_REMOVE_FRIEND -> onRemoveFriend()
                    MORE_CREATE_SHORTCUT -> createPersonShortcut()
                }
            }
            .subscribe()
    }

    /**
     * Opens the phone sheet, whose header is bound to the whole Person. Its three options come
     * from getPhoneMoreData.
     */
    @SuppressLint("CheckResult", "RestrictedApi")
    private fun showPhoneMore() {
        RxSingleChoiceBottomSheetDialog.request(this, getPhoneMoreData() as ArrayList<Any>, object:
            SingleChoiceBottomSheetDialogFragment.SingleChoiceHeaderFunction() {
            override fun createHeaderView(fragment: SingleChoiceBottomSheetDialogFragment): View? {
                val headerBinding = DataBindingUtil.inflate<HeaderFriendPhoneMoreOperationBinding>(
                    layoutInflater,
                    R.layout.header_friend_phone_more_operation,
                    null,
                    false
                ).apply {
                    headerPerson = person
                }
                return headerBinding.root
            }
        })
            .doOnNext {
                when (it) {
                    MORE_REGULAR_CALL -> onRegularCall()
                    MORE_SMS -> onSms()
                    MORE_COPY -> onPhoneNumberCopy()
                }
            }
            .subscribe()
    }

    /**
     * Emits true when the person is a CyvaBex user. Otherwise an invite dialog is offered, and it
     * emits false after inviting or nothing on cancel, so callers filter on the value and never
     * continue into the action.
     */
    private fun checkIsCyvaBex(@StringRes title: Int): Observable<Boolean> {
        // The non-CyvaBex branch only continues after the dialog's positive button; a cancel
        // filters out and nothing is emitted.
        return Observable.just(person.isCyvaBex)
            .flatMap { isCyvaBex ->
                if (isCyvaBex) {
                    Observable.just(true)
                } else {
                    RxBasicConfirmDialog.Builder(this)
                        .setMessage(getString(title, person.displayName))
                        .setPositiveButtonText(getString(R.string.Invite))
                        .setNegativeButtonText(getString(R.string.Cancel))
                        .build().request()
                        .filter { it }
                        .doOnNext {
                            inviteFriend()
                        }
                        .map {
                            // 邀请后不继续后续操作
                            false
                        }
                }
            }
    }

    /**
     * Needs the voice-call permission. After the outgoing call starts, the host activity is
     * finished.
     */
    @SuppressLint("CheckResult")
    private fun cyvaBexToPhone() {
        JTPermissions.requestForVoiceCall(this).filter { it.granted }
            .doOnNext {
                JTCallDelegate.callCyvaBexOut(requireContext(), person, trackFrom)
                finish()
            }.subscribe()
    }

    /**
     * Opens the share dialog with the invite title and URL, the person's phone filled in, and a
     * title of the form "Invite <name>". The chosen share target is cast to SnsShareInfo and
     * handled by the transformer bound to the activity.
     */
    @SuppressLint("CheckResult")
    private fun inviteFriend() {
        val title = getString(R.string.Invite) + " " + person.displayName
        val config = SnsShareContentConfig.Builder(
            SnsShareContentConfig.getInviteTitle(),
            SnsShareContentConfig.getInviteUrl()
        )
            .build()
        RxSnsShareDialog.Builder(
            this, title, SnsShareConfig.Builder(2, config)
                .setPhone(person.phone)
                .build()
        )
            .build()
            .request().cast(SnsShareInfo::class.java)
            .compose(RxSnsShareDialog.snsShareTransformer(requireActivity()))
            .subscribe()
    }

    @SuppressLint("CheckResult")
    private fun addFriendButtonClick() {
        // Order matters. A pending, unexpired request is accepted first, a blocked person goes to
        // the unblock flow, a non-CyvaBex person is invited, and only then is a friend request
        // sent. An expired request falls through to the later branches.
        if (isFriendRequest && !isFriendRequestExpired) {
            // An expired request skips this branch. The button then falls through to the unblock,
            // invite or add flows below.
            acceptFriendRequest()
        } else if (person.isBlockedPeople) {
            onBlock()
        } else if (!person.isCyvaBex) {
            //非justalk用户
            inviteFriend()
        } else {
            addFriend()
        }

    }

    /**
     * Accepts a pending request in four steps, in order: send the accept, mark the person as a
     * contact, clear request mode, then send a friend request back. Each step only runs if the one
     * before it succeeded. During the whole chain the button shows loading and the sheet can't be
     * cancelled.
     */
    @SuppressLint("RestrictedApi", "CheckResult")
    private fun acceptFriendRequest() {
        // The field is captured before the stream sets it to false in doOnNext. The tracking step
        // at the end checks this captured copy, so the acceptance is still reported.
        val isFriendRequest = isFriendRequest
        // Takes the newest "FriendRequestV2" call log for this uid. Its content is the request
        // number: AcceptFriendInviteFunction parses it with toLong(), and the final friendRequest
        // step reuses it.
        val callLog = realm.where(CallLog::class.java).equalTo("uid", person.uid).equalTo("type", "FriendRequestV2")
            .sort("timestamp", Sort.DESCENDING).findFirst()!!
        var num: String = callLog.content
        // A detached copy of the stored friend is what ServerFriend.createNew receives.
        val friend = realm.copyFromRealm(friendList.first()!!)

        ServerFriend.createNew(friend, person)
            .compose(connectTransformer())
            .flatMap {
                AcceptFriendInviteFunction(num, this).apply(it)
            }
            .map {
                // Only the two listed codes count as success. Any other code shows an error dialog
                // with that code, and the filter below stops the chain.
                val success = (it == MtcConstants.ZOK || it == 2025)
                if (!success) {
                    FriendDialogs.showFriendRequestError(requireActivity(), it as Int, false, person.displayName)
                }
                success
            }
            .filter { it }
            .flatMap {
                ServerFriendManager.acceptAsContact(person, trackFrom)
            }
            .doOnNext {
                ToastUtils.success(context, R.string.Friend_request_accepted)
                this.isFriendRequest = false
                binding.isFriendRequest = false
                arguments = requireArguments().apply { putBoolean(ARG_IS_FRIEND_REQUEST, false) }

            }
            .flatMap {
                // The reverse friend request counts as successful on ZOK or on ErrorHasBeenFriend.
                MtcUserManager
                    .friendRequest(num)
                    .map {
                        (it == MtcConstants.ZOK || it == MtcConstants.ErrorHasBeenFriend)
                    }

            }
            .onErrorReturnItem(false)
            .doOnNext {
                // With onErrorReturnItem(false) above, any error in the chain ends here as false.
                // Tracking only fires when the fragment started in request mode and every step
                // succeeded.
                if (isFriendRequest && it) {
                    newFriendRequestResult(trackFromPath, "accept", "ok")
                    newFriendRequestAction(trackFromPath, "accept")
                }
            }
            .doOnSubscribe {
                // Loading and the non-cancelable state are set on subscribe and undone in
                // doFinally. That covers success, error and disposal on DESTROY_VIEW alike.
                binding.pbAddFriend.startLoading()
                setCancelable(false)
            }
            .doFinally {
                binding.pbAddFriend.stopLoading()
                setCancelable(true)
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()

    }

    /**
     * Writes the sticky flag (1 or 0) to the local conversation in an async transaction. On
     * success it flips the sticky bits in conversationMask and, for a CyvaBex user with a stored
     * friend, pushes a detached copy carrying the same flag to the server.
     */
    private fun toggleStickyConversation(sticky: Boolean) {
        var skp: ServerFriend? = null
        if (person.isCyvaBex) {
            // The copy is detached from Realm so that it can be changed and sent outside the
            // transaction.
            skp = ServerFriendManager.getFriend(realm, person)?.let { realm.copyFromRealm(it) }?.apply { setSticky(if (sticky) 1 else 0) }
        }
        val finalSkp = skp
        RealmHelper
            .getInstance()
            .executeTransactionAsync(Realm.Transaction {
                val uid = person.uid
                JTConversationManager.createOrUpdateConversationInTransaction(it, uid, person.displayName, if (sticky) 1 else 0)
            }, Realm.Transaction.OnSuccess {
                // Exactly one sticky bit stays set. For example, making a mask of 0x1101 sticky
                // clears 0x1000 and adds 0x10000, giving 0x10101, so getMoreData then offers
                // "sticky off".
                conversationMask = if (sticky) {
                    (conversationMask and MASK_CONVERSATION_STICKY_OFF.inv()) or MASK_CONVERSATION_STICKY_ON
                } else {
                    (conversationMask and MASK_CONVERSATION_STICKY_ON.inv()) or MASK_CONVERSATION_STICKY_OFF
                }
                ToastUtils.success(context, if (sticky) R.string.Sticky_on_top_toast else R.string.Sticky_off_top_toast)
                // The server update only happens after the local transaction succeeds. Its result
                // isn't observed.
                if (finalSkp != null) {
                    MtcUserManager
                        .updateServerFriendImpl(finalSkp)
                        .subscribe()
                }
            })

    }

    /**
     * After confirmation, hides the chats for this uid and dismisses the parent sheet
     * (finish(true)) instead of finishing the activity.
     */
    @SuppressLint("CheckResult")
    private fun hideConversation() {

        RxBasicConfirmDialog.Builder(this)
            .setTitle(getString(R.string.hide_conversation_title))
            .setMessage(getString(R.string.hide_conversation_message))
            .setPositiveButtonText(getString(R.string.hide))
            .setNegativeButtonText(getString(R.string.Cancel))
            .build().request()
            .filter { it }
            .doOnNext {
                JTMessager.hideChats(realm, person.uid)
            }
            .doOnNext {
                finish(true)
            }
            .subscribe()
    }

    /**
     * After confirmation, deletes what the menu label promised, then dismisses the parent sheet.
     */
    @SuppressLint("CheckResult")
    private fun delConversation() {

        RxBasicConfirmDialog.Builder(this)
            .setTitle(getString(R.string.del_conversation_title))
            .setMessage(getString(R.string.del_conversation_message))
            .setPositiveButtonText(getString(R.string.Delete))
            .setNegativeButtonText(getString(R.string.Cancel))
            .build().request()
            .filter { it }
            .doOnNext {
                // The call bit takes priority, the same as in getMoreData. Without it, a friend's
                // chats are cleared with the false flag, while a non-friend's chats are deleted.
                if ((conversationMask and MASK_CONVERSATION_CALL) != 0) {
                    JTMessager.deleteCalls(realm, person.uid)
                } else {
                    if (person.isFriendPeople) {
                        JTMessager.clearChats(realm, person.uid, false)
                    } else {
                        JTMessager.deleteChats(realm, person.uid)
                    }
                }
            }
            .doOnNext {
                finish(true)
            }
            .subscribe()
    }

    /**
     * Lets the user pick several people and sends each of them a name card describing this person.
     */
    @SuppressLint("CheckResult")
    private fun onShare() {
        newDetailAction(detailPageFrom, "share")
        RxPickUser.Builder(childFragmentManager, "type_share").build().request().cast(JTPickUserResult::class.java)
            .flatMap { Observable.fromIterable(it.people) }
            .doOnNext { MtcUserManager.sendImInfo(nameCardOutCallLog(it, person)) }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()

    }

    /**
     * Saves a new friend name of at most 32 characters. Blank input and input equal to the current
     * display name are dropped.
     */
    @SuppressLint("CheckResult")
    private fun onEditName() {
        newDetailAction(detailPageFrom, "editName")
        RxEditTextDialog.Builder(requireActivity())
            .setTitle(getString(R.string.title_edit_name, person.displayName))
            .setHint(getString(R.string.Friend_name))
            .setPositiveButtonText(getString(R.string.Save))
            .setNegativeButtonText(getString(R.string.Cancel))
            .setMaxLength(32)
            .setDefaultText(person.displayName)
            .build().request().cast(String::class.java)
            .filter { !it.isNullOrBlank() && it != person.displayName }
            .map {
                // The new name and its pinyin sort key are set on a detached copy of the stored
                // friend, which is then sent through updateServerFriendImpl. getMoreData only
                // offers this option to friends.
                val newFriend = realm.copyFromRealm(friendList.first()!!)
                newFriend.name = it
                newFriend.sortKey = StringUtils.toPinyin(it)
                newFriend
            }
            .flatMap {
                MtcUserManager.updateServerFriendImpl(it)
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    @SuppressLint("CheckResult")
    private fun addFriend() {
        newAddFriendDetailAction((person.userInfo[ARG_FROM] as String?).checkNullToNone(), "add")
        RxAddFriend(this)
            .addFriend(person, this, {
                // The first lambda runs when the request starts and the second when it ends.
                // Between them the button shows loading and the sheet can't be cancelled.
                binding.pbAddFriend.startLoading()
                setCancelable(false)
            }) {
                binding.pbAddFriend.stopLoading()
                setCancelable(true)
            }
            .filter { it == MtcConstants.ZOK }
            .doOnNext {
                // After a successful add, the card is tracked as a friend detail page reached from
                // the add-friend detail page.
                detailPageFrom = "addFriendDetail"
                newDetailPage(detailPageFrom)
            }
            .subscribe()
    }

    /**
     * A parent relationship goes through the parental-control request first. The confirm dialog
     * then handles the removal in RemoveFriendClickFunction, and RemoveFriendRetryHandler decides
     * on retries. Any error ends the chain without a message.
     */
    @SuppressLint("CheckResult")
    private fun onRemoveFriend() {
        newDetailAction(detailPageFrom, "removeFriends")
        Observable.just(person)
            .flatMap {
                // Non-parent relationships skip the parental-control step with a ready true.
                if (it.relationship == "parent") {
                    ProHelper.getInstance().requestParentalControl(this)
                } else {
                    Observable.just(true)
                }
            }
            .flatMap {
                RxBasicConfirmDialog.Builder(this)
                    .setTitle(getString(R.string.title_remove_friend, person.displayName))
                    .setMessage(getString(R.string.prompt_remove_friend))
                    .setPositiveButtonText(getString(R.string.Remove))
                    .setNegativeButtonText(getString(R.string.Cancel))
                    .setButtonClickFunction(RemoveFriendClickFunction(this))
                    .build()
                    .request()
                    .retryWhen { RemoveFriendRetryHandler(this).invoke(it) }
            }
            .onErrorResumeNext(Observable.empty())
            .subscribe()
    }

    @SuppressLint("CheckResult")
    private fun onBlock() {
        // Both flags are captured before the stream starts, so BlockFriendFunction sees the state
        // as it was when the user tapped.
        val isFriendPeople = person.isFriendPeople
        val isFriendRequest = isFriendRequest
        Observable.just(person)
            .flatMap {
                if (it.relationship == "parent") {
                    ProHelper.getInstance().requestParentalControl(this)
                } else {
                    Observable.just(true)
                }
            }
            .flatMap {
                // The current blocked state is passed in. The same entry point serves the block
                // and unblock menu labels and the unblock button in addFriendButtonClick.
                Observable.just(person.isBlockedPeople)
                    .flatMap {
                        BlockFriendFunction(this, isFriendPeople, isFriendRequest).invoke(it)
                    }.retryWhen {
                        // RetryNetworkErrorFunction decides whether a failed block or unblock is
                        // retried. Errors it lets through end silently in onErrorResumeNext.
                        RetryNetworkErrorFunction(this).invoke(it)
                    }
            }
            .onErrorResumeNext(Observable.empty())
            .subscribe()
    }

    @SuppressLint("CheckResult")
    private fun onReport() {
        // Which tracking event fires depends on the relation: friend, then pending request, then
        // add-friend detail.
        if (person.isFriendPeople) {
            newDetailAction(detailPageFrom, "report")
        } else if (isFriendRequest) {
            newFriendRequestDetailAction( "report")
            newFriendRequestAction("friendRequestDetail", "report")
            newFriendRequestResult("friendRequestDetail", "report", "ok")
        } else {
            newAddFriendDetailAction((person.userInfo[ARG_FROM] as String?).checkNullToNone(), "report")
        }
        // The report page opens with the person's uid and the source "info".
        WebUtils.goReportWebView(context, person.uid, "info")
    }

    /**
     * Places a normal phone call to the person's number and then finishes the host activity.
     */
    private fun onRegularCall() {
        Tracker.track("callphone", "action", "regularcall")
        JTCallDelegate.regularCall(requireContext(), person.phone)
        finish()
    }

    /**
     * Hands the person's phone number to the SMS screen.
     */
    @SuppressLint("CheckResult")
    private fun onSms() {
        ThirdPartAppUtils.jump2SmsView(context, person.phone)
    }

    private fun onPhoneNumberCopy() {
        person.phone.toClipboard(requireContext())
    }

    /**
     * Three steps, each gating the next: the CyvaBex/invite check, the voice-call permission, then
     * the call.
     */
    @SuppressLint("CheckResult")
    private fun onVoiceCall() {
        newDetailAction(detailPageFrom, "voiceCall")
        checkIsCyvaBex(R.string.title_invite_friend_for_voice_call).filter { it }
            .flatMap {
                JTPermissions.requestForVoiceCall(this)
            }
            .filter { it.granted }
            .doOnNext { startCall() }
            .subscribe()

    }

    /**
     * Same as onVoiceCall, but with the video invite text, the video permission and a video call.
     */
    @SuppressLint("CheckResult")
    private fun onVideoCall() {
        newDetailAction(detailPageFrom, "videoCall")
        checkIsCyvaBex(R.string.title_invite_friend_for_video_call).filter { it }
            .flatMap {
                JTPermissions.requestForVideoCall(this)
            }
            .filter { it.granted }
            .doOnNext { startCall(true) }
            .subscribe()
    }

    /**
     * "info_button" is passed as the call source. The host activity is finished afterwards.
     */
    private fun startCall(isVideoCall: Boolean = false) {
        JTCallDelegate.call(requireContext(), person, isVideoCall, "info_button")
        finish()
    }

    /**
     * Opens the chat only for CyvaBex users. Anyone else gets the invite dialog from
     * checkIsCyvaBex instead.
     */
    @SuppressLint("CheckResult")
    private fun startChat() {
        newDetailAction(detailPageFrom, "im")
        checkIsCyvaBex(R.string.title_invite_friend_for_message).filter { it }
            .doOnNext {
                secondaryNavToChat(person)
            }.subscribe()
    }

    /**
     * Plays the say-hi animation on the hi button after the same CyvaBex check as startChat.
     */
    @SuppressLint("CheckResult")
    private fun sendHi() {
        newDetailAction(detailPageFrom, "sayHi")
        checkIsCyvaBex(R.string.title_invite_friend_for_message).filter { it }
            .doOnNext {
                SayHiAnimationUtils.sayHi(binding.ivHi, person)
            }.subscribe()
    }

    private fun createPersonShortcut() {
        ShortcutUtils(requireContext()).createPersonShortcut(person)
    }

    /**
     * Changes cancelability on the parent sheet, not on this fragment.
     */
    fun setCancelable(cancelable: Boolean) {
        (parentFragment as InfoBottomSheetFragment).isCancelable = cancelable
    }

    /**
     * By default the whole host activity is finished; with pop = true only the parent sheet is
     * dismissed.
     */
    private fun finish(pop: Boolean = false) {
        if (!pop) {
            activity?.finish()
        } else {
            (parentFragment as InfoBottomSheetFragment).dismiss()
        }
    }

    /**
     * Always returns the same three entries in a fixed order: regular call, SMS, copy.
     */
    private fun getPhoneMoreData(): ArrayList<SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData> {
        val data = ArrayList<SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData>()
        data.add(
            SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(
                MORE_REGULAR_CALL,
                getString(R.string.Regular_phone_call)
            )
        )

        data.add(
            SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(
                MORE_SMS,
                getString(R.string.Sms)
            )
        )

        data.add(SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(
            MORE_COPY,
            getString(R.string.Copy)
        ))

        return data
    }

    /**
     * Builds the "more" options from the relation, the uid and conversationMask. Edit name, block,
     * report and remove need a valid uid or friendship. Shortcut creation needs a CyvaBex friend
     * and a device that supports shortcuts.
     */
    private fun getMoreData(): ArrayList<SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData> {
        val data = ArrayList<SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData>()
        if (person.isFriendPeople && MtcExtUtils.Mtc_UserIsValidUid(person.uid)) {
            data.add(
                SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(
                    MORE_EDIT_NAME,
                    getString(R.string.Edit_name)
                )
            )
        }
        if (person.isFriendPeople && person.isCyvaBex) {
            if (ShortcutUtils.isCreatable(context)) {
                data.add(
                    SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(
                        MORE_CREATE_SHORTCUT,
                        getString(R.string.title_create_shortcut)
                    )
                )
            }
        }
        // At most one sticky entry is added. A set OFF bit offers "sticky on", otherwise a set ON
        // bit offers "sticky off", and neither bit means no entry. For example, 0x1101 yields
        // sticky on, hide and delete conversation.
        if ((conversationMask and MASK_CONVERSATION_STICKY_OFF) != 0) {
            data.add(
                SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(
                    MORE_STICKY_ON,
                    getString(R.string.Sticky_on_top)
                )
            )
        } else if ((conversationMask and MASK_CONVERSATION_STICKY_ON) != 0) {
            data.add(
                SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(
                    MORE_STICKY_OFF,
                    getString(R.string.Sticky_off_top)
                )
            )
        }
        // Hide is offered whenever the EXIST bit is set, whatever the other bits are.
        if ((conversationMask and MASK_CONVERSATION_EXIST) != 0) {
            data.add(
                SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(
                    MORE_HIDE_CONVERSATION,
                    getString(R.string.hide_conversation)
                )
            )
        }
        // Public accounts get no delete entry. Otherwise the call bit wins over the message bit,
        // which picks the label that matches delConversation's branch.
        if (!MtcExtUtils.isPublicAccountUid(person.uid)) {
            if ((conversationMask and MASK_CONVERSATION_CALL) != 0) {
                data.add(
                    SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(
                        MORE_DEL_CONVERSATION,
                        getString(R.string.del_call_conversation)
                    )
                )
            } else if ((conversationMask and MASK_CONVERSATION_MESS) != 0) {
                data.add(
                    SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(
                        MORE_DEL_CONVERSATION,
                        getString(R.string.del_conversation)
                    )
                )
            }
        }
        // A blocked person always gets the unblock label. Everyone else only gets the block label
        // when the uid is valid. Both use MORE_BLOCK and end in onBlock.
        if (person.isBlockedPeople) {
            data.add(
                SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(
                    MORE_BLOCK,
                    getString(R.string.unblock_friend)
                )
            )
        } else {
            if (MtcExtUtils.Mtc_UserIsValidUid(person.uid)) {
                data.add(
                    SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(
                       MORE_BLOCK,
                        getString(R.string.block_friend)
                    )
                )
            }
        }
        if (MtcExtUtils.Mtc_UserIsValidUid(person.uid)) {
            data.add(
                SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(
                    MORE_REPORT,
                    getString(R.string.report)
                )
            )
        }
        // Remove friend comes last and is tinted with the failure text colour.
        if (person.isFriendPeople) {
            data.add(
                SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(
                    MORE_REMOVE_FRIEND,
                    getString(R.string.Remove_friend),
                    getAttrColor(R.attr.conditionFailTextColor)
                )
            )
        }
        return data
    }



    /**
     * Bindable mirror of a Person for the layout. Each setter calls notifyPropertyChanged with its
     * BR id on every assignment, even when the value is the same, so the owner must compare values
     * itself before assigning.
     */
    class ObservablePerson(person: Person) : BaseObservable() {
        @get:Bindable
        var uid: String by Delegates.observable(person.uid) { _, _, _ -> notifyPropertyChanged(BR.uid) }

        /**
         * Holds the whole Person rather than one field. Assigning the same object again is how
         * refreshObservablePerson forces the avatar to redraw.
         */
        @get:Bindable
        var avatar: Person by Delegates.observable(person) { _, _, _ -> notifyPropertyChanged(BR.avatar) }

        @get:Bindable
        var relationType: Int by Delegates.observable(person.relationType) { _, _, _ -> notifyPropertyChanged(BR.relationType) }

        @get:Bindable
        var relationship: String? by Delegates.observable(person.relationship) { _, _, _ -> notifyPropertyChanged(BR.relationship) }

        @get:Bindable
        var displayName: String by Delegates.observable(person.displayName) { _, _, _ -> notifyPropertyChanged(BR.displayName) }

        @get:Bindable
        var phone: String? by Delegates.observable(person.phone) { _, _, _ -> notifyPropertyChanged(BR.phone) }

        @get:Bindable
        var outPhone: String? by Delegates.observable(person.outPhone) { _, _, _ -> notifyPropertyChanged(BR.outPhone) }

        @get:Bindable
        var onlineState: Int by Delegates.observable(person.onlineState) { _, _, _ -> notifyPropertyChanged(BR.onlineState) }

        @get:Bindable
        var lastOnlineTime: Long by Delegates.observable(person.lastOnlineTime) { _, _, _ -> notifyPropertyChanged(BR.lastOnlineTime) }

        /**
         * Like avatar, this holds the whole Person and is reassigned to refresh the binding when
         * any due value changes.
         */
        @get:Bindable
        var vipObj : Person by Delegates.observable(person) { _, _, _ -> notifyPropertyChanged(BR.vipObj) }
    }

    companion object {
        private const val ARG_PERSON = "arg_person"
        private const val ARG_FROM_PATH = "arg_from_path"
        /**
         * ARG_FROM, ARG_FROM_PAGE, ARG_GROUP_NAME and ARG_GROUP_MEMBER_NAME are keys into
         * person.userInfo, not into the arguments bundle.
         */
        private const val ARG_FROM = "arg_from"
        private const val ARG_FROM_PAGE = "arg_from_page"
        private const val ARG_GROUP_NAME = "arg_group_name"
        private const val ARG_GROUP_MEMBER_NAME = "arg_group_member_name"
        /**
         * These four are public bundle keys. ARG_IS_FRIEND_REQUEST is also rewritten in the
         * fragment's own arguments when request mode ends.
         */
        const val ARG_CONVERSATION_MASK = "arg_conversation_mask"
        const val ARG_IS_FRIEND_REQUEST = "arg_is_friend_request"
        const val ARG_GROUP_ID = "arg_group_id"
        const val ARG_SHOW_FRIEND_FUNCTIONS = "arg_show_friend_functions"

        // 更多菜单选项
        private const val MORE_EDIT_NAME = 1
        /**
         * Ids passed into the single-choice sheets and matched back in showInfoMore and
         * showPhoneMore, so each must be unique across both menus.
         */
        private const val MORE_DEL_CONVERSATION = 2
        private const val MORE_STICKY_ON = 3
        private const val MORE_STICKY_OFF = 4
        private const val MORE_HIDE_CONVERSATION = 5
        private const val MORE_BLOCK = 6
        private const val MORE_REPORT = 7
        private const val MORE_REMOVE_FRIEND = 8
        private const val MORE_REGULAR_CALL = 9
        private const val MORE_SMS = 10
        private const val MORE_COPY = 11
        private const val MORE_CREATE_SHORTCUT = 12

        // 会话掩码
        private const val MASK_CONVERSATION_MESS = 0x1
        /**
         * Each flag sits in its own hex digit, so several can be combined with "or" and tested
         * with "and", as in 0x1 or 0x100 = 0x101.
         */
        private const val MASK_CONVERSATION_CALL = 0x10
        private const val MASK_CONVERSATION_EXIST = 0x100
        private const val MASK_CONVERSATION_STICKY_OFF = 0x1000
        private const val MASK_CONVERSATION_STICKY_ON = 0x10000

        fun newInstance(
            person: Person,
            fromPath: String?,
            conversationMask: Int,
            groupId: String?,
            isFriendRequest: Boolean,
            showFriendFunctions: Boolean?
        ): InfoFragment {
            // ARG_FROM_PATH is stored here, but onCreate does not read it back.
            return InfoFragment().apply {
                arguments = bundleOf(
                    ARG_PERSON to person,
                    ARG_FROM_PATH to fromPath,
                    ARG_CONVERSATION_MASK to conversationMask,
                    ARG_GROUP_ID to groupId,
                    ARG_IS_FRIEND_REQUEST to isFriendRequest,
                    ARG_SHOW_FRIEND_FUNCTIONS to showFriendFunctions
                )
            }
        }
    }

    /**
     * Calls inviteFriend on the given fragment and ignores the Boolean it receives.
     */
    private class InviteFriendOnResult(private val fragment: InfoFragment) : (Boolean) -> Unit {
        override fun invoke(dismiss: Boolean): Unit = fragment.inviteFriend()
    }

    /**
     * Block action for the confirm dialog, in order: make the dialog non-cancelable, unbind a
     * parent account, block, then check the result. Loading starts when the chain is subscribed. A
     * false block result becomes an error thrown by BlockResultCheck.
     */
    class BlockPersonButtonClick(private val infoFragment: InfoFragment) : ConfirmDialogButtonClickFunction() {
        override fun apply(fragment: BasicConfirmDialogFragment): Observable<Boolean> {
            // The Person emitted here is the fragment's live field, so any change further down the
            // chain also applies to the card's person.
            return Observable.just(infoFragment.person).compose(connectTransformer())
                .doOnNext(DisableCancelOnBlock(fragment))
                .flatMap(ResolveParentUnbind)
                .flatMap { AddAsBlock(it) }
                .map { BlockResultCheck(it) }
                .doOnSubscribe(ShowBlockLoading(fragment))
        }
    }

    // A parent account is unbound before the person gets blocked
    private object ResolveParentUnbind : io.reactivex.functions.Function<Person, ObservableSource<Person>> {
        override fun apply(person: Person): ObservableSource<Person> = if (person.relationship == "parent") {
            // The unbind key is built from the user's own cyvabex id and the person's uid.
            // ResolveBlockedPerson discards the unbind result, so the person is passed on either
            // way.
            RxMtcUe.Mtc_UeUnbindRelationshipX("parentAccount", buildParentKeyString(JTProfileManager.getInstance().cyvabexId, person.uid))
                .map(ResolveBlockedPerson(person)::invoke)
        } else {
            Observable.just(person)
        }
    }

    private class ResolveBlockedPerson(private val person: Person) : (Boolean) -> Person {
        /**
         * Returns the captured person whatever the flag is.
         */
        override fun invoke(blockOK: Boolean) = person
    }

    private object AddAsBlock : (Person) -> ObservableSource<Boolean> {
        /**
         * The relationship is cleared on the person object itself before addAsBlock receives it.
         */
        override fun invoke(person: Person): ObservableSource<Boolean> = ServerFriendManager.addAsBlock(person.apply { relationship = null }) as ObservableSource<Boolean>
    }

    private object BlockResultCheck : (Boolean) -> Boolean {
        /**
         * A true result passes through. A false result is thrown as a JTException, so the dialog's
         * stream ends in an error instead of emitting false.
         */
        override fun invoke(isBlockOk: Boolean) = isBlockOk.also { if (!it) throw Exceptions.propagate(JTException()) }
    }

    private class ShowBlockLoading(private val dialog: BasicConfirmDialogFragment) : (Disposable) -> Unit {
        /**
         * Starts the dialog's loading state; the Disposable is not used.
         */
        override fun invoke(d: Disposable) = dialog.startLoading()
    }

    private class DisableCancelOnBlock : (Person) -> Unit {
        private val dialog: BasicConfirmDialogFragment

        constructor(dialog: BasicConfirmDialogFragment) {
            this.dialog = dialog
        }

        override fun invoke(p: Person) {
            // Once blocking begins, the dialog can no longer be dismissed; nothing here sets it
            // back.
            dialog.isCancelable = false
        }
    }

    private object CyvaBexNotFound : (Boolean) -> Boolean {
        override operator fun invoke(notFound: Boolean): Boolean {
            // Returns false whatever the input is.
            return false
        }
    }

    private class HideConversationIdentity : (Boolean) -> Boolean {
        override operator fun invoke(del: Boolean): Boolean {
            // Returns its input unchanged.
            return del
        }
    }

    private class GrantedFlag : (JTPermissions.JTPermission) -> Boolean {
        override operator fun invoke(it: JTPermissions.JTPermission): Boolean {
            // Reduces a permission result to its granted flag.
            return it.granted
        }
    }

    private class DelConversationIdentity : (Boolean) -> Boolean {
        override operator fun invoke(isSuccess: Boolean): Boolean {
            // Returns its input unchanged.
            return isSuccess
        }
    }

    private class CyvaBexIdentity : (Boolean) -> Boolean {
        override operator fun invoke(isCyvabexId: Boolean): Boolean {
            // Returns its input unchanged.
            return isCyvabexId
        }
    }

    /**
     * On subscribe, in request mode, tracks an accept action on the friend-request detail page. In
     * every case it starts the button's loading state and makes the parent sheet non-cancelable.
     */
    private class ShowAcceptLoading : Consumer<Disposable> {
        private val isFriendRequest: Boolean
        private val fragment: InfoFragment

        constructor(isFriendRequest: Boolean, fragment: InfoFragment) {
            this.isFriendRequest = isFriendRequest
            this.fragment = fragment
        }

        @Throws(Exception::class)
        override fun accept(disposable: Disposable) {
            if (isFriendRequest) {
                newFriendRequestDetailAction("accept")
                newFriendRequestAction("friendRequestDetail", "accept")
            }
            fragment.binding.pbAddFriend.startLoading()
            fragment.setCancelable(false)
        }
    }

    /**
     * In request mode, reports the accept result as "ok" or "fail". On success it also switches
     * the fragment's tracking page to "friendRequestDetail" and reports that page.
     */
    private class TrackFriendRequestResult : Consumer<Boolean> {
        private val isFriendRequest: Boolean
        private val fragment: InfoFragment

        constructor(isFriendRequest: Boolean, fragment: InfoFragment) {
            this.isFriendRequest = isFriendRequest
            this.fragment = fragment
        }

        @Throws(Exception::class)
        override fun accept(success: Boolean) {
            if (isFriendRequest) {
                newFriendRequestResult("friendRequestDetail", "accept", if (success) "ok" else "fail")
                if (success) {
                    fragment.detailPageFrom = "friendRequestDetail"
                    newDetailPage(fragment.detailPageFrom)
                }
            }
        }
    }

    private object AcceptResultIdentity : (Boolean) -> Boolean {
        /**
         * Returns its input unchanged.
         */
        override operator fun invoke(success: Boolean): Boolean {
            return success
        }
    }

    /**
     * Ignores the Boolean it receives and returns NewFriendsSupportFragment's invite-usage stream
     * for the stored request id and the fragment's person.
     */
    private class HandleInviteUsageFunction : Function<Boolean, ObservableSource<*>> {
        private val requestId: String
        private val fragment: InfoFragment

        constructor(requestId: String, fragment: InfoFragment) {
            this.requestId = requestId
            this.fragment = fragment
        }

        @Throws(Exception::class)
        override fun apply(aBoolean: Boolean): ObservableSource<*> {
            return NewFriendsSupportFragment.handleInviteInfoUsageObservable(requestId, fragment.person, fragment)
        }
    }

    /**
     * Sends the accept for a stored request id, the person's uid and display name, and a tag
     * created from the given friend.
     */
    private class AcceptFriendInviteFunction : Function<ServerFriend, ObservableSource<*>> {
        private val requestId: String
        private val fragment: InfoFragment

        constructor(requestId: String, fragment: InfoFragment) {
            this.requestId = requestId
            this.fragment = fragment
        }

        @Throws(Exception::class)
        override fun apply(friend: ServerFriend): ObservableSource<*> {
            // requestId.toLong() throws NumberFormatException for content that is not a plain
            // integer.
            return MtcUserManager.acceptFriendInvite(requestId.toLong(), fragment.person.getUid(), fragment.person.getDisplayName(),
                ServerFriendManager.createFriendTag(friend))
        }
    }

    private object HasPositiveCount : (Int) -> Boolean {
        /**
         * Zero and negative counts give false.
         */
        override operator fun invoke(positiveCount: Int): Boolean {
            return positiveCount > 0
        }
    }
}

/**
 * The button is hidden on the user's own card and shown for everyone else.
 */
fun getMoreVisibility(uid: String): Int {
    return if (uid == JTProfileManager.getInstance().ueUid) View.GONE else View.VISIBLE
}

// status 3 is online, 1 is offline; type 13 is a pending request, 16 a blocked friend
fun getStatusText(context: Context, status: Int, onlineTime: Long, uid: String, type: Int): String {
    // Checks run in order, so the first match wins. With status 1 and a positive onlineTime the
    // last-seen time is shown, not "offline". The waiting text only appears for a pending type
    // whose uid is not valid. Anything else gives an empty string.
    return when {
        status == 3 -> context.getString(R.string.Account_status_online)
        onlineTime > 0 -> context.getString(R.string.Account_status_online_time, CallLogUtils.getTimeStringX(context, onlineTime, false))
        status == 1 -> context.getString(R.string.Account_status_offline)
        type == 13 && !MtcExtUtils.Mtc_UserIsValidUid(uid) -> context.getString(R.string.Waiting)
        else -> ""
    }
}

/**
 * Uses the same conditions in the same order as getStatusText, so the text is shown in the cases
 * where that function picks a string resource.
 */
fun getStatusTextVisibility(status: Int, onlineTime: Long, uid: String, type: Int): Int {
    val visibility = when {
        status == 3 -> View.VISIBLE
        onlineTime > 0 -> View.VISIBLE
        status == 1 -> View.VISIBLE
        type == 13 && !MtcExtUtils.Mtc_UserIsValidUid(uid) -> View.VISIBLE
        else -> View.GONE
    }
    return visibility
}

/**
 * Status 3 takes the success colour; every other status takes the secondary text colour.
 */
fun getStatusTextColor(context: Context, status: Int): Int {
    return context.getAttrColor(if (status == 3) R.attr.conditionSuccessTextColor else android.R.attr.textColorSecondary)
}

/**
 * Picks the block icon for type 16 and the add-friend icon otherwise. Outside the cute theme the
 * icon is tinted (primary text colour or theme colour) and returned at once. Under the cute theme
 * it is returned untinted.
 */
fun getActionButtonDrawable(context: Context, type: Int): Drawable {
    var drawable = if (type == 16) {
        val blockDrawable = AppCompatResources.getDrawable(context, context.getAttrResId(R.attr.icInfoCardBlock))!!
        if (!context.isCuteTheme()) {
            return DrawableUtils.tintColor(blockDrawable, context.getAttrColor(android.R.attr.textColorPrimary))!!
        }
        blockDrawable
    } else {
        val addFriendDrawable = AppCompatResources.getDrawable(context, context.getAttrResId(R.attr.icInfoCardAddFriend))!!
        if (!context.isCuteTheme()) {
            return DrawableUtils.tintColor(addFriendDrawable, context.getAttrColor(R.attr.themeColor))!!
        }
        addFriendDrawable
    }
    return drawable
}

/**
 * The order matches addFriendButtonClick: accept for an unhandled request, then unblock, then
 * invite for an invalid uid, then add friend.
 */
fun getActionButtonText(context: Context, isRequest: Boolean, isHandled: Boolean, uid: String, type: Int): String {

    return context.getString(
        when {
            isRequest && !isHandled -> R.string.Accept
            type == 16 -> R.string.unblock_friend
            !MtcExtUtils.Mtc_UserIsValidUid(uid) -> R.string.Invite
            else -> R.string.Add_friends
        }
    )
}

fun getActionButtonTextColor(context: Context, type: Int): Int {
    // Type 16 uses the primary text colour. Every other type uses the theme colour, which matches
    // the icon tint in getActionButtonDrawable.
    return context.getAttrColor(if (type == 16) android.R.attr.textColorPrimary else R.attr.themeColor)
}

fun getActionButtonVisibility(uid: String, type: Int): Int {
    // Hidden for type 13, for the user's own uid, for the uid "0_1" and for public accounts; shown
    // otherwise.
    return if (type == 13
            || uid == JTProfileManager.getInstance().ueUid
            || "0_1" == uid
            || MtcExtUtils.isPublicAccountUid(uid)
    ) {
        View.GONE
    } else {
        View.VISIBLE
    }
}
