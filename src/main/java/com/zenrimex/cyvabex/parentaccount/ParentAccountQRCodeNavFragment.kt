/*
 * Shows a QR code that a parent scans to link to this child account, or to verify a forgotten
 * password or passcode, and then follows that scan on the server until it resolves. loadQRCode
 * requests a link built from the arguments and the current profile, draws it into the image view
 * and then starts polling. Each poll response updates the parent avatar and the status text, and
 * an "ok" status hands off to handleVerifiedCode. That method either binds and befriends the
 * parent or checks the parent key, and in family-VIP flows it goes on to a family-group check
 * before finishing. The person, qrCodeUrl, verifyDisposable and vipGrantPending fields carry state
 * between these steps, while stopPolling and resetState take the screen back to its unscanned
 * look.
 */
package com.zenrimex.cyvabex.parentaccount

import com.zenrimex.cyvabex.mmkv.MMKVUtils
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import com.zenrimex.cyvabex.base.BaseFragment
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.guide.JTKidsSignUpParentAccountGuideNavHostSupportFragment
import com.zenrimex.cyvabex.guide.ParentAccountGuideFragment
import com.zenrimex.cyvabex.guide.SignUpGuideFragment
import com.zenrimex.cyvabex.http.ApiClientHelper
import com.zenrimex.cyvabex.http.model.VerifyQRCodeBody
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.ui.login.JTLoginSupportActivity
import com.zenrimex.cyvabex.ui.signup.JTSignUpSupportActivity
import com.zenrimex.cyvabex.utils.buildParentKeyString
import com.zenrimex.cyvabex.utils.buildQrCodeRequestBody
import com.zenrimex.cyvabex.utils.calculateParentKey
import com.cyvabex.juskids.R
import com.cyvabex.juskids.databinding.FragmentNavParentAccountQrCodeBinding
import config.AppConfig
import dao.FriendDao
import com.zenrimex.cyvabex.realm.RealmHelper
import dialog.JTDialog
import com.zenrimex.cyvabex.exception.JTException
import io.reactivex.exceptions.Exceptions
import family.FamilyManager
import friendship.AddFriendHelper
import group.FamilyGroups
import group.GroupDao
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pk.l
import prefs.Prefs
import qrcode.QRCodeEncoder
import request.FriendRequests
import request.GroupRequests
import rxutil.AccountRequests
import rxutil.AppSchedulers
import rxutil.BindRequests
import rxutil.RxClicks
import com.zenrimex.cyvabex.rx.RxTransformers
import time.ServerTime
import tk.c_2
import track.AttributionTracker
import track.KidsSignUpTracker
import track.ParentAccountTracker
import track.PurchaseTracker
import util.AppLog
import util.ParentGuideConfig
import util.ParentKeyVerified
import util.ToastUtils
import util.dp
import util.getColorFromAttr
import util.setOnMenuItemClick
import unnamed.FragmentViewBindingDelegate
import vip.FamilyVip
import java.text.DateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Reads its whole setup from requireArguments(): arg_type, arg_require_family_vip, arg_person,
 * arg_title_res_id, arg_sub_title_res_id and arg_show_skip. The fragment must therefore be created
 * with an arguments bundle, or those lazy reads throw.
 */
class ParentAccountQRCodeNavFragment : BaseFragment(R.layout.fragment_nav_parent_account_qr_code) {
    companion object

    private val bindingDelegate = FragmentViewBindingDelegate<FragmentNavParentAccountQrCodeBinding>()
    private val binding: FragmentNavParentAccountQrCodeBinding by bindingDelegate

    // Fields
    private val typeDelegate = lazy { requireArguments().getString("arg_type", "parentAccountAdd") }
    /**
     * Falls back to "parentAccountAdd" when the argument is missing. It goes into the QR request
     * body, and it decides which tracking and subtitle paths apply.
     */
    private val type by typeDelegate

    /**
     * An explicit arg_require_family_vip wins. Without it, only the add flow needs family VIP, and
     * only while FamilyVip is not already active. Example: type "parentAccountForgotPasscode" with
     * no argument gives false. The value is computed once, on first access.
     */
    private val familyVipDelegate = lazy {
        val bundle = requireArguments()
        if (bundle.containsKey("arg_require_family_vip")) {
            bundle.getBoolean("arg_require_family_vip")
        } else if (type == "parentAccountAdd") {
            !FamilyVip.isActive()
        } else {
            false
        }
    }
    private val isRequireFamilyVip by familyVipDelegate

    /**
     * Picks "family" when the guideCyvaBexFamily preference is set and "cyvabex" otherwise.
     * bindViews uses it to choose the guide layout and the app name in the description.
     */
    private val guideTypeDelegate = lazy {
        if (Prefs.getBoolean("guideCyvaBexFamily", false)) "family" else "cyvabex"
    }
    private val guideType by guideTypeDelegate

