/*
 * Hosts the VIP purchase flow. It records entry tracking, then loads either BenefitGuideFragment
 * or CallControl as the root unless one is already present. initContent registers with EventBus
 * and prepares VipHelper, and onDestroy undoes both. When ARG_EXIT_WHEN_LOGOUT is set, an empty
 * logged user or a LogoutEvent sends the user to LaunchActivity. When membership arrives and
 * ARG_AUTO_EXIT_AFTER_GET_MEMBER_SHIP is set, it shows a toast and finishes with RESULT_OK after a
 * one-second delay.
 */
package com.zenrimex.cyvabex.vip

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.zenrimex.cyvabex.base.BaseSupportActivity
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.login.LaunchActivity
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.profile.ProfileEventHelper
import ff.ServiceRegistry
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent
import ge.LoginUser
import jh.VipHelper
import mc.AlertDialogs
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator
import com.cyvabex.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ph.ActivityBinding
import pk.l
import sh.AudioHelper
import uc.LogoutEvent
import vc.SignUpTracker
import vc.VipEntryTracker
import yg.ToastHelper

class JTVipPurchaseSupportActivity : BaseSupportActivity<ActivityBinding>() {

    companion object {
        /**
         * Intent extra keys. ARG_SKIP_BENEFIT_GUIDE is private, so only this class can name it,
         * while callers can set the others.
         */
        const val ARG_TYPE = "arg_type"
        const val ARG_FROM = "arg_from"
        const val ARG_AUTO_EXIT_AFTER_GET_MEMBER_SHIP = "arg_auto_exit_after_get_member_ship"
        const val ARG_SIGN_UP = "arg_signup"
        private const val ARG_SKIP_BENEFIT_GUIDE = "arg_skip_benefit_guide"
        const val ARG_EXIT_WHEN_LOGOUT = "arg_exit_when_logout"
    }

    /**
     * Read once from the launching intent and then cached; it defaults to false.
     */
    private val exitWhenLogout by lazy {
        intent.getBooleanExtra(ARG_EXIT_WHEN_LOGOUT, false)
    }

    /**
     * Calls super.finish directly, so the overridden finish and its dialog exit animation are
     * bypassed in favor of the close animation.
     */
    fun closeWithAnimation() {
        super.finish()
        overridePendingTransition(0, R.anim.jt_activity_close_exit)
    }

    override fun onCreateFragmentAnimator(): DefaultHorizontalAnimator {
        return DefaultHorizontalAnimator()
    }

    override fun getPageName(): String {
        return "JTVipPurchaseSupportActivity"
    }

    override fun getToolbarTitle(): String {
        return ""
    }

    override fun getTrackFrom(): String {
        return "vipPurchase"
    }

    override fun getLayoutId(): Int {
        return R.layout.jt_vip_purchase_activity
    }

    override fun initContent(savedInstanceState: Bundle?) {
        super.initContent(savedInstanceState)
        // A missing type falls back to the default VIP type from ProHelper.
        val type = intent.getStringExtra(ARG_TYPE) ?: ProHelper.getInstance().getDefVipType()

        // 埋点
        VipEntryTracker.trackEntry(type, intent.getStringExtra(ARG_FROM) ?: "")
        val from = intent.getStringExtra(ARG_FROM) ?: ""
        SignUpTracker.trackFrom(from, intent.getBooleanExtra(ARG_SIGN_UP, false))

        // Registered here and unregistered in onDestroy, so onProfileChangedEvent only receives
        // events between those two points.
        EventBus.getDefault().register(this)
        val benefitGuideFragment = findFragment(BenefitGuideFragment::class.java)
        // BenefitGuideFragment wins when both fragments exist. A root is loaded only when neither
        // is found, so an existing fragment is kept.
        val vipPurchaseFragment = benefitGuideFragment ?: findFragment(CallControl::class.java)
        if (vipPurchaseFragment == null) {
            if (intent.getBooleanExtra(ARG_SKIP_BENEFIT_GUIDE, false)) {
                // intent.extras must be non-null here, or the assertion throws.
                loadRootFragment(R.id.content_frame, CallControl.newInstance(intent.extras!!))
            }
            else {
                loadRootFragment(R.id.content_frame, BenefitGuideFragment.newInstance(intent.extras!!))
            }
        }
        VipHelper.prepare()
        // Defaults to canceled; in this class, only onProfileChangedEvent sets RESULT_OK.
        setResult(Activity.RESULT_CANCELED)
        if (shouldExitWhenLogout()) {
            // 判断用户被踢并且退出登录
            ServiceRegistry
                .get(LogoutEvent::class.java)
                    .g0 { event: LogoutEvent ->
                        when (event.code) {
                            // Code 57612 shows a non-cancelable forced-offline dialog and returns
                            // the result of its show(). Every other code falls through to the
                            // return below.
                            57612 -> {
                                return@g0 AlertDialogs.AlertDialogBuilder(this)
                                    .title(getString(R.string.force_offline_title))
                                    .message(getString(R.string.force_offline_detail))
                                    .positiveButton(getString(R.string.ok))
                                    .cancelable(false)
                                    .build()
                                    .show()
                            }
                            else -> {}
                        }
                        return@g0 l.v0(true)
                    }
                    .T { navigateToLaunch() }
                    .s(bindUntilEvent(LifecycleEvent.DESTROY))
                    .f1()
        }


    }

    /**
     * When exit-on-logout is enabled, an empty logged user redirects to LaunchActivity and returns
     * false; otherwise it returns true.
     */
    override fun checkLoginState(savedInstanceState: Bundle?): Boolean {
        super.checkLoginState(savedInstanceState)
        if (shouldExitWhenLogout()) {
            val userPwd = LoginUser.getLoggedUser()
            if (userPwd.isEmpty()) {
                navigateToLaunch()
                return false
            }
        }
        return true
    }

    /**
     * Every finish routed through here, including those from navigateToLaunch and the membership
     * path, plays the dialog exit animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.jt_dialog_exit_anime)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Pairs with VipHelper.prepare in initContent.
        VipHelper.release()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProfileChangedEvent(event: JTProfileManager.ProfileChangedEvent) {
        // All three must hold: ProfileEventHelper matches the event, the user is a member, and the
        // caller asked for auto exit.
        if (ProfileEventHelper.matches(event) && VipHelper.isMember() && intent.getBooleanExtra(ARG_AUTO_EXIT_AFTER_GET_MEMBER_SHIP, false)) {
            // Waits 1000 ms on the main handler, and CallControl is looked up only when the delay
            // ends.
            AudioHelper.mainHandler.postDelayed({
            val callControl = findFragment(CallControl::class.java)
                // This parses as (resultCode ?: 0) != -1. A missing CallControl counts as 0, so
                // the activity finishes; only a CallControl reporting -1 keeps it open.
                if (callControl?.resultCode() ?: 0 != -1) {
                    ToastHelper.show(getString(R.string.home_vip_main_premium_success))
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }, 1000)
        }
    }

    fun shouldExitWhenLogout(): Boolean = exitWhenLogout

    fun navigateToLaunch() {
        // CLEAR_TOP with SINGLE_TOP reuses an existing LaunchActivity and removes activities above
        // it, and NEW_TASK lets the start find or create its task. This activity then finishes.
        val intent = Intent(this, LaunchActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }
}
