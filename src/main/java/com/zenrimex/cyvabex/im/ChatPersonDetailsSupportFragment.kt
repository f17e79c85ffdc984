/*
 * Shows the details screen for a one-to-one chat partner, with avatar, name, mute and sticky
 * flags, and actions to create a group, set a chat background or clear the history. The Person
 * comes from the arguments in onCreate. initData then rebuilds it from the stored ServerFriend and
 * exposes it to the layout through ObservablePerson. A change listener on that ServerFriend pushes
 * later name and avatar changes into the binding. When the view is destroyed the listener is
 * removed first, and then any changed mute or sticky flag is sent to the server and to the local
 * conversation.
 */
package com.zenrimex.cyvabex.im

import android.content.res.Configuration
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.doOnLayout
import androidx.core.view.doOnNextLayout
import androidx.databinding.BaseObservable

import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.zenrimex.cyvabex.calllog.JTConversationManager
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.events.ImTracker
import com.zenrimex.cyvabex.events.newIMDetailAction
import com.zenrimex.cyvabex.events.newIMDetailPage
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.friend.ServerFriendManager
import com.zenrimex.cyvabex.manager.MtcUserManager
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.rx.JTRxView
import com.zenrimex.cyvabex.rx.RxSchedulers
import com.trello.rxlifecycle3.android.FragmentEvent
import com.zenrimex.cyvabex.ui.background.ChatBackgroundSupportFragment
import com.zenrimex.cyvabex.ui.group.UiGroupHelper
import com.zenrimex.cyvabex.ui.infocard.InfoActivity
import com.zenrimex.cyvabex.utils.getAttrDp
import com.zenrimex.cyvabex.utils.LogUtils
import com.cyvabex.R
import com.cyvabex.databinding.FragmentSupportChatPersonDetailsBinding

import io.reactivex.Observable

import kotlin.properties.Delegates

import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

class ChatPersonDetailsSupportFragment : BaseSupportFragmentKt(R.layout.fragment_support_chat_person_details) {
    /**
     * Set in onCreate from the arguments, then replaced in initData by a Person built from
     * serverFriend that keeps the original userInfo.
     */
    private lateinit var person: Person
    private val binding: FragmentSupportChatPersonDetailsBinding by FragmentViewDataBindingProperty()
    /**
     * First read at the binding assignment in initData, after person has been replaced, so it is
     * seeded from the ServerFriend-based Person and not from the raw argument.
     */
    private val observablePerson: ObservablePerson by lazy { ObservablePerson(person) }
    /**
     * Resolved lazily from the fragment's realm. Its first access is in initData, so it must not
     * be read before the view is created.
     */
    private val serverFriend: ServerFriend by lazy { ServerFriendManager.getFriend(realm, person) }

    override fun getClassName(): String {
        return "ChatPersonDetailsSupportFragment"
    }

    override fun getSupportToolbar(): Toolbar = binding.toolbar