    /**
     * Uses the signed-in profile when MMKV holds a non-empty logged user. Otherwise arg_person
     * must be in the arguments, or the !! throws on first access, which happens in bindViews and
     * in the QR request.
     */
    private val selfPersonDelegate = lazy {
        if (MMKVUtils.getLoggedUser().isNotEmpty()) {
            Person.from(JTProfileManager.getInstance().toServerFriend())
        } else {
            BundleCompat.getParcelable(requireArguments(), "arg_person", Person::class.java)!!
        }
    }
    private val selfPerson by selfPersonDelegate

    /**
     * The parent shown in the scan UI. Poll responses set it before the status is dispatched, so
     * it is already filled when an "ok" status reaches addParentFriend, which reads it with !!.
     */
    private var person: Person? = null
    /**
     * The link from the last successful QR request. startPolling needs it to pull out the fid
     * query parameter.
     */
    private var qrCodeUrl: String? = null
    /**
     * Holds the polling chain returned by startPolling, so that stopPolling can dispose it and
     * clear the field.
     */
    private var verifyDisposable: c_2? = null
    /**
     * Set by applyParentInfo in family-VIP add flows. While it is true, handleVerifiedCode ignores
     * further "ok" responses, so the parent is not added a second time during the family check.
     * stopPolling clears it.
     */
    private var vipGrantPending = false

    /**
     * Replaced by any non-empty guideType from a poll response. finishWithSuccess uses it as the
     * click label for KidsSignUpTracker.
     */
    private var defaultGuideType: String = "cyvabex"

    /**
     * Non-null only when the grandparent fragment is the kids sign-up guide host. When it is null,
     * the screen runs on its own and ends by finishing with an activity result instead of starting
     * another fragment.
     */
    private val hostFragmentDelegate = lazy {
        parentFragment?.parentFragment as? JTKidsSignUpParentAccountGuideNavHostSupportFragment
    }
    private val hostFragment by hostFragmentDelegate

    /**
     * Show tracking for the parent account runs only in the add flow. Inside the guide host, a
     * guide-show event is tracked when ParentAccountGuideFragment is already present, and a plain
     * show event otherwise.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (type == "parentAccountAdd") {
            ParentAccountTracker.trackShow(getFromScene())
        }
        hostFragment?.let {
            if (it.findFragment(ParentAccountGuideFragment::class.java) != null) {
                KidsSignUpTracker.trackGuideShow()
            } else {
                KidsSignUpTracker.trackShow()
            }
        }
    }

    /**
     * bindViews runs before the first load because it fills the title, the guide panels and the
     * self avatar from the arguments. Every click on the refresh icon runs loadQRCode again, which
     * also clears any earlier scan state.
     */
    override fun onViewInflated(view: View, savedInstanceState: Bundle?) {
        super.onViewInflated(view, savedInstanceState)
        bindViews()
        loadQRCode()
        RxClicks.clicks(binding.aivRefresh).T {
            loadQRCode()
        }
            .s(bindUntilEvent(gf.b_2.DESTROY_VIEW)).f1()
    }

    /**
     * Builds the request from type, selfPerson, whether a signed-in user has active family VIP,
     * and isRequireFamilyVip. It fetches the link, stores it, encodes a 188dp black bitmap, shows
     * it and starts polling. On success the screen shows state 2 (ready); on failure it shows
     * state 0 (refresh) and a toast.
     */
    private fun loadQRCode() {
        l
            .v0(
                buildQrCodeRequestBody(
                    type,
                    selfPerson,
                    MMKVUtils.getLoggedUser().isNotEmpty() && FamilyVip.isActive(),
                    isRequireFamilyVip
                )
            )
            .g0 { body ->
                ApiClientHelper.INSTANCE
                    .getQRCodeLink(body)
            }
            .T {
                // Must be stored before the startPolling step further down this chain, because
                // startPolling returns early when qrCodeUrl is null.
                qrCodeUrl = it
            }
            .y0 {
                // A null bitmap from the encoder becomes a JTException. The chain then reaches the
                // failure steps below, which show the refresh state and the load-failed toast.
                QRCodeEncoder.encode(
                    it,
                    dp(188f),
                    Color.BLACK
                ) ?: throw Exceptions.propagate(JTException("create qr code bitmap fail"))
            }
            .s(RxTransformers.ioToMain())
            .T { bitmap ->
                binding.ivQRCode.setImageBitmap(bitmap)
            }
            .T { startPolling() }
            .y0 { true }
            .T { setQRCodeState(2) }
            .R { setQRCodeState(0) }
            .R {
                ToastUtils.showShort(R.string.qr_code_load_failed)
            }
            .M0(false)
            .U {
                // State 1 falls into the else branch of setQRCodeState, which shows the spinner.
                // Status 0 and a null person clear any earlier scan, so a refreshed code starts
                // unscanned.
                setQRCodeState(1)
                setScanStatus(0)
                setPerson(null)
            }
            .s(bindUntilEvent(gf.b_2.DESTROY_VIEW))
            .f1()
    }

