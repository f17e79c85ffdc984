/*
 * Shows the detail page for a Person passed in the fragment arguments, binding it to the layout
 * through an ObservablePerson wrapper. On view creation it subscribes to a live Realm query for
 * the ServerFriend with the same uid, and copies that record's changes into both the Person and
 * the wrapper. The more icon opens a bottom-sheet menu whose rename entry sends an edited,
 * detached copy of that record to MtcUserManager. The phone button requests voice-call permission,
 * places the outgoing call and pops the parent fragment. The Realm listener is removed in
 * onDestroyView before the superclass runs.
 */
package com.zenrimex.cyvabex.secondphone

import com.trello.rxlifecycle3.android.FragmentEvent

import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.databinding.BaseObservable
import androidx.databinding.DataBindingUtil
import com.zenrimex.cyvabex.base.BaseFragmentKt
import com.zenrimex.cyvabex.base.JTSupportFragment
import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.model.Person
import com.cyvabex.ui.JTCallDelegate
import com.cyvabex.databinding.FragmentOutInfoChildBinding
import com.cyvabex.databinding.LayoutOutInfoHeaderBinding
import com.zenrimex.cyvabex.realm.RealmHelper
import unnamed.FragmentViewBindingDelegate
import com.zenrimex.cyvabex.dialog.rx.RxEditTextDialog
import com.zenrimex.cyvabex.dialog.rx.RxSingleChoiceBottomSheetDialog
import io.realm.OrderedCollectionChangeSet
import io.realm.RealmResults
import kotlin.properties.Delegates
import com.cyvabex.BR
import com.cyvabex.R
import com.zenrimex.cyvabex.friend.ServerFriendManager
import com.zenrimex.cyvabex.manager.MtcUserManager
import com.jakewharton.rxbinding2.view.RxView
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.JTPermissions
import com.zenrimex.cyvabex.utils.StringUtils

class OutInfoChildFragment : BaseFragmentKt(R.layout.fragment_out_info_child) {

    private val binding: FragmentOutInfoChildBinding by FragmentViewBindingDelegate()

    /**
     * Read lazily from the bundle built by createInstance; the !! throws if "arg_person" is
     * absent, and first access also sets the user info source to "detail".
     */
    private val person: Person by lazy {
        BundleCompat.getParcelable(requireArguments(), "arg_person", Person::class.java)!!.also {
            it.putUserInfoSource("detail")
        }
    }

    /**
     * Assigned in subscribeFriendList; onDestroyView reads it, so setupPersonData must have run
     * first.
     */
    private lateinit var friendList: RealmResults<ServerFriend>
    private lateinit var observablePerson: ObservablePerson

