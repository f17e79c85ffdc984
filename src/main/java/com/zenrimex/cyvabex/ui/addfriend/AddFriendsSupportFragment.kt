/*
 * Shows the add-friends screen and routes each entry point to its destination: friend search, the
 * user's own QR code, QR scanning, contact lookup and invite sharing. Clicks on the five views are
 * throttled through JTRxView and stay bound until the view is destroyed. Every handler first
 * reports an action name through newAddFriendsAction with trackFromPath. The from value read from
 * the arguments is forwarded only to the search screen. getNewAddFriendsSupportFragment builds the
 * instance with the arguments the fragment requires.
 */
package com.zenrimex.cyvabex.ui.addfriend

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf

import com.zenrimex.cyvabex.base.BaseActivity
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.zenrimex.cyvabex.dialog.rx.RxSnsShareDialog
import com.zenrimex.cyvabex.events.newAddFriendsAction
import com.zenrimex.cyvabex.events.newAddFriendsPage
import com.zenrimex.cyvabex.rx.JTRxView
import com.trello.rxlifecycle3.android.FragmentEvent
import com.zenrimex.cyvabex.snsshare.SnsShareConfig
import com.zenrimex.cyvabex.snsshare.SnsShareInfo
import com.zenrimex.cyvabex.snsshare.SnsShareContentConfig
import com.zenrimex.cyvabex.ui.camera.JTScanQRActivity
import com.zenrimex.cyvabex.ui.qrcode.MyQRActivity
import com.zenrimex.cyvabex.ui.search.SearchFriendsSupportFragment
import com.zenrimex.cyvabex.utils.JTPermissions
import com.cyvabex.R
import com.cyvabex.databinding.FragmentSupportAddFriendsBinding

import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

class AddFriendsSupportFragment : BaseSupportFragmentKt(R.layout.fragment_support_add_friends) {

    /**
     * Set in onViewCreatedSupport from the arg_from argument, so reading it before that throws.
     */
    private lateinit var from: String
    val binding: FragmentSupportAddFriendsBinding by FragmentViewDataBindingProperty()

    override fun getSupportToolbar(): Toolbar?
        = binding.toolbar

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)
        newAddFriendsPage(trackFromPath)
        // The !! throws if the fragment was created without arg_from, so build it through
        // getNewAddFriendsSupportFragment.
        from = requireArguments().getString("arg_from")!!
        // Each stream's subscription ends at DESTROY_VIEW, so a recreated view gets fresh
        // subscriptions instead of duplicates.
        JTRxView.throttleClicks(binding.vtvSearch)
                .doOnNext { clickSearch() }
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe()
        JTRxView.throttleClicks(binding.tvMyCyvaBexId)
                .doOnNext { clickQRCode() }
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe()
        JTRxView.throttleClicks(binding.cvScanQRCode)
                .doOnNext { clickScanQRCode() }
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe()
        JTRxView.throttleClicks(binding.cvAddFromContact)
                .doOnNext { clickContacts() }
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe()
        JTRxView.throttleClicks(binding.cvInvite)
                .doOnNext { clickInvite() }
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe()
    }

    fun clickSearch() {
        newAddFriendsAction(trackFromPath, "search")
        // Pushes the search screen onto this fragment's stack and passes on the origin received in
        // the arguments.
        start(SearchFriendsSupportFragment.newInstance(from))
    }

    fun clickQRCode() {
        newAddFriendsAction(trackFromPath, "myQrCode")
        MyQRActivity.launch(requireContext())
    }

    fun clickScanQRCode() {
        newAddFriendsAction(trackFromPath, "qrCode")
        // Opens the scanner only when the permission request for scanning comes back granted; a
        // denial emits nothing past the filter.
        JTPermissions.requestForScanQRCode(this)
                .filter { it.granted }
                .doOnNext { BaseActivity.launch(requireContext(), JTScanQRActivity::class.java) }
                .subscribe()
    }

    fun clickContacts() {
        newAddFriendsAction(trackFromPath, "contacts")
        start(FindContactsSupportFragment())
    }

    fun clickInvite() {
        newAddFriendsAction(trackFromPath, "invite")
        val title = getString(R.string.Invite)
        // The invite title and URL come from SnsShareContentConfig and are wrapped in a share
        // config shown by RxSnsShareDialog. The chosen SnsShareInfo goes to snsShareTransformer
        // with the host activity, which carries out the share.
        val contentConfig = SnsShareContentConfig.Builder(SnsShareContentConfig.getInviteTitle(), SnsShareContentConfig.getInviteUrl()).build()
        val shareConfig = SnsShareConfig.Builder(2, contentConfig).build()
        RxSnsShareDialog.Builder(this, title, shareConfig).build()
                .request().cast(SnsShareInfo::class.java)
                .compose(RxSnsShareDialog.snsShareTransformer(requireActivity()))
                .subscribe()
    }

    override fun getSupportHideSoftInput(): Boolean
        = false

    companion object {

        fun getNewAddFriendsSupportFragment(from: String): AddFriendsSupportFragment {
            val args = bundleOf("arg_from" to from)
            // Stores the bundle both as arguments, which onViewCreatedSupport reads, and through
            // putNewBundle.
            return AddFriendsSupportFragment().apply {
                arguments = args
                putNewBundle(args)
            }
        }
    }

    override fun getTrackFrom(): String {
        return "addFriends"
    }

    override fun getClassName(): String {
        return "AddFriendsSupportFragment"
    }

    override fun realmRequest(): Boolean {
        return false
    }
}