    /**
     * Calls stopPolling first, so this fragment holds only one polling chain at a time; note that
     * this also clears vipGrantPending. It returns without polling when there is no stored URL or
     * the URL has no fid parameter. Example: a link whose query holds fid=42 polls with fid "42".
     */
    private fun startPolling() {
        stopPolling()
        val url = qrCodeUrl ?: return
        val fid = Uri.parse(url)?.getQueryParameter("fid") ?: return
        // Ask the server every second whether the code has been scanned
        verifyDisposable = l
            .s0(1L, 1L, TimeUnit.SECONDS)
            .g0 {
                // Sends the fid back in a VerifyQRCodeBody. The response's info holds both the
                // codeType and the raw parent details that ParentKeyVerified wraps.
                ApiClientHelper.INSTANCE.verifyQRCodeLink(VerifyQRCodeBody(fid))
                    .G0(AppSchedulers.main())
                    .T { response ->
                        val codeType = response.info.codeType
                        val parent = ParentKeyVerified(response.info.info)
                        // For any status except "cancel", the parent is shown: a Person is built
                        // from the phone number and parent id, with the country code added.
                        // setPerson skips the update when this Person compares equal to the
                        // current one.
                        if (parent.status != "cancel") {
                            val person = Person.create(null, parent.phoneNumber, parent.parentId)
                            person.setCountryCode(parent.countryCode)
                            setPerson(person)
                        }

                        if (!parent.guideType.isNullOrEmpty()) {
                            defaultGuideType = parent.guideType!!
                        }

                        // "scanned" shows status 1 with the app name picked by guideType. "ok"
                        // continues the flow, "cancel" stops and resets, and "adding" shows status
                        // 2. Any other status changes nothing beyond the person update above.
                        when (parent.status) {
                            "scanned" -> {
                                setScanStatus(
                                    1,
                                    parent.guideType ?: ""
                                )
                            }

                            "ok" -> {
                                // The !! means an "ok" response has to carry a codeType. The value
                                // picks the add branch or the forgot-credential branch in
                                // handleVerifiedCode.
                                handleVerifiedCode(codeType!!, parent)
                            }

                            "cancel" -> {
                                // Stopping before the reset means no later tick can bring back the
                                // parent avatar after the screen is cleared.
                                stopPolling()
                                resetState()
                            }

                            "adding" -> {
                                setScanStatus(2)
                            }
                        }
                    }
                    .y0 { true }
                    .K0 { throwable ->
                        if (throwable is JTException && throwable.code == 1041) {
                            // Only a JTException with code 1041 stops polling and resets the
                            // screen. Any other error leaves the polling fields and the UI as they
                            // are.
                            stopPolling()
                            resetState()
                        }
                        l.v0(false)
                    }
            }
            .s(bindUntilEvent(gf.b_2.DESTROY_VIEW)).f1()
    }

    /**
     * Returns at once while vipGrantPending is set. The add branch runs addParentAccount and then
     * applyParentInfo, and tracks a failure and stops polling if it fails. Both forgot types run
     * verifyForgotCredential and stop polling afterwards. Any other codeType stops polling and
     * raises a JTException.
     */
    private fun handleVerifiedCode(codeType: String, parent: ParentKeyVerified) {
        if (vipGrantPending) {
            return
        }
        l
            .v0(false)
            .g0 {
                when (codeType) {
                    "parentAccountAdd" -> {
                        addParentAccount(parent)
                            .U { applyParentInfo(parent) }
                            .R {
                                ParentAccountTracker.trackFail(getFromScene())
                                stopPolling()
                            }
                    }

                    "parentAccountForgotPassword",
                    "parentAccountForgotPasscode" -> {
                        verifyForgotCredential(parent)
                            .U { stopPolling() }
                    }

                    else -> {
                        stopPolling()
                        throw Exceptions.propagate(JTException("unImplement parent account code type:$codeType"))
                    }
                }
            }
            .R { e ->
                AppLog.error(getClassName(), "handle verified qr code fail:$e}")
                // After any failure in the branches above, the error is logged and the screen goes
                // back to the refresh state without a parent.
                resetState()
            }
            .K0 { throwable ->
                if (throwable is JTException && throwable.code == -146) {
                    // Code -146 comes from verifyForgotCredential, either when the keys differ or
                    // when the account check reports code 1. The user is then told that this
                    // parent account does not match.
                    JTDialog.Builder(this)
                        .setMessage(
                            getString(
                                R.string.parent_account_not_matched,
                                getString(R.string.parent_account),
                                getString(R.string.parent_account_login_hint)
                            )
                        )
                        .setPositiveText(getString(R.string.ok))
                        .setPositiveColor(getColorFromAttr(R.attr.dialogAlertColor))
                        .build()
                        .show()
                } else {
                    l.v0(false)
                }
            }
            .s(bindUntilEvent(gf.b_2.DESTROY_VIEW))
            .f1()
    }