    override fun getTrackFrom(): String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupPersonData()
        bindViewEvents()
    }

    override fun onDestroyView() {
        releaseFriendList()
        super.onDestroyView()
    }

    private fun setupPersonData() {
        // Relationship becomes "Stranger" only when the arg_from extra is null or empty and
        // relationType is not 13; a person with a non-empty arg_from keeps its own relationship.
        if ((person.extras["arg_from"] as String?).isNullOrEmpty() && person.relationType != 13) {
            person.relationship = "Stranger"
        }
        LogUtils.d("OutInfoChildFragment", person.toString())

        // The change callback writes to observablePerson, which is assigned below; Realm delivers
        // change notifications on a later looper pass, after that assignment.
        subscribeFriendList()

        observablePerson = ObservablePerson(person)
        binding.setPerson(observablePerson)
    }

    private fun bindViewEvents() {
        // Both click streams end at DESTROY_VIEW, and subscribe() takes no handlers, so all work
        // happens in doOnNext.
        RxView.clicks(binding.ivMore)
            .doOnNext({ onMoreClicked(binding.ivMore) })
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
        RxView.clicks(binding.tvCyvaBexToPhone)
            .doOnNext({ onPhoneInviteClicked(binding.tvCyvaBexToPhone) })
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    private fun onMoreClicked(it: View) {
        showMoreMenu()
    }

    private fun onPhoneInviteClicked(it: View) {
        pickPhoneContact()
    }

    private fun pickPhoneContact() {
        // Only granted results pass; the parent is cast to JTSupportFragment, which throws
        // ClassCastException for any other parent.
        JTPermissions.requestForVoiceCall(this)
            .filter { it.granted }
            .doOnNext {
                JTCallDelegate.callCyvaBexOut(requireContext(), person, getTrackFrom())
                (requireParentFragment() as JTSupportFragment).pop()
            }
            .subscribe()
    }

    private fun showRenameDialog() {
        RxEditTextDialog.Builder(requireActivity())
            .setTitle(getString(R.string.rename_title, person.getDisplayName()))
            .setHint(getString(R.string.rename_hint))
            .setPositiveButtonText(getString(R.string.ok))
            .setNegativeButtonText(getString(R.string.cancel))
            .setMaxLength(32)
            .setDefaultText(person.getDisplayName())
            .build()
            .request()
            .map { it as String }
            .filter(::isNotBlankName)
            .filter(::isNameChanged)
            .map { name ->
                val r = RealmHelper.getRealm()
                // Takes the first row of the live query; this throws if no ServerFriend with this
                // uid is stored.
                val f = friendList.first()!!
                // A detached copy lets the setters run outside a write transaction.
                // MtcUserManager.updateServerFriendImpl receives that unmanaged copy.
                r.copyFromRealm(f)
                    .apply {
                        setName(name)
                        // The sort key is rebuilt from the new name through StringUtils.toPinyin.
                        setSortKey(StringUtils.toPinyin(name))
                    }
            }
            .flatMap(MtcUserManager::updateServerFriendImpl)
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    private fun isNotBlankName(it: String) = !it.isBlank()
    private fun isNameChanged(it: String) = it != person.getDisplayName()

    private fun subscribeFriendList() {
        friendList = RealmHelper.getRealm()
            .where(ServerFriend::class.java)
            .equalTo("uid", person.getUid())
            .findAll()
        // Fires whenever rows matching this uid are added, changed or removed.
        friendList.addChangeListener(::onFriendsChanged)
    }

    private fun unsubscribeFriendList() {
        friendList.removeAllChangeListeners()
    }

    private fun releaseFriendList() {
        unsubscribeFriendList()
    }

    private fun onFriendsChanged(it: RealmResults<ServerFriend>, changeSet: OrderedCollectionChangeSet) {
        // Empty results leave the page with its last values; only the first matching row is
        // applied.
        it.first(null)?.let(::applyFriendChanges)
    }

    private fun applyFriendChanges(it: ServerFriend) {
        // Each field is copied only when it differs; cyvaBexId and nickName update the Person
        // alone and send no binding notification.
        if (person.getCyvaBexId() != it.getCyvaBexId())
            person.setCyvaBexId(it.getCyvaBexId())
        if (person.getPhone() != it.getPhone()) {
            person.setPhone(it.getPhone())
            observablePerson.phone = it.getPhone()
        }
        if (person.nickName != it.getNickName())
            person.nickName = it.getNickName()

        var nameChanged = false
        // The remark is passed to getDisplayName when it is not blank, otherwise the phone; a
        // remark of "  " therefore falls back to the phone.
        val nn = it.getDisplayName(if (it.getRemark().isNullOrBlank().not()) it.getRemark() else it.getPhone())
        if (person.getDisplayName() != nn) {
            person.setDisplayName(nn)
            nameChanged = true
            observablePerson.displayName = nn
        }

        // The avatar binding takes the whole Person, so it is reassigned to notify BR.avatar; it
        // is also re-notified when the name changed and there is no avatar URL, letting the
        // binding see the new name.
        if (person.avatarUrl != it.getAvatarUrl()) {
            person.avatarUrl = it.getAvatarUrl()
            observablePerson.avatar = person
        } else if (nameChanged && person.avatarUrl.isNullOrBlank()) {
            observablePerson.avatar = person
        }
    }

    private fun showMoreMenu() {
        // The list has one entry, id 0; doOnNext ignores which item was emitted and always opens
        // the rename dialog.
        RxSingleChoiceBottomSheetDialog.request(this, arrayListOf<Any>(
            SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(
                0,
                getString(R.string.rename))),
            object : SingleChoiceBottomSheetDialogFragment.SingleChoiceHeaderFunction() {
                // The header shows the name and phone as they are when the menu opens and is not
                // updated afterwards.
                override fun createHeaderView(fragment: SingleChoiceBottomSheetDialogFragment): View =
                    DataBindingUtil.inflate<LayoutOutInfoHeaderBinding>(
                        layoutInflater,
                        R.layout.layout_out_info_header,
                        null,
                        false
                    ).apply {
                        setDisplayName(person.getDisplayName())
                        setPhone(person.getPhone())
                    }.root
            }
        )
            .doOnNext {
                showRenameDialog()
            }
            .subscribe()
    }

    /**
     * Every assignment to these properties notifies its BR id, even when the new value equals the
     * old one; uid has a private setter and keeps its constructor value.
     */
    class ObservablePerson(person: Person) : BaseObservable() {
        var avatar: Person by Delegates.observable(person) { i, n, nv ->
            notifyPropertyChanged(BR.avatar)
        }
        var uid by Delegates.observable(person.getUid()) { i, n, nv ->
            notifyPropertyChanged(BR.uid)
        }
            private set
        var phone: String? by Delegates.observable(person.getPhone()) { i, n, nv ->
            notifyPropertyChanged(BR.phone)
        }
        var displayName: String by Delegates.observable(person.getDisplayName()) { i, n, nv ->
            notifyPropertyChanged(BR.displayName)
        }
    }

    companion object {
        fun createInstance(person: Person): OutInfoChildFragment {
            // Stored under "arg_person", the key the person property reads back.
            val args = bundleOf("arg_person" to person)
            return OutInfoChildFragment().apply {
                arguments = args
            }
        }
    }

}
