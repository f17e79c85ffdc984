/*
 * Lets the user name a new group built from a member list chosen earlier, then creates it. The
 * members and an origin tag come from the arguments bundle that newInstance writes, and both are
 * read lazily on first use. A throttled tap on the next button runs createGroup. While the request
 * is in flight the screen shows a loading state, and back presses are consumed. The request
 * records a success or failure event and swallows errors. On success it opens the chat for the new
 * group.
 */
package com.zenrimex.cyvabex.ui.group

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.zenrimex.cyvabex.db.ServerGroup
import com.zenrimex.cyvabex.events.GroupTracker
import com.zenrimex.cyvabex.events.Tracker
import com.zenrimex.cyvabex.im.ChatSupportFragment
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.rx.JTRxView
import com.trello.rxlifecycle3.android.FragmentEvent
import com.zenrimex.cyvabex.manager.MtcGroupManager
import com.zenrimex.cyvabex.utils.TintUtils
import com.cyvabex.R
import com.cyvabex.databinding.FragmentSupportGroupNewBinding
import io.reactivex.Observable
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

class GroupNewSupportFragment : BaseSupportFragmentKt(R.layout.fragment_support_group_new) {

    val binding by FragmentViewDataBindingProperty<FragmentSupportGroupNewBinding>()

    val members: ArrayList<Person> by lazy {
        // Throws if the arguments hold no list under EXTRA_MEMBERS, so the fragment has to be
        // built through newInstance, which writes that key.
        requireArguments().getParcelableArrayList(EXTRA_MEMBERS)!!
    }

    /**
     * Null when the arguments carry no origin tag; it is passed as-is to every tracking call in
     * createGroup.
     */
    val asFrom: String? by lazy {
        requireArguments().getString(EXTRA_AS_FROM)
    }

    override fun getSupportToolbar(): Toolbar = binding.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Tracker.track("createGroupSetNameCreate")
    }

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)
        TintUtils.drawEditText(binding.etGroupName)
        TintUtils.drawFillRoundView(binding.btnNext)
        // Throttling stops rapid taps from starting several create requests, and binding to
        // DESTROY_VIEW drops the click stream once the view is gone.
        JTRxView.throttleClicks(binding.btnNext)
                .doOnNext {
                    createGroup()
                }
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe()
    }

    override fun onBackPressedSupport(): Boolean {
        // Returning true while the button is loading consumes the back press, so the user cannot
        // leave before the request settles; otherwise the base class decides.
        return binding.btnNext.isLoading || super.onBackPressedSupport()
    }

    /**
     * doOnError sits before onErrorResumeNext, so a failure is tracked and then turned into an
     * empty completion. As a result the second doOnNext runs only for a created group, and
     * subscribe never gets an error. doFinally calls stopLoading on success, on a swallowed
     * failure, and on disposal at DESTROY_VIEW alike.
     */
    fun createGroup() {
        val groupName = binding.etGroupName.text.toString()
        MtcGroupManager.createNewGroup(requireContext(), groupName, null, members)
                .doOnNext { group: ServerGroup ->
                    GroupTracker.groupNewTracker(asFrom, TextUtils.isEmpty(group.name), group.unManagedServerMembers.size, true)
                }
                .doOnError {
                    // Member count includes the creator
                    GroupTracker.groupNewTracker(asFrom, TextUtils.isEmpty(groupName), members.size + 1, false)
                }
                .onErrorResumeNext(Observable.empty())
                .doOnNext { group: ServerGroup ->
                    val person = Person.create(group)
                    // Uses the server's returned group, not the typed name, to build the chat
                    // target, so the chat opens with whatever the server stored.
                    start(ChatSupportFragment.getNewFragment(person), 2)
                }
                .doOnSubscribe { startLoading() }
                .doFinally { stopLoading() }
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe()
    }

    /**
     * Locking the name field keeps the name from changing mid-request; the button's loading flag
     * is what onBackPressedSupport checks.
     */
    fun startLoading() {
        binding.btnNext.startLoading()
        binding.etGroupName.isEnabled = false
    }

    fun stopLoading() {
        binding.btnNext.stopLoading()
        // The button is re-enabled explicitly along with the field, so a failed attempt leaves
        // both ready for a retry.
        binding.btnNext.isEnabled = true
        binding.etGroupName.isEnabled = true
    }

    override fun getClassName(): String = "GroupNewSupportFragment"

    override fun getSupportHideSoftInput(): Boolean = true

    override fun getTrackFrom(): String = "createGroup"

    override fun realmRequest(): Boolean = false

    companion object {

        const val EXTRA_MEMBERS = "extra_members"
        const val EXTRA_AS_FROM = "extra_as_from"

        /**
         * Both values go into the arguments bundle under EXTRA_MEMBERS and EXTRA_AS_FROM, where
         * the lazy properties above read them back.
         */
        fun newInstance(persons: List<Person>, from: String): GroupNewSupportFragment {
            val fragment = GroupNewSupportFragment()
            fragment.arguments = bundleOf(
                    EXTRA_MEMBERS to persons,
                    EXTRA_AS_FROM to from
            )
            return fragment
        }
    }
}