    /**
     * Only adds tracking. The "skip" label goes to ParentAccountTracker and, inside the guide
     * host, to the guide or plain KidsSignUpTracker event. The real back handling is left to the
     * base class.
     */
    override fun onBackPressed(): Boolean {
        ParentAccountTracker.trackClick(getFromScene(), "skip")
        val fragment = hostFragment
        if (fragment != null) {
            when {
                fragment.findFragment(ParentAccountGuideFragment::class.java) != null -> {
                    KidsSignUpTracker.trackGuideClick("skip")
                }

                else -> {
                    KidsSignUpTracker.trackClick("skip")
                }
            }
        }
        return super.onBackPressed()
    }

    /**
     * Opened from the skip menu item. With a host, it asks for confirmation and, if the user picks
     * skip, moves on to the parent guide, the sign-up activity or the sign-up guide. Without a
     * host, it finishes with RESULT_CANCELED and the tracking path.
     */
    private fun confirmExit() {
        val navFragment = hostFragment
        if (null != navFragment) {
            // Here "logged" only means that the guide fragment is already in the host. It picks
            // the dialog message, the tracking event and whether the parent guide may be shown
            // next.
            val logged = navFragment.findFragment(ParentAccountGuideFragment::class.java) != null
            JTDialog.Builder(this)
                .setMessage(
                    getString(
                        if (logged) R.string.skip_parent_account_guide_message else R.string.skip_parent_account_message
                    )
                )
                .setPositiveText(getString(R.string.ok))
                .setNegativeText(getString(R.string.skip))
                .setPositiveColor(getColorFromAttr(R.attr.dialogAccentColor))
                .setCancelable(false)
                .build()
                .show()
                // Go on only when the user picked skip
                .c0 { clickOk -> !clickOk }
                .T {
                    ParentAccountTracker.trackClick(getFromScene(), "skip")
                    if (logged) {
                        KidsSignUpTracker.trackGuideClick("skip")
                    } else {
                        KidsSignUpTracker.trackClick("skip")
                    }
                    // The parent guide is offered only to users who have not passed it yet and
                    // only when ParentGuideConfig allows it. Everyone else goes to sign-up, either
                    // directly or through SignUpGuideFragment, as AppConfig decides.
                    if (!logged && ParentGuideConfig.shouldShowGuide()) {
                        navFragment.start(ParentAccountGuideFragment())
                    } else {
                        if (AppConfig.shouldSkipSignUpGuide()) {
                            JTSignUpSupportActivity.start(navFragment)
                        } else {
                            navFragment.start(SignUpGuideFragment())
                        }
                    }
                }
                .f1()
        } else {
            setResult(Activity.RESULT_CANCELED, Intent().putExtra("arg_from_path", trackFromPath))
            finish()
        }
    }

    /**
     * First checks that the scanned parent key equals the key computed from the phone number, and
     * raises -146 when they differ. It then shows status 5 inside the login activity and 4
     * elsewhere. A signed-in user needs no further check; otherwise the account is checked with
     * the parent key string. The flow ends with closeFlow.
     */
    private fun verifyForgotCredential(parent: ParentKeyVerified): l {
        return l.v0(false)
            .T {
                if (parent.parentKey != calculateParentKey(parent.phoneNumber ?: "")) {
                    throw Exceptions.propagate(JTException(-146, "parent not matched, different parentKey"))
                }
            }
            .T {
                setScanStatus(if (activity is JTLoginSupportActivity) 5 else 4)
            }
            .g0 {
                l.v0(MMKVUtils.getLoggedUser().isNotEmpty())
                    .g0 { isLogged ->
                        if (isLogged) {
                            l.v0(true)
                        } else {
                            AccountRequests.checkAccount(
                                requireContext(),
                                "parentAccount",
                                buildParentKeyString(
                                    selfPerson.cyvaBexId,
                                    parent.phoneNumber!!,
                                    parent.parentKey!!
                                )
                            ).K0 { tr ->
                                if ((tr as JTException).code == 1) {
                                    // Account-check code 1 is raised again as the same -146
                                    // mismatch, so the user sees the not-matched dialog. Every
                                    // other error passes through unchanged, including ones that
                                    // are not JTException.
                                    l.a0(JTException(-146, "parent not matched, account not exist"))
                                } else {
                                    l.a0(tr)
                                }
                            }
                        }
                    }
            }
            .T { closeFlow() }
            .y0 { true }
    }

