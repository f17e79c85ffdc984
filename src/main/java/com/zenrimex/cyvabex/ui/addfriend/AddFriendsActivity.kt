/*
 * Shows the add-friends screen and routes each of its six buttons to a destination: friend search,
 * the user's QR code, contact lookup, QR scanning after a camera grant, Facebook friend lookup, or
 * an invite share sheet. Each button's clicks are throttled to the first one per second. Every
 * subscription, including those started from handlers, is bound to DESTROY. The launching intent
 * must carry a from string, which createIntent sets and which is passed on to the search screen.
 */
package com.zenrimex.cyvabex.ui.addfriend

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.cyvabex.R
import com.cyvabex.databinding.AddFriendsBinding
import com.zenrimex.cyvabex.analytics.Analytics
import com.zenrimex.cyvabex.base.BaseActivity
import com.zenrimex.cyvabex.base.BaseActivityKt
import com.zenrimex.cyvabex.dialog.rx.RxSnsShareDialog
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent
import com.zenrimex.cyvabex.snsshare.SnsShareContentConfig
import com.zenrimex.cyvabex.snsshare.SnsShareConfig
import com.zenrimex.cyvabex.ui.camera.JTScanQRActivity
import com.zenrimex.cyvabex.ui.qrcode.MyQRActivity
import com.zenrimex.cyvabex.ui.search.SearchFriendsActivity
import com.zenrimex.cyvabex.snsshare.SnsShareInfo
import com.zenrimex.cyvabex.utils.JTPermissions
import java.util.concurrent.TimeUnit

class AddFriendsActivity : BaseActivityKt<AddFriendsBinding>() {

    /**
     * Set once in onCreate, before any click can be handled; only openSearch reads it.
     */
    private lateinit var from: String

    override fun getLayoutId(): Int {
        return R.layout.activity_add_friends
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws NullPointerException when the activity is launched without ARG_FROM, so it
        // should be started through createIntent or start.
        from = intent.getStringExtra(ARG_FROM)!!
        // throttleFirst passes a click and then drops clicks for 1000 ms. For example, taps at 0,
        // 300 and 1200 ms open search twice, at 0 and 1200.
        com.jakewharton.rxbinding2.view.RxView.clicks(binding.searchButton)
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .doOnNext { openSearch() }
            .compose(bindUntilEvent(LifecycleEvent.DESTROY))
            .subscribe()

        // Same throttling as search; disposing at DESTROY stops the click stream from holding the
        // destroyed activity.
        com.jakewharton.rxbinding2.view.RxView.clicks(binding.myQrButton)
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .doOnNext { MyQRActivity.start(this) }
            .compose(bindUntilEvent(LifecycleEvent.DESTROY))
            .subscribe()

        // The analytics event is logged in openFindContacts before the contacts screen opens.
        com.jakewharton.rxbinding2.view.RxView.clicks(binding.findContactsButton)
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .doOnNext { openFindContacts() }
            .compose(bindUntilEvent(LifecycleEvent.DESTROY))
            .subscribe()

        com.jakewharton.rxbinding2.view.RxView.clicks(binding.scanQrButton)
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .doOnNext { scanQrCode() }
            .compose(bindUntilEvent(LifecycleEvent.DESTROY))
            .subscribe()

        com.jakewharton.rxbinding2.view.RxView.clicks(binding.facebookButton)
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .doOnNext { openFindFacebookContacts() }
            .compose(bindUntilEvent(LifecycleEvent.DESTROY))
            .subscribe()

        // Each accepted click opens a new share dialog with its own subscription.
        com.jakewharton.rxbinding2.view.RxView.clicks(binding.inviteButton)
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .doOnNext { shareInvite() }
            .compose(bindUntilEvent(LifecycleEvent.DESTROY))
            .subscribe()
    }

    private fun openSearch() {
        // Forwards the caller's from value to the search screen.
        SearchFriendsActivity.start(this, from)
    }

    private fun openFindContacts() {
        Analytics.logEvent(this,"friend_find_contacts_clicked")
        // Launched with no extras, right after the event is logged.
        BaseActivity.launch(this, FindContactsActivity::class.java)
    }

    private fun openFindFacebookContacts() {
        Analytics.logEvent(this,"friend_find_facebook_contacts_clicked")
        BaseActivity.launch(this, FindFacebookFriendsActivity::class.java)
    }

    private fun scanQrCode() {
        Analytics.logEvent(this,"friend_scan_qr_code_clicked")
        // The scanner opens once for each grant the camera request emits; a denial opens nothing.
        // The subscription ends at DESTROY.
        JTPermissions.requestForScanQRCode(this).filter { it.granted }
            .doOnNext { BaseActivity.launch(this, JTScanQRActivity::class.java) }
            .compose(bindUntilEvent(LifecycleEvent.DESTROY))
            .subscribe()
    }

    /**
     * Builds the share config from the Invite title, the invite content title and a share URL
     * tagged addFriendsItem. The dialog result is cast to SnsShareInfo, so any other emitted type
     * becomes a ClassCastException error in the stream.
     */
    private fun shareInvite() {
        // The share result is handled by snsShareTransformer; the subscription ends at DESTROY.
        RxSnsShareDialog.Builder(
            this,
            getString(R.string.Invite),
            SnsShareConfig.Builder(
                2,
                SnsShareContentConfig.Builder(
                    SnsShareContentConfig.getInviteTitle(),
                    SnsShareContentConfig.getShareUrlSource("addFriendsItem")
                ).build()
            ).build()
        ).build()
            .request().cast(SnsShareInfo::class.java)
            .compose(RxSnsShareDialog.snsShareTransformer(this))
            .compose(bindUntilEvent(LifecycleEvent.DESTROY))
            .subscribe()
    }

    override fun getPageName(): String {
        return PAGE_NAME
    }

    override fun getPageKey(): String {
        return PAGE_ID
    }

    /**
     * The toolbar shows no title text, and showsHomeAsUp hides the up arrow.
     */
    override fun getTitleText(): String {
        return ""
    }

    override fun showsHomeAsUp(): Boolean {
        return false
    }

    companion object {

        private const val ARG_FROM = "arg_from"

        private const val PAGE_NAME = "AddFriendActivity"

        private const val PAGE_ID = "addFriends"

        /**
         * Puts from under ARG_FROM, which onCreate requires to be non-null.
         */
        fun createIntent(context: Context, from: String): Intent {
            val intent = Intent(context, AddFriendsActivity::class.java)
            intent.putExtra(ARG_FROM, from)
            return intent
        }

        /**
         * Starts the screen with the intent from createIntent, so the from extra is always
         * present.
         */
        fun start(context: Context, from: String) {
            context.startActivity(createIntent(context, from))
        }
    }
}