    override fun getSupportHideSoftInput(): Boolean = false
    override fun realmRequest(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! makes a missing "arg_person" argument throw here instead of failing later.
        person = BundleCompat.getParcelable(requireArguments(), "arg_person", Person::class.java)!!
        newIMDetailPage(ImTracker.person2value(person))
    }

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)
        initData()
        initViews()
        doRegister()
    }

    private fun initData() {
        person = Person.create(serverFriend).setUserInfo(person.userInfo)
        LogUtils.d(className, person.toString())
        binding.person = observablePerson
    }

    private fun initViews() {
        JTRxView.throttleClicks(binding.avatarView)
            .doOnNext {
                // The tracking label depends on whether the person is already a friend.
                newIMDetailAction(ImTracker.person2value(person), if (person.isFriendPeople) "detail" else "addFriendDetail")
                InfoActivity.launchUser(this, person)
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()

        JTRxView.throttleClicks(binding.ivCreateGroup)
            .flatMap {
                newIMDetailAction(ImTracker.person2value(person), "createGroup")
                // flatMap subscribes to the picker flow for each throttled click, so that flow
                // ends together with the click stream at DESTROY_VIEW.
                UiGroupHelper.pickUserForCreate(this, person)
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()

        JTRxView.throttleClicks(binding.tvSetBackground)
            .doOnNext {
                newIMDetailAction(ImTracker.person2value(person), "background")
                // The background screen receives the same Person under the same "arg_person" key
                // this fragment reads.
                start(ChatBackgroundSupportFragment().apply {
                    arguments = bundleOf("arg_person" to person)
                })
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()

        JTRxView.throttleClicks(binding.tvClearHistory)
            .doOnNext { onClickClearHistory() }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()

        // The margin needs the real view width, so it is computed only once the view has been laid
        // out.
        requireView().doOnLayout {
            updateCreateGroupMargin()
        }
    }

    /**
     * Spreads the create-group item across the header width. With a view width of 1080, an item
     * width of 150, attribute sum 40, and min span 20: width = 1080 - 150 - 80 = 850, span count =
     * 850 / 170 = 5, and margin = (850 - 750) / 5 = 20.
     */
    private fun updateCreateGroupMargin() {
        val itemWidth = resources.getDimension(R.dimen.im_message_detail_item_width)
        val width = requireView().width - itemWidth -
                2 * (getAttrDp(R.attr.imDetailMarginHorizontal) +
                getAttrDp(R.attr.imDetailHeaderPaddingHorizontal) +
                getAttrDp(R.attr.imDetailHeaderListMarginHorizontal)).toInt()
        val maxSpanCount = (width / (itemWidth + resources.getDimension(R.dimen.im_message_detail_item_min_span))).toInt()
        binding.createGroupMarginStart = ((width - maxSpanCount * itemWidth) / maxSpanCount).toInt()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val rootView = requireView()
        // The width is stale until the new configuration has been laid out, so the margin is
        // recomputed after the next layout pass.
        rootView.doOnNextLayout { updateCreateGroupMargin() }
    }

    override fun onDestroyView() {
        doUnRegister()
        checkSwitchChanged()
        super.onDestroyView()
    }

    private fun doRegister() {
        // Fires whenever the stored ServerFriend changes, so the screen follows name and avatar
        // edits while it is open.
        serverFriend.addChangeListener { _, _ ->
            refreshObservablePerson()
        }
    }

    private fun doUnRegister() {
        // Runs before checkSwitchChanged in onDestroyView, so no refresh can run against a view
        // being torn down.
        serverFriend.removeAllChangeListeners()
    }

    /**
     * Copies changed fields into both person and observablePerson. Each assignment to
     * observablePerson calls notifyChange, so the binding redraws.
     */
    private fun refreshObservablePerson() {
        var hasNameUpdate = false
        if (person.displayName != serverFriend.displayName) {
            person.displayName = serverFriend.displayName
            observablePerson.displayName = serverFriend.displayName
            hasNameUpdate = true
        }

        if (person.avatarLarge != serverFriend.avatarLarge) {
            person.avatarSmall = serverFriend.avatarSmall
            person.avatarLarge = serverFriend.avatarLarge
            // The same Person instance is reassigned on purpose, because the delegate notifies on
            // every set and not only on a new value.
            observablePerson.avatar = person
        } else if (hasNameUpdate && person.avatarLarge.isNullOrBlank()) {
            observablePerson.avatar = person
        }
    }

    private fun onClickClearHistory() {
        newIMDetailAction(ImTracker.person2value(person), "clearHistory")
        // The dialog emits a Boolean. The filter lets only a confirmation reach clearChats, so
        // Cancel does nothing.
        RxBasicConfirmDialog.Builder(this)
            .setMessage(getString(R.string.Are_you_sure_clear_chat_history))
            .setPositiveButtonText(getString(R.string.Clear))
            .setNegativeButtonText(getString(R.string.Cancel))
            .build()
            .request()
            .filter { it }
            .doOnNext { JTMessager.clearChats(realm, this.person.uid, true) }
            .subscribe()
    }

    /**
     * Compares the Boolean flags held by observablePerson with the 0/1 ints stored on
     * serverFriend. It logs and syncs only the flags that differ.
     */
    private fun checkSwitchChanged() {
        val muteChanged = (if (observablePerson.mute) 1 else 0) != serverFriend.mute
        if (muteChanged) {
            newIMDetailAction(ImTracker.person2value(person), "muteNotification")
        }
        val stickyChanged = (if (observablePerson.sticky) 1 else 0) != serverFriend.sticky
        if (stickyChanged) {
            newIMDetailAction(ImTracker.person2value(person), "stickyOnTop")
        }
        // These are plain values captured for request2, which runs on the realm thread and so
        // cannot use this fragment's Realm objects.
        val updatedUid = person.uid
        val updatedName = person.displayName
        val updatedSticky = if (observablePerson.sticky) 1 else 0
        val updatedMute = if (observablePerson.mute) 1 else 0
        if (muteChanged || stickyChanged) {
            // copyFromRealm yields an unmanaged copy, so setMute and setSticky can change it
            // outside a transaction without touching the stored object.
            val request1 = MtcUserManager.updateServerFriendImpl(
                realm.copyFromRealm(serverFriend)
                    .setMute(updatedMute)
                    .setSticky(updatedSticky))
            // The work runs when the stream is subscribed on the realm thread scheduler, using its
            // own Realm instance closed by use.
            val request2 = Observable.just(true).doOnNext {
                RealmHelper.getInstance().use { realm ->
                    realm.beginTransaction()
                    try {
                        if (stickyChanged) {
                            JTConversationManager.createOrUpdateConversationInTransaction(realm, updatedUid, updatedName, updatedSticky)
                        }
                        if (muteChanged) {
                            JTConversationManager.getConversationByUidOrUri(realm, updatedUid)?.setMute(updatedMute)
                        }
                        realm.commitTransaction()
                    } catch (t: Throwable) {
                        if (realm.isInTransaction) {
                            realm.cancelTransaction()
                        }
                    }
                }
            }.subscribeOn(RxSchedulers.realmThread())
            // Both requests are subscribed without a lifecycle binding, so they keep running after
            // the view is gone.
            Observable.merge(request1, request2).subscribe()
        }
    }

    override fun getTrackFrom(): String = "messageDetails"

    /**
     * Each property setter calls notifyChange, which refreshes every binding on this object, even
     * when the value assigned is unchanged.
     */
    class ObservablePerson(person: Person) : BaseObservable() {
        var avatar: Person by Delegates.observable(person) { _, _, _ -> notifyChange() }
        var displayName: String by Delegates.observable(person.displayName) { _, _, _ -> notifyChange() }
        var mute: Boolean by Delegates.observable(person.isMute) { _, _, _ -> notifyChange() }
        var sticky: Boolean by Delegates.observable(person.isSticky) { _, _, _ -> notifyChange() }
    }
}