    /**
     * Looks through the stored parent friends for the scanned phone number. On a match, binding is
     * skipped: the parent is shown as added and synced, then the family check or finish follows.
     * With no match, the key string is bound, the parent is added as a friend, and the same
     * family-check-or-finish step ends the chain.
     */
    private fun addParentAccount(parent: ParentKeyVerified): l {
        val friends = ArrayList<ServerFriend>()
        for (friend in FriendDao.getParent(RealmHelper.getInstance(), false)) {
            if (friend.phoneNumber == parent.phoneNumber) {
                // The parent is already a friend
                return l.v0(Person.from(friend))
                    .T {
                        onParentAdded(it)
                    }
                    .g0 {
                        // With family VIP required, nothing finishes here. checkFamilyGroup shows
                        // status 3 and either opens the due-date dialog or waits for a profile
                        // change event.
                        if (isRequireFamilyVip) {
                            l.Z<Boolean>().U { checkFamilyGroup(parent.phoneNumber!!) }
                        } else {
                            l.v0(true).U { finishWithSuccess() }
                        }
                    }
            }
            // copyFromRealm keeps copies that are not tied to the Realm instance, so
            // addParentFriend can change and send them later. Since a match returns early, this
            // list is only used when it holds every stored parent friend.
            friends.add(RealmHelper.getInstance().copyFromRealm(friend))
        }

        return l.v0(
            buildParentKeyString(
                selfPerson.cyvaBexId,
                parent.phoneNumber!!,
                parent.parentKey!!
            )
        )
            .g0 {
                BindRequests.bind("parentAccount", it)
            }
            .g0 {
                addParentFriend(friends)
            }
            .g0 {
                if (isRequireFamilyVip) {
                    l.Z<Boolean>().U { checkFamilyGroup(parent.phoneNumber!!) }
                } else {
                    l.v0(it).U { finishWithSuccess() }
                }
            }
    }

    /**
     * Marks the scanned person as parent and sets three userInfo flags before calling
     * AddFriendHelper. A result above zero counts as success; zero or less raises a JTException.
     * After success, each earlier parent friend has its extra info cleared and is sent through
     * updateFriend.
     */
    private fun addParentFriend(friends: List<ServerFriend>): l {
        val parentPerson = person!!
        parentPerson.setRole("parent")
        parentPerson.userInfo["arg_ignore_waiting"] = "true"
        parentPerson.userInfo["arg_ignore_parental_control"] = "true"
        parentPerson.userInfo["arg_skip_hint"] = "true"
        return AddFriendHelper(this).addFriend(parentPerson, this)
            .y0 { result -> result > 0 }
            .T { success ->
                if (!success) {
                    throw Exceptions.propagate(JTException("add parent friend fail"))
                }
                onParentAdded(parentPerson)
                if (friends.isNotEmpty()) {
                    l.p0(friends)
                        .g0 { friend ->
                            friend.setExtraInfo(null)
                            FriendRequests.updateFriend(friend)
                        }
                        .f1()
                }
            }
    }

    /**
     * Checks every family group whose owner has this phone number. A due time later than the
     * server time opens the due dialog and returns. Otherwise the group is refreshed, and the
     * EventBus registration lets onProfileChangedEvent react to the update. Example: due one
     * second after now gives the dialog; due exactly now gives a refresh.
     */
    private fun checkFamilyGroup(phoneNumber: String) {
        setScanStatus(3)
        for (group in GroupDao.getAllFamilyGroup(RealmHelper.getInstance())) {
            val member = FamilyGroups.getOwner(group)
            if (member?.phoneNumber == phoneNumber) {
                if (group.familyMemberDue > ServerTime.now()) {
                    showFamilyDueDialog(group.familyMemberDue)
                    return
                }
                GroupRequests.refreshGroup(group.groupId).f1()
            }
        }
        registerEventBus()
    }

    /**
     * Polling stops and the event subscription ends before the dialog opens, so neither a late
     * poll nor a second profile event can open it again. The date uses the default locale's date
     * format, and closing with ok finishes the flow with success.
     */
    private fun showFamilyDueDialog(time: Long) {
        stopPolling()
        unregisterEventBus()
        JTDialog.Builder(this)
            .setTitle(getString(R.string.family_member_due_title, getString(R.string.family_plan)))
            .setMessage(
                getString(
                    R.string.family_member_due_message,
                    getString(R.string.family_plan),
                    DateFormat.getDateInstance().format(Date(time))
                )
            )
            .setPositiveText(getString(R.string.ok))
            .setPositiveColor(getColorFromAttr(R.attr.dialogWarnColor))
            .build()
            .show()
            .T { finishWithSuccess() }
            .f1()
    }

    /**
     * Shows the accent-colored added toast and starts a friend sync for this person. Both the
     * existing-friend path and the newly added path call it.
     */
    private fun onParentAdded(person: Person) {
        ToastUtils.showWithColor(
            requireContext().getString(R.string.parent_account_added, requireContext().getString(R.string.parent_account)),
            getColorFromAttr(R.attr.dialogAccentColor)
        )
        FriendRequests.syncFriend(person).f1()
    }

    /**
     * Family-VIP flows keep polling but set vipGrantPending, so repeated "ok" responses are
     * ignored while the family check runs. Other flows stop polling here. planExpiredDate is
     * tracked only when it parses to a positive Double: "1.5" is tracked, while "abc", "0" or null
     * are skipped.
     */
    private fun applyParentInfo(parent: ParentKeyVerified) {
        if (isRequireFamilyVip) {
            vipGrantPending = true
        } else {
            stopPolling()
        }

        parent.planExpiredDate?.let {
            val expireTime = it.toDoubleOrNull()
            if (expireTime != null && expireTime > 0.0) {
                PurchaseTracker.trackPurchase(
                    parent.vipOrderId,
                    expireTime,
                    parent.vipMessage,
                    parent.guideType
                )
            }
        }
        parent.parentAttribute?.let {
            AttributionTracker.track(it)
        }
    }

    /**
     * With a host, the click is tracked with defaultGuideType. The next screen is the parent
     * guide, which cannot go back, or the sign-up activity when the guide was already passed or is
     * disabled. Without a host, the activity finishes with RESULT_OK and the tracking path.
     */
    private fun finishWithSuccess() {
        ParentAccountTracker.trackClick(getFromScene(), "ok")
        val fragment = hostFragment
        if (null != fragment) {
            val logged = fragment.findFragment(ParentAccountGuideFragment::class.java) != null
            if (logged) {
                KidsSignUpTracker.trackGuideClick(defaultGuideType)
            } else {
                KidsSignUpTracker.trackClick(defaultGuideType)
            }
            if (!logged && ParentGuideConfig.shouldShowGuide()) {
                val nextFragment = ParentAccountGuideFragment()
                nextFragment.arguments = bundleOf("arg_can_go_back" to false)
                fragment.start(nextFragment)
            } else {
                JTSignUpSupportActivity.start(fragment)
            }
        } else {
            setResult(Activity.RESULT_OK, Intent().putExtra("arg_from_path", trackFromPath))
            finish()
        }
    }

    /**
     * Inside the login activity, the forgot-credential flow goes on to the login destination with
     * arg_from "login". Elsewhere it finishes with RESULT_OK, the same as a hostless success.
     */
    private fun closeFlow() {
        if (activity is JTLoginSupportActivity) {
            navigate(R.id.action_parent_account_to_login, bundleOf("arg_from" to "login"))
            return
        }
        setResult(Activity.RESULT_OK, Intent().putExtra("arg_from_path", trackFromPath))
        finish()
    }

    /**
     * Clearing vipGrantPending here means a later startPolling can again act on "ok" responses.
     * The null-safe dispose lets this run even when nothing is polling.
     */
    private fun stopPolling() {
        vipGrantPending = false
        verifyDisposable?.dispose()
        verifyDisposable = null
    }

    /**
     * Puts the screen into the failed/refresh look rather than loading, so the user has to tap
     * refresh to get a new code. It also ends any family-check event subscription.
     */
    private fun resetState() {
        unregisterEventBus()
        setQRCodeState(0)
        setScanStatus(0)
        setPerson(null)
    }

    /**
     * A null person only clears the field; the avatar keeps its last image, and setScanStatus(0)
     * in the reset paths hides the parent group that holds it. A non-null person is shown through
     * a copy with the parent role set.
     */
    private fun setPerson(person: Person?) {
        if (this.person == person) return
        if (person != null) {
            val temp = Person.copy(person).setRole("parent")
            binding.avatarParent.setPerson(temp)
        }
        this.person = person
    }

    /**
     * 0 is the failed look with a refresh prompt and 2 is the ready look. Every other value,
     * including the 1 that loadQRCode passes, falls into the loading look.
     */
    private fun setQRCodeState(state: Int) {
        when (state) {
            0 -> {
                // load failed, allow refresh
                binding.ivQRCode.visibility = View.VISIBLE
                binding.vQRCodeMask.alpha = 0.5f
                binding.aivRefresh.visibility = View.VISIBLE
                binding.pbLoading.visibility = View.INVISIBLE
                binding.tvAction.visibility = View.VISIBLE
                binding.tvAction.text = getString(R.string.qr_code_refresh)
            }

            2 -> {
                // ready
                binding.ivQRCode.visibility = View.VISIBLE
                binding.vQRCodeMask.alpha = 0f
                binding.aivRefresh.visibility = View.GONE
                binding.pbLoading.visibility = View.INVISIBLE
                binding.tvAction.visibility = View.GONE
            }

            else -> {
                // loading
                binding.ivQRCode.visibility = View.GONE
                // Coming from the ready look (mask alpha 0), loading uses a light 0.2 mask. Coming
                // from the failed look (0.5), or from an earlier loading look (0.2), it uses 0.5.
                binding.vQRCodeMask.alpha = if (binding.vQRCodeMask.alpha == 0f) 0.2f else 0.5f
                binding.aivRefresh.visibility = View.GONE
                binding.pbLoading.visibility = View.VISIBLE
                binding.tvAction.visibility = View.VISIBLE
                binding.tvAction.text = getString(R.string.qr_code_loading)
            }
        }
    }

    /**
     * Status 0 is the normal look. Any other status swaps in the parent avatar and the status
     * text. The swap runs only when the target group is not already visible, so repeated polls
     * just update the text. Statuses: 1 scanned, 2 adding, 3 family check, 4 verifying, 5 logging
     * in.
     */
    private fun setScanStatus(status: Int, guideType: String = "") {
        if (status == 0) {
            if (binding.groupSelfAvatar.visibility != View.VISIBLE) {
                // "normal"
                binding.groupSelfAvatar.visibility = View.VISIBLE
                binding.groupParentAvatar.visibility = View.GONE
                binding.tvQRCodeDescription.visibility = View.VISIBLE
                binding.tvQRCodeScanned.visibility = View.GONE
                binding.tvQRScanStatus.visibility = View.GONE
                binding.ivQRCode.alpha = 1f
            }
        } else {
            if (binding.groupParentAvatar.visibility != View.VISIBLE) {
                // 扫码
                binding.groupSelfAvatar.visibility = View.GONE
                binding.groupParentAvatar.visibility = View.VISIBLE
                binding.tvQRCodeDescription.visibility = View.GONE
                binding.tvQRCodeScanned.visibility = View.VISIBLE
                binding.tvQRScanStatus.visibility = View.VISIBLE
                binding.ivQRCode.alpha = 0.2f
            }

            binding.tvQRScanStatus.text = when (status) {
                2 -> getString(R.string.qr_code_adding, getString(R.string.parent_account))
                3 -> getString(R.string.qr_code_checking_family, getString(R.string.family_plan))
                4 -> {
                    getString(R.string.qr_code_verifying)
                }

                5 -> getString(R.string.qr_code_logging_in)
                else -> getString(
                    R.string.qr_code_scanned,
                    getString(if (guideType == "family") R.string.app_name_family else R.string.app_name_cyvabex)
                )
            }
        }
    }

    override fun getClassName(): String {
        return "ParentAccountQRCodeNavFragment"
    }

    override fun getTrackFrom(): String {
        return "parentAccountQRCode"
    }

    override fun getToolbar(): Toolbar {
        return binding.toolbar
    }

    /**
     * A title or subtitle resource id of -1 means none was given, and the default is used. The
     * default subtitle shows only in the add flow. Three guide layouts follow: a plain one when
     * family VIP is not required, a family one when guideType is "family", and otherwise the
     * no-account and have-account panels.
     */
    private fun bindViews() {
        var index = requireArguments().getInt("arg_title_res_id", -1)
        if (index != -1) {
            binding.tvTitle.setText(index)
        } else {
            binding.tvTitle.text = getString(R.string.parent_account_qr_code_title)
        }

        index = requireArguments().getInt("arg_sub_title_res_id", -1)
        if (index != -1) {
            binding.tvSubTitle.setText(index)
            binding.tvSubTitle.visibility = View.VISIBLE
        } else {
            binding.tvSubTitle.setText(R.string.parent_account_qr_code_subtitle)
            binding.tvSubTitle.visibility = if (type == "parentAccountAdd") View.VISIBLE else View.GONE
        }

        binding.tvQRCodeDescription.text = getString(
            R.string.qr_code_description,
            getString(
                if (isRequireFamilyVip && guideType != "cyvabex") R.string.app_name_family else R.string.app_name_cyvabex
            )
        )

        if (!isRequireFamilyVip) {
            binding.clQRCodeNoAccountGuide.visibility = View.GONE
            binding.clQRCodeHaveAccountGuide.visibility = View.GONE
            binding.clQRCodeGuide.visibility = View.VISIBLE
            binding.tvGuideStep1.text = getString(R.string.qr_code_guide_step1, getString(R.string.app_name_cyvabex))
            binding.ivGuideStep1.setImageResource(R.drawable.ic_qr_code_guide_step1)
            binding.tvGuideStep2.text = getString(R.string.qr_code_guide_step2)
            binding.ivGuideStep2.setImageResource(R.drawable.ic_qr_code_guide_step2)
            binding.tvGuideStep3.text = getString(R.string.qr_code_guide_step3)
            binding.ivGuideStep3.setImageResource(R.drawable.ic_qr_code_guide_step3)
        } else if (guideType == "family") {
            binding.clQRCodeNoAccountGuide.visibility = View.GONE
            binding.clQRCodeHaveAccountGuide.visibility = View.GONE
            binding.clQRCodeGuide.visibility = View.VISIBLE
            binding.tvGuideStep1.text = getString(R.string.qr_code_guide_step1_family, getString(R.string.app_name_family))
            binding.ivGuideStep1.setImageResource(R.drawable.ic_qr_code_guide_family_step1)
            binding.tvGuideStep2.text = getString(
                R.string.qr_code_guide_step2_family,
                getString(R.string.family_guide_entry),
                getString(R.string.family_guide_action)
            )
            binding.ivGuideStep2.setImageResource(R.drawable.ic_qr_code_guide_family_step2)
            binding.tvGuideStep3.text = getString(R.string.qr_code_guide_step3_family)
            binding.ivGuideStep3.setImageResource(R.drawable.ic_qr_code_guide_step3)
        } else {
            binding.clQRCodeGuide.visibility = View.GONE
            binding.clQRCodeNoAccountGuide.visibility = View.VISIBLE
            binding.clQRCodeHaveAccountGuide.visibility = View.VISIBLE
            // Renumbers the step labels for this two-panel layout: every "1" in the no-account
            // text and every "3" in the step-3 text becomes "2".
            binding.tvNoAccountGuideStep.text = getString(R.string.qr_code_no_account_step).replace("1", "2")
            binding.tvHaveAccountGuideStep.text = getString(R.string.qr_code_guide_step3).replace("3", "2")
        }

        val lp = binding.svContentView
            .layoutParams as ConstraintLayout.LayoutParams
        // The width percentage comes from a string resource parsed as a Float, so the value can
        // vary with resource qualifiers. Text that is not a number makes toFloat throw.
        lp.matchConstraintPercentWidth = getString(R.string.qr_code_content_width_percent).toFloat()
        binding.svContentView.layoutParams = lp
        binding.avatarSelf.setPerson(selfPerson)
    }

    /**
     * The skip item appears only when arg_show_skip is true. It has id 1, is shown in the toolbar
     * as an action, and opens confirmExit.
     */
    override fun onCreateOptionsMenu(menu: Menu) {
        if (requireArguments().getBoolean("arg_show_skip")) {
            val skip = menu.add(Menu.NONE, 1, 0, R.string.skip)
            skip.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            setOnMenuItemClick(skip) { confirmExit() }
        }
        super.onCreateOptionsMenu(menu)
    }

    /**
     * The scene label for ParentAccountTracker: "signup" inside the sign-up activity and "inApp"
     * everywhere else.
     */
    private fun getFromScene() = if (activity is JTSignUpSupportActivity) {
        "signup"
    } else {
        "inApp"
    }

    /**
     * Unregisters before the base class tears down the view, so a profile event arriving later
     * does not reach a fragment that has no view.
     */
    override fun onDestroyView() {
        unregisterEventBus()
        super.onDestroyView()
    }

    /**
     * Events arrive only after checkFamilyGroup has registered. The due dialog opens only when
     * familyMemberDue is among the changed properties and the user is now a family member.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProfileChangedEvent(event: JTProfileManager.ProfileChangedEvent) {
        if (event.mChangedProperties.has("familyMemberDue") && FamilyManager.isFamilyMember()) {
            showFamilyDueDialog(JTProfileManager.getInstance().getFamilyMemberDue())
        }
    }

    /**
     * Called only from checkFamilyGroup. The two unregister paths, showFamilyDueDialog and
     * resetState, plus onDestroyView, end the subscription.
     */
    private fun registerEventBus() {
        EventBus.getDefault().register(this)
    }

    private fun unregisterEventBus() {
        EventBus.getDefault().unregister(this)
    }
}
