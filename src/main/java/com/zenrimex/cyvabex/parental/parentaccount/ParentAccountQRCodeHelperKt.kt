/*
 * Runs the parent side of parent-account QR codes: it builds the body used to request a code for a
 * kid, and routes a verified code by its type into either a bind flow or one of two
 * reset-confirmation flows. The file-level values codeCreateTime and validityPeriod are filled
 * from the verified response and read by the expiry checks. trackParentAccountBinding reports
 * status to the server and also replaces validityPeriod with the longer periods its callers pass.
 * The add flow confirms with the user, may run a purchase, adds the kid as friend, waits for the
 * kid to add this account back, then may place the kid in the family group. Failures carry
 * SettingsException codes, which become tracking reasons and follow-up dialogs.
 */
package com.zenrimex.cyvabex.parental.parentaccount

import aa.EventTracker
import aa.PathUtils
import aa.ProfileSync
import aa.TrackSourceProvider
import aa.VipTypeHelper
import ai.TalkiePodsConfig
import an.b_2
import android.view.LayoutInflater
import android.view.View
import androidx.activity.ComponentActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import bi.ErrorUtils
import bi.GroupInviteHelper
import ca.TrackValue
import cg.TalkiePodsBinder
import ci.StorageKeys
import com.zenrimex.cyvabex.JTApp
import com.zenrimex.cyvabex.analytics.firebase.JTFirebasePurchaseParams
import com.zenrimex.cyvabex.db.ServerGroup
import com.zenrimex.cyvabex.db.ServerMember
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogCustomPanelFunction
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.http.JTHttpApi
import com.zenrimex.cyvabex.http.model.GetQRCodeBody
import com.zenrimex.cyvabex.http.model.ModifyQRCodeBody
import com.zenrimex.cyvabex.http.model.VerifyQRCodeResponse
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.realm.AccountStore
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods
import com.zenrimex.cyvabex.ui.signup.JTInputEmailSupportActivity
import com.zenrimex.cyvabex.utils.business.family.JTFamilyUtils
import com.zenrimex.cyvabex.vip.model.VipResult
import di.AppUpdateHelper
import ec.GroupQueries
import ec.GroupUtils
import fc.LoadingDialogFragment
import gc.ConfirmDialog
import gr.AppScopes
import hj.PurchaseLauncher
import ii.TrackSceneMapper
import ij.ProductType
import ja.JsonParser
import je.BindInfo
import ke.ParentTracker
import kj.ProFeatures
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.awaitSingle
import kotlinx.coroutines.rx3.rxObservable
import kotlinx.coroutines.suspendCancellableCoroutine
import mi.TaskSchedulers
import nj.PurchaseRecorder
import oc.SettingsException
import pd.GroupHelper
import pd.ServerFriendUpdater
import pj.VipHelper
import qg.AddFriendHelper
import ri.Toasts
import sc.FriendRepository
import com.cyvabex.R
import vf.TalkiePodsDialogs
import vj.ParentConfirmBinding
import vm.n_2
import wc.ServerClock
import we.QrCodeRepository
import we.RelationRepository
import we.RxSchedulers
import wh.JTLog
import xh.JTUtil
import yh.DeviceUtils
import zb.RemoteConfig
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume

/**
 * Creation time of the current code, set by storeCodeValidity. isQrCodeExpired compares it with
 * server time divided by 1000, so it is treated as seconds.
 */
private var codeCreateTime = 0L
/**
 * Lifetime of the current code, in the same unit as codeCreateTime. storeCodeValidity sets it, and
 * trackParentAccountBinding replaces it whenever it gets a positive additionValidityPeriod.
 */
private var validityPeriod = 0

/**
 * Fixed tracking source passed to AddFriendHelper.addFriend when the kid is added as friend during
 * binding.
 */
private val trackSource = object : TrackSourceProvider {
    override fun getTrackFrom(): String = "parentAccount"
    override fun getTrackFromPath(): String = "parentAccount"
}

/**
 * Reports a binding status for the code identified by trackFrom, which callers pass as fid.
 * Callers pass validityPeriod plus 60, 180 or 300 as additionValidityPeriod, so each report also
 * pushes the local expiry forward.
 */
fun trackParentAccountBinding(
    trackFrom: String,
    status: String,
    additionValidityPeriod: Int = 0,
    isSupport: Boolean? = null,
    parentReason: String? = null,
    parentPurchaseParams: JTFirebasePurchaseParams? = null,
) {
    // A zero or negative value keeps the stored period, so status-only calls leave the expiry
    // alone. For example, a stored period of 60 with an argument of 60 + 60 becomes 120. Both the
    // local expiry check and the server body then use 120.
    if (additionValidityPeriod > 0) {
        validityPeriod = additionValidityPeriod
    }
    // The uid is sent twice: once hashed through buildParentUidKey under "parent", and once raw
    // under "parentUid".
    val parent = JTProfileManager.getInstance().getUeUid()
    val trackBody = mutableMapOf(
        "parent" to buildParentUidKey(parent),
        "parentUid" to JTProfileManager.getInstance().getUeUid(),
        "parentAvatar" to JTProfileManager.getInstance().getHdAvatarUrl(),
        "parentDisplayName" to JTProfileManager.getInstance().getNickName(),
        "status" to status,
        "parentProduct" to ProHelper.getInstance().product,
        "parentVipType" to VipTypeHelper.getVipType(),
    )
    // The optional fields are added only when they are non-null, and isSupport is sent as the text
    // "true" or "false".
    isSupport?.let { trackBody.put("isSupport", it.toString()) }
    parentReason?.let { trackBody.put("parentReason", it) }
    // Purchase details go with the "ok" status only, and only when purchase params exist. Every
    // other status omits them even if params are passed.
    if (status == "ok" && parentPurchaseParams != null) {
        trackBody.put("parentCurrency", parentPurchaseParams.currency)
        trackBody.put("parentRevenue", parentPurchaseParams.value.toString())
        trackBody.put("parentPlatform", ProHelper.getInstance().getPlatform())
        trackBody.put("parentPurchaseParams", JsonParser.toJson(parentPurchaseParams))
    }
    // The same validityPeriod that was just updated is sent along, so the server gets the extended
    // lifetime together with the status.
    JTHttpApi.modifyQrCode(
        ModifyQRCodeBody(
            trackFrom,
            trackBody,
            validityPeriod,
        )
    ).n1(RxSchedulers.io()).P0(n_2.a0()).j1()
}

/**
 * Lists the three code types that handleQrCodeParentAccount can dispatch. Any other type makes
 * that function throw.
 */
fun isParentCodeType(codeType: String): Boolean {
    return codeType == "parentAccountAdd" ||
            codeType == "parentAccountForgotPassword" ||
            codeType == "parentAccountForgotPasscode"
}

/**
 * Hashes a fixed prefix plus the uid with JTUtil.md5. The same uid always yields the same key, and
 * it is used both in tracking and in joinParentKey.
 */
fun buildParentUidKey(uid: String): String = JTUtil.md5("parentAccount#parent#$uid")

/**
 * When parentKey is omitted, it is derived from parentUid, so two-argument callers always get the
 * key that matches that uid.
 */
fun joinParentKey(cyvaBexId: String, parentUid: String, parentKey: String = buildParentUidKey(parentUid)): String {
    // Produces "parentUid#parentKey#cyvaBexId". For example, uid "p1" and ID "k1" give
    // "p1#<key>#k1".
    return "$parentUid#$parentKey#$cyvaBexId"
}

/**
 * Turns a dialog answer into the status string used by trackParentAccountBinding.
 */
private fun toResultString(it: Boolean) = if (it) "ok" else "cancel"

/**
 * Must run before any expiry check or tracking call, because isQrCodeExpired and the
 * validityPeriod + N arguments read these values.
 */
private fun storeCodeValidity(it: VerifyQRCodeResponse) {
    codeCreateTime = it.info.createTime
    validityPeriod = it.info.validityPeriod
}

/**
 * A non-null, non-empty "parent" entry in the code info rejects the add flow with code 1041, which
 * is the same code that expiry uses. A null or empty entry passes.
 */
private fun checkParentNotSet(response: VerifyQRCodeResponse) {
    val parent = response.info.info["parent"]
    if (!parent.isNullOrEmpty()) {
        throw b_2.a(SettingsException(1041))
    }
}

/**
 * Server time in milliseconds is converted to seconds and compared with createTime plus the
 * period. For example, createTime 1000 and period 60 are still valid at 1060000 ms but expired at
 * 1061000 ms, because 1061 > 1060.
 */
private fun isQrCodeExpired() = ServerClock.currentTimeMillis() / 1000 > codeCreateTime + validityPeriod

/**
 * Only a confirmed answer is checked, so cancelling an expired code still goes through as "cancel"
 * instead of failing.
 */
private fun checkQrExpired(confirmed: Boolean) {
    if (confirmed && isQrCodeExpired()) {
        throw b_2.a(SettingsException(1041, "qr code expired"))
    }
}

/**
 * Builds the request body that asks the server for a parent-account code for kidsPerson. The first
 * argument is 1 on a non-tablet device and 0 on a tablet.
 */
fun buildQrCodeBody(
    codeType: String,
    kidsPerson: Person,
    isVip: Boolean,
    needPremiumFamily: Boolean,
    trackFrom: String?,
    talkiePods: ROTalkiePods?,
    skipVip: Boolean?,
    funcName: String?
) = GetQRCodeBody(
    if (!DeviceUtils.isTablet()) 1 else 0,
    codeType,
    mutableMapOf(
        "uid" to kidsPerson.getUid(),
        "cyvabexId" to kidsPerson.getCyvaBexId(),
        "displayName" to kidsPerson.getDisplayName(),
        "isVip" to isVip.toString(),
        "needPremiumFamily" to needPremiumFamily.toString(),
        "kidVipType" to VipTypeHelper.getVipType(),
        "kidsPlatform" to ProHelper.getInstance().getPlatform(),
    ).apply {
        // Each optional value is added only when it is non-null, and the three bluetooth fields
        // are added only when talkiePods is given.
        trackFrom?.let { put("trackFrom", it) }
        talkiePods?.let { pods ->
            put("bluetoothModel", pods.getBluetoothModel())
            put("bluetoothName", pods.getBluetoothName())
            put("bluetoothMac", pods.getBluetoothMac())
        }
        skipVip?.let {
            put("skipVip", it.toString())
        }
        funcName?.let {
            put("funcName", it)
        }
        // The remote-config flag is copied only when it is non-null and non-empty. Otherwise the
        // key is left out of the body.
        RemoteConfig.getString("parentAccountIgnorePayResult")?.let {
            if (it.isNotEmpty()) {
                put("ignorePayResult", it)
            }
        }
    },
    60
)

/**
 * An unknown codeType is thrown right here, while the when is evaluated, rather than through the
 * returned value. The exception carries code -137 and names the type.
 */
fun handleQrCodeParentAccount(
    response: VerifyQRCodeResponse,
    activity: FragmentActivity,
    fid: String,
): n_2<Boolean> =
    when (response.info.codeType) {
        "parentAccountAdd" -> handleQrCodeParentAccountAdd(response, activity, fid)
        "parentAccountForgotPassword" -> handleQrCodeParentAccountForgotPassword(response, activity, fid)
        "parentAccountForgotPasscode" -> handleQrCodeParentAccountForgotPasscode(response, activity, fid)
        else -> throw b_2.a(SettingsException(-137, "unImplement parent account code type:${response.info.codeType}"))
    }

/**
 * Unlike the reset flows, this one first rejects a code that already has a parent set, then stores
 * the validity. The last step's lambda yields true.
 */
private fun handleQrCodeParentAccountAdd(
    response: VerifyQRCodeResponse,
    activity: FragmentActivity,
    fid: String,
): n_2<Boolean> =
    n_2.A0(response)
        .U { checkParentNotSet(it) }
        .U { storeCodeValidity(it) }
        .D0 { BindInfo(it.info.info) }
        .h0 { handleParentAccountAdd(activity, fid, it) }
        .D0 { true }

private fun handleQrCodeParentAccountForgotPasscode(
    response: VerifyQRCodeResponse,
    activity: FragmentActivity,
    fid: String,
): n_2<Boolean> =
    handleQrCodeParentAccountForgot(response, activity, fid, R.string.parentAccount_ppResetSuccessTip)

private fun handleQrCodeParentAccountForgotPassword(
    response: VerifyQRCodeResponse,
    activity: FragmentActivity,
    fid: String,
): n_2<Boolean> =
    handleQrCodeParentAccountForgot(response, activity, fid, R.string.parentAccount_pwResetSuccessTip)

/**
 * Shared by the password and passcode reset flows, which differ only in the success string id. No
 * parent-set check is made here.
 */
private fun handleQrCodeParentAccountForgot(
    response: VerifyQRCodeResponse,
    activity: FragmentActivity,
    fid: String,
    successResId: Int,
): n_2<Boolean> =
    n_2.A0(response)
        .U { storeCodeValidity(it) }
        .D0 { BindInfo(it.info.info) }
        .h0 { handleParentAccountForgot(activity, fid, successResId, it) }
        .D0 { true }

/**
 * Asks the parent to confirm a kid's reset request. The request is accepted only from a kid whose
 * account type is 13 and whose role is "kid". Any other account gets an error message with an OK
 * button instead.
 */
private fun handleParentAccountForgot(
    context: FragmentActivity,
    fid: String,
    successResId: Int,
    bindInfo: BindInfo,
): n_2<*> {
    // A BindInfo without a kid person throws immediately rather than showing any dialog.
    val kidPerson = bindInfo.getKidPerson() ?: throw b_2.a(SettingsException("get kid person fail"))
    if (kidPerson.getAccountType() == 13 && kidPerson.getRole() == "kid") {
        // A reset request that names any funcName goes to the not-supported dialog instead of the
        // confirmation.
        if (!bindInfo.getFuncName().isNullOrEmpty()) {
            return showNotSupportDialog(context, fid)
        }
        // Each answer is checked for expiry, turned into "ok" or "cancel" and reported with that
        // status. A "scanned" report also extends the period by 60 and marks support as true.
        return ConfirmDialog.Builder(context)
            .setCustomPanel(object : ConfirmDialogCustomPanelFunction() {
                override fun createView(): View {
                    val binding = DataBindingUtil.inflate<ParentConfirmBinding>(
                        LayoutInflater.from(context),
                        R.layout.parent_confirm,
                        null,
                        false
                    )
                    binding.body.text = context.getString(successResId, kidPerson.getDisplayName())
                    binding.person = kidPerson
                    return binding.root
                }
            })
            .setPositiveButton(context.getString(R.string.cyvabex_dialog_positive_button_done))
            .setNegativeButton(context.getString(R.string.common_cancel))
            .build()
            .show()
            .e0(false)
            .H()
            .U { checkQrExpired(it) }
            .D0 { toResultString(it) }
            .U { trackParentAccountBinding(fid, it) }
            .V { trackParentAccountBinding(fid, "scanned", validityPeriod + 60, true) }
    }
    // Shown when the requester is not a kid account of type 13.
    return ConfirmDialog.Builder(context)
        .setMessage(
            context.getString(
                R.string.parentAccount_tokenWrongTip,
                kidPerson.getDisplayName(),
                context.getString(R.string.cyvabex_client_name)
            )
        )
        .setPositiveButton(context.getString(R.string.cyvabex_dialog_button_ok))
        .build()
        .show()
        .e0(true)
        .H()
}

/**
 * Dispatches a bind request in this order: self-binding is refused, a "talkiePodsReward" funcName
 * takes the earbuds path, any other funcName is not supported, and otherwise the plain bind runs.
 */
private fun handleParentAccountAdd(context: FragmentActivity, fid: String, bindInfo: BindInfo): n_2<*> {
    val kidPerson = bindInfo.getKidPerson() ?: throw b_2.a(SettingsException("get kid person fail"))
    // A code made by this same account cannot be bound to itself, so only a message is shown.
    if (kidPerson.getUid() == JTProfileManager.getInstance().getUeUid()) {
        return ConfirmDialog.Builder(context)
            .setMessage(context.getString(R.string.parent_account_bind_self_error))
            .setPositiveButton(context.getString(R.string.cyvabex_dialog_button_ok))
            .build()
            .show()
            .e0(true)
            .H()
    }
    // The earbuds path needs a bluetooth MAC. Without one it returns a failing stream, reports
    // "cancel" with reason "fail" and logs the problem.
    if (bindInfo.getFuncName() == "talkiePodsReward") {
        if (bindInfo.getBluetoothMac().isNullOrEmpty()) {
            return n_2.b0<Boolean>(SettingsException("invalid bluetoothMac for talkiePodsReward"))
                .V {
                    trackParentAccountBinding(fid, "cancel", parentReason = "fail")
                    JTLog.w("ParentAccount", "bind parent account error: invalid bluetoothMac for talkiePodsReward")
                }
        }
        // VIP status is read before binding, so showTalkiePodsResult can tell when the bind or its
        // purchase newly granted VIP.
        val isVip = ProFeatures.isVip()
        // Pairing runs first, then the full bind, then the reward check, whose result picks the
        // dialog. The "scanned" report here extends the period by 300 rather than 60, to allow for
        // the longer flow.
        return TalkiePodsBinder.checkToBind(context, context.supportFragmentManager, bindInfo.getBluetoothMac())
            .h0 { bindParentAccount(context, fid, bindInfo, kidPerson) }
            .h0 {
                n_2.A0(true)
                    .h0 { verifyTalkiePodsReward(bindInfo) }
                    .U { showTalkiePodsResult(isVip, kidPerson, bindInfo, it) }
                    .D0 { true }
            }
            .V {
                trackParentAccountBinding(fid, "scanned", validityPeriod + 300, true)
                ParentTracker.trackScanned(
                    TrackValue.of(bindInfo.getFrom()),
                    TrackValue.of(bindInfo.getSource()),
                    TrackValue.of(bindInfo.getFromUid())
                )
            }
    }
    // Any funcName other than the earbuds one shows the not-supported dialog. It is tracked both
    // as scanned and as a failed bind with reason "not_support".
    if (!bindInfo.getFuncName().isNullOrEmpty()) {
        return showNotSupportDialog(context, fid)
            .S {
                ParentTracker.trackBindResult(
                    TrackValue.of(bindInfo.getFrom()),
                    TrackValue.of(bindInfo.getSource()),
                    TrackValue.of(bindInfo.getFromUid()),
                    "fail",
                    "not_support"
                )
            }
            .V {
                ParentTracker.trackScanned(
                    TrackValue.of(bindInfo.getFrom()),
                    TrackValue.of(bindInfo.getSource()),
                    TrackValue.of(bindInfo.getFromUid())
                )
            }
    }
    // Family VIP is read before the bind so it can be compared with the value after it.
    val isFamilyVip = VipHelper.isFamilyVip()
    return bindParentAccount(context, fid, bindInfo, kidPerson)
        .V {
            trackParentAccountBinding(fid, "scanned", validityPeriod + 60, true)
            ParentTracker.trackScanned(
                TrackValue.of(bindInfo.getFrom()),
                TrackValue.of(bindInfo.getSource()),
                TrackValue.of(bindInfo.getFromUid())
            )
        }
        .U {
            // Only when the parent had no family VIP both before and after the bind, and has no
            // e-mail on file, is the support e-mail screen opened.
            if (!isFamilyVip && !VipHelper.isFamilyVip()) {
                if (JTProfileManager.getInstance().getUeEmail().isNullOrEmpty()) {
                    // Ask for a support e-mail once the current screen has gone away
                    AppScopes.getApplicationScope().launch {
                        // The prompt waits for this activity to be destroyed and then 100 ms more,
                        // so it opens over whatever is then the top activity. If no activity is on
                        // top, nothing opens.
                        awaitActivityDestroyed(context)
                        delay(100)
                        JTApp.getTopActivity()?.let {
                            JTInputEmailSupportActivity.start(it)
                        }
                    }
                }
            }
        }
}

/**
 * Yields a result code for showTalkiePodsResult. 5012 means the reward is disabled, 1 means the
 * server accepted it, a SettingsException gives its own code, and any other error gives -199.
 */
private fun verifyTalkiePodsReward(bindInfo: BindInfo): n_2<Int> {
    if (!TalkiePodsConfig.isRewardEnabled()) {
        return n_2.A0(5012)
    }
    return JTHttpApi.verifyTalkiePodsReward(bindInfo.getBluetoothMac())
        .t(TaskSchedulers.ioToMain())
        .D0 { 1 }
        .O0 { tr ->
            if (tr is SettingsException) {
                // Server errors become values, so a rejected reward still reaches the result
                // dialog instead of failing the bind.
                n_2.A0(tr.getCode())
            } else {
                n_2.A0(-199)
            }
        }
}

/**
 * Chooses one of three dialogs for the paired earbuds described by bindInfo.
 */
private fun showTalkiePodsResult(wasVip: Boolean, kidPerson: Person, bindInfo: BindInfo, code: Int?) {
    val talkiePods = ROTalkiePods()
    talkiePods.setBluetoothModel(bindInfo.getBluetoothModel())
    talkiePods.setBluetoothName(bindInfo.getBluetoothName())
    talkiePods.setBluetoothMac(bindInfo.getBluetoothMac())
    // Newly gained VIP wins over the reward code. For example, wasVip false with VIP now true
    // shows the VIP reward even when the code is 5012.
    if (!wasVip && ProFeatures.isVip()) {
        TalkiePodsDialogs.showVipReward(kidPerson, talkiePods)
    } else if (code == null || code != 1) {
        TalkiePodsDialogs.showRewardFail(kidPerson, talkiePods)
    } else {
        TalkiePodsDialogs.showRewardSuccess(kidPerson, talkiePods)
    }
}

/**
 * Offers the parent an update for a feature this client does not handle. Both answers end in code
 * -150 "not support", and a "scanned" report with isSupport false is sent.
 */
private fun showNotSupportDialog(context: FragmentActivity, fid: String): n_2<Boolean> {
    return ConfirmDialog.Builder(context)
        .setTitle(context.getString(R.string.jusJoinFamily_waitingForApprovalTitle))
        .setMessage(context.getString(R.string.jusJoinFamily_waitingForApprovalContent))
        .setPositiveButton(context.getString(R.string.cyvabex_sendNow))
        .setNegativeButton(context.getString(R.string.common_cancel))
        .build()
        .show()
        .e0(false)
        .H()
        .U {
            // Only the positive answer opens AppUpdateHelper; the throw that follows runs for
            // either answer.
            if (it) {
                AppUpdateHelper.start(context)
            }
        }
        .U {
            throw b_2.a(SettingsException(-150, "not support"))
        }
        .V {
            JTLog.w("ParentAccount", "bind parent account error:not support")
            trackParentAccountBinding(fid, "scanned", isSupport = false)
        }
}

/**
 * Suspends until the activity reaches DESTROYED and then resumes with true; no path resumes with
 * false.
 */
suspend fun awaitActivityDestroyed(activity: ComponentActivity): Boolean =
    suspendCancellableCoroutine { res ->
        if (activity.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            // An already destroyed activity resumes at once, since ON_DESTROY would not fire
            // again.
            res.resume(true)
        } else {
            // The observer removes itself on ON_DESTROY and resumes only if the continuation is
            // still active, so a cancelled wait is not resumed.
            val observer = object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        source.lifecycle.removeObserver(this)
                        if (res.isActive) res.resume(true)
                    }
                }
            }
            activity.lifecycle.addObserver(observer)
            // Cancelling the coroutine detaches the observer, so the activity's lifecycle does not
            // keep holding it.
            res.invokeOnCancellation {
                activity.lifecycle.removeObserver(observer)
            }
        }
    }

// Emits true once the kid has added this account as friend and the parent key can be read, false after one minute
private fun checkKidsBindSelf(kidPerson: Person): n_2<Boolean> {
    // The key uses this account's uid. For example, uid "p1" and CyvaBex ID "k1" give "p1#<md5 of
    // parentAccount#parent#p1>#k1".
    val parentKey = StorageKeys.build(
        "parentAccount",
        joinParentKey(kidPerson.getCyvaBexId(), JTProfileManager.getInstance().getUeUid())
    )
    // The timeout branch gives false after one minute on the computation scheduler.
    val timeout = n_2.C1(1L, TimeUnit.MINUTES, RxSchedulers.computation()).D0 { false }
    // Checks that the kid's relation to this account is type 13. The check receives a 5-second
    // argument and runs on the computation scheduler.
    val kidAddedSelf = n_2.A0(kidPerson.getUid())
        .F(5L, TimeUnit.SECONDS)
        .L0(RxSchedulers.computation())
        .h0 { checkKidAddedSelf(it) }
        .Y0()
    // Any result from QrCodeRepository for the key counts as saved and becomes true. It also
    // receives a 5-second argument.
    val parentKeySaved = n_2.A0(parentKey)
        .F(5L, TimeUnit.SECONDS)
        .L0(RxSchedulers.computation())
        .h0 { key -> QrCodeRepository.query(key).D0 { true } }
        .Y0()
    // The timeout is combined with the pair of checks, and the pair's branch yields true, which
    // gives the true-or-false result described above.
    return n_2.E0(timeout, n_2.E0(kidAddedSelf, parentKeySaved).E1().H().D0 { true }).f0().i()
}

/**
 * Succeeds only when the relation type for uid is exactly 13. Null or any other value throws "kids
 * not add self as friend".
 */
private fun checkKidAddedSelf(uid: String): n_2<Boolean> =
    RelationRepository.getRelationType(uid)
        .U {
            if (it == null || it != 13) {
                throw b_2.a(SettingsException("kids not add self as friend"))
            }
        }
        .D0 { true }

/**
 * Runs the confirm dialog whose positive click performs the whole bind. It yields true when the
 * bind finishes or the kid is already in the family. A cancel becomes -150 "user canceled", and
 * other errors go to handleBindError.
 */
private fun bindParentAccount(
    context: FragmentActivity,
    fid: String,
    bindInfo: BindInfo,
    kidPerson: Person,
): n_2<Boolean> {
    // Written by the click coroutine and read by the failure report further down, so the "cancel"
    // report carries the concrete reason. It stays null when no reason was set.
    var failReason: String? = null
    return ConfirmDialog.Builder(context)
        .setCustomPanel(object : ConfirmDialogCustomPanelFunction() {
            override fun createView(): View {
                val binding = DataBindingUtil.inflate<ParentConfirmBinding>(
                    LayoutInflater.from(context),
                    R.layout.parent_confirm,
                    null,
                    false
                )
                // A family-required bind uses the adult wording, which includes the kid's name
                // twice.
                binding.body.text = if (bindInfo.isFamilyRequired()) {
                    context.getString(
                        R.string.parentAccount_adultConfirmContent,
                        kidPerson.getDisplayName(),
                        kidPerson.getDisplayName()
                    )
                } else {
                    context.getString(R.string.parentAccount_confirmContent, kidPerson.getDisplayName())
                }
                // The preview shows a copy with role "kid", which leaves kidPerson unchanged.
                binding.person = Person.copy(kidPerson).setRole("kid")
                return binding.root
            }
        })
        .setPositiveButton(context.getString(R.string.parentAccount_bindParent))
        .setNegativeButton(context.getString(R.string.common_cancel))
        .setPositiveClickFunction(object : ConfirmDialogButtonClickFunction() {
            // Runs on the main dispatcher and sends a single Boolean. Work is ordered: expiry
            // check, optional purchase, adding the friend, the mutual-bind check, marking the
            // friend as kid, then the family step.
            override fun provideClickObservable(fragment: LoadingDialogFragment): n_2<Boolean> =
                rxObservable(Dispatchers.Main) {
                    val vipResult = try {
                        // Expiry is checked again at click time because the dialog may have stayed
                        // open past the code's lifetime. It throws 1041, which is reported as
                        // "qrCodeExpired".
                        if (isQrCodeExpired()) {
                            ParentTracker.trackConfirmResult(
                                TrackValue.of(bindInfo.getFrom()),
                                TrackValue.of(bindInfo.getSource()),
                                TrackValue.of(bindInfo.getFromUid()),
                                "ok"
                            )
                            throw b_2.a(SettingsException(1041, "qr code expired"))
                        }
                        fragment.showLoading()
                        fragment.setCancelable(false)
                        // A purchase is needed only when the kid is not VIP, the parent is not
                        // family VIP, and premium family is either not needed or family is
                        // required. For example, isVip false, needPremiumFamily true and
                        // familyRequired false skip the purchase and use VipResult(-1).
                        val result = if (!bindInfo.isVip() &&
                            (!bindInfo.isNeedPremiumFamily() || bindInfo.isFamilyRequired()) &&
                            !VipHelper.isFamilyVip()
                        ) {
                            trackParentAccountBinding(fid, "adding", validityPeriod + 180)
                            ParentTracker.trackPurchaseStart(
                                TrackValue.of(bindInfo.getFrom()),
                                TrackValue.of(bindInfo.getFromUid())
                            )
                            val params = LinkedHashMap<String, String>()
                            bindInfo.getFromUid()?.let { params["fromUid"] = it }
                            bindInfo.getKidsPlatform()?.let { params["kidsPlatform"] = it }
                            val purchaseResult = PurchaseLauncher.start(
                                context,
                                bindInfo.getFrom() ?: PathUtils.join("parent", "add"),
                                params,
                                "parentAccount",
                                VipHelper.isTrialAvailable(),
                                ProductType.Family.getValue(),
                                skipVip = bindInfo.isSkipVip(),
                                productTypes = arrayOf(
                                    ProductType.Family.getValue(),
                                    ProductType.PlatinumFamily.getValue()
                                ),
                            ).awaitSingle()
                            // Code -1 is tracked as skipped and the bind goes on. Code -13 also
                            // goes on. Any other code stops with false unless skipVip is set.
                            if (purchaseResult.getCode() == -1) {
                                ParentTracker.trackPurchaseSkipped(
                                    TrackValue.of(bindInfo.getFrom()),
                                    TrackValue.of(bindInfo.getFromUid())
                                )
                            } else if (purchaseResult.getCode() != -13 && !bindInfo.isSkipVip()) {
                                // The loading state is undone before sending false, because this
                                // path returns without reaching the error handling.
                                fragment.hideLoading()
                                fragment.setCancelable(true)
                                send(false)
                                return@rxObservable
                            }
                            purchaseResult
                        } else {
                            trackParentAccountBinding(fid, "adding", validityPeriod + 60)
                            VipResult(-1)
                        }
                        ParentTracker.trackConfirmResult(
                            TrackValue.of(bindInfo.getFrom()),
                            TrackValue.of(bindInfo.getSource()),
                            TrackValue.of(bindInfo.getFromUid()),
                            "ok"
                        )
                        // These two flags are written into the kid's user info before
                        // AddFriendHelper.addFriend is called.
                        kidPerson.getUserInfo()["arg_ignore_waiting"] = "true"
                        kidPerson.getUserInfo()["arg_skip_hint"] = "true"
                        // A result of zero or less fails with -1000, which handleBindError answers
                        // with the bind-failed dialog.
                        if (AddFriendHelper.addFriend(context, kidPerson, trackSource).awaitSingle() <= 0) {
                            throw b_2.a(SettingsException(-1000, "add kids as friend fail"))
                        }
                        trackParentAccountBinding(
                            fid,
                            "ok",
                            parentPurchaseParams = PurchaseRecorder.getPurchaseParams()
                        )
                        // The params are cleared right after the "ok" report, so a later report
                        // cannot send this purchase again.
                        PurchaseRecorder.setPurchaseParams(null)
                        // The flag is cleared before ProfileSync.refresh, so a later bind
                        // refreshes again only if the flag is set anew.
                        if (pendingRefresh) {
                            pendingRefresh = false
                            ProfileSync.refresh()
                        }
                        // The mutual-bind check starts one second after the friend is added.
                        delay(1000)
                        // A false result, meaning the one-minute timeout won, fails with -152,
                        // reported as "kidBindParentTimeout".
                        if (!checkKidsBindSelf(kidPerson).awaitSingle()) {
                            throw b_2.a(SettingsException(-152, "kids bind self fail"))
                        }
                        // The stored friend record is marked as "kid" and pushed to the server.
                        val friend = AccountStore.getRealm()
                            .S(FriendRepository.findServerFriend(AccountStore.getRealm(), kidPerson)) as ServerFriend
                        friend.setRole("kid")
                        ServerFriendUpdater.updateServerFriendImpl(friend).awaitSingle()
                        Toasts.showWithIcon(
                            context.getString(
                                R.string.parentAccount_bindSuccessTip,
                                context.getString(R.string.cyvabex_client_name)
                            ),
                            R.drawable.ic_toast_success
                        )
                        ParentTracker.trackBindResult(
                            TrackValue.of(bindInfo.getFrom()),
                            TrackValue.of(bindInfo.getSource()),
                            TrackValue.of(bindInfo.getFromUid()),
                            "ok"
                        )
                        EventTracker.trackResult(TrackSceneMapper.map(bindInfo.getFrom()), "ok")
                        result
                    } catch (e: Throwable) {
                        // A non-SettingsException counts as -199 and is reported as "fail". The
                        // error is rethrown after tracking, so it reaches the failure report and
                        // handleBindError.
                        val reason = when ((e as? SettingsException)?.getCode() ?: -199) {
                            -1000 -> "addKidAsFriendFail"
                            -152 -> "kidBindParentTimeout"
                            1041 -> "qrCodeExpired"
                            else -> "fail"
                        }
                        failReason = reason
                        ParentTracker.trackBindResult(
                            TrackValue.of(bindInfo.getFrom()),
                            TrackValue.of(bindInfo.getSource()),
                            TrackValue.of(bindInfo.getFromUid()),
                            "fail",
                            reason
                        )
                        EventTracker.trackResult(TrackSceneMapper.map(bindInfo.getFrom()), "fail")
                        throw e
                    }
                    // The family step runs when the kid is VIP, the parent already has premium
                    // family, the purchase returned -13, or skipVip is set. Otherwise the bind
                    // ends without adding the kid to a family.
                    if (bindInfo.isVip() || JTFamilyUtils.isPremiumFamily() ||
                        vipResult.getCode() == -13 || bindInfo.isSkipVip()
                    ) {
                        try {
                            // An existing family group is reused, and a new one named with the
                            // default family name is created only when none exists.
                            val familyGroup: ServerGroup = GroupQueries.findFamilyGroup(AccountStore.getRealm())?.let { group ->
                                for (member in group.getServerMembers()) {
                                    if (member.getUid() == kidPerson.getUid()) {
                                        ParentTracker.trackAddFamilyResult(
                                            TrackValue.of(bindInfo.getFrom()),
                                            TrackValue.of(bindInfo.getSource()),
                                            TrackValue.of(bindInfo.getFromUid()),
                                            "ok"
                                        )
                                        Toasts.show(
                                            context.getString(
                                                R.string.parentAccount_addedToFamilyTip,
                                                context.getString(R.string.parent_account_adult)
                                            )
                                        )
                                        send(true)
                                        return@rxObservable
                                    }
                                }
                                // A group that already has 6 or more members is refused with
                                // -1001, reported as "capacity_full". A kid who is already a
                                // member returns true before this point.
                                if (group.getServerMembers().size >= 6) {
                                    throw SettingsException(-1001, "family size limited")
                                }
                                (AccountStore.getRealm().S(group) as ServerGroup).apply {
                                    setServerMembers(GroupUtils.copyMembers(group))
                                }
                            } ?: GroupHelper.createNewGroup(
                                context,
                                context.getString(R.string.family_defaultGroupName),
                                "family",
                                null
                            ).awaitSingle()
                            // The kid is added as a new member of type 259, carrying its uid and
                            // display name.
                            val member = ServerMember()
                            member.setUid(kidPerson.getUid())
                            member.setDisplayName(kidPerson.getDisplayName())
                            member.setType(259)
                            try {
                                GroupHelper.addGroupMembers(context, familyGroup.getGroupId(), listOf(member)).awaitSingle()
                            } catch (e: Throwable) {
                                // A server size-limit error also becomes -1001. Any other add
                                // failure falls back to an invite, and an invite result other than
                                // "true" becomes -1002.
                                if (ErrorUtils.matches(e.message, "exceed_size_limit")) {
                                    throw SettingsException(-1001, "family size limited")
                                }
                                if (GroupInviteHelper.getGroupInviteObservable(familyGroup, member).awaitSingle() != "true") {
                                    throw SettingsException(-1002, "invite to family group fail")
                                }
                            }
                            ParentTracker.trackAddFamilyResult(
                                TrackValue.of(bindInfo.getFrom()),
                                TrackValue.of(bindInfo.getSource()),
                                TrackValue.of(bindInfo.getFromUid()),
                                "ok"
                            )
                            Toasts.show(
                                context.getString(
                                    R.string.parentAccount_addedToFamilyTip,
                                    context.getString(R.string.parent_account_adult)
                                )
                            )
                            send(true)
                        } catch (e: Throwable) {
                            // Every family failure is reported with its reason, waits two seconds
                            // and is rethrown as -148. handleBindError answers -148 with the
                            // family-failure dialog.
                            val reason = when ((e as? SettingsException)?.getCode() ?: -199) {
                                -1002 -> "addToFamilyFail"
                                -1001 -> "capacity_full"
                                else -> "fail"
                            }
                            failReason = reason
                            ParentTracker.trackAddFamilyResult(
                                TrackValue.of(bindInfo.getFrom()),
                                TrackValue.of(bindInfo.getSource()),
                                TrackValue.of(bindInfo.getFromUid()),
                                "fail",
                                reason
                            )
                            // The two-second wait runs before the throw.
                            delay(2000)
                            throw SettingsException(-148, "add to family group fail:$e")
                        }
                    } else {
                        ParentTracker.trackAddFamilyResult(
                            TrackValue.of(bindInfo.getFrom()),
                            TrackValue.of(bindInfo.getSource()),
                            TrackValue.of(bindInfo.getFromUid()),
                            "fail",
                            "vip_not_granted"
                        )
                        // Without a family requirement, the bind counts as done even though the
                        // kid was not added to a family. With one, it fails as -148 with the
                        // reason "vip_not_granted".
                        if (!bindInfo.isFamilyRequired()) {
                            send(true)
                            return@rxObservable
                        }
                        failReason = "vip_not_granted"
                        delay(2000)
                        throw SettingsException(-148, "add to family group fail:not granted")
                    }
                }
        })
        .build()
        .show()
        .e0(false)
        .H()
        .U {
            // A false answer is reported as a cancelled confirmation and becomes -150 "user
            // canceled". This covers both the negative button and an abandoned purchase.
            if (!it) {
                ParentTracker.trackConfirmResult(
                    TrackValue.of(bindInfo.getFrom()),
                    TrackValue.of(bindInfo.getSource()),
                    TrackValue.of(bindInfo.getFromUid()),
                    "cancel"
                )
                throw b_2.a(SettingsException(-150, "user canceled"))
            }
        }
        .S {
            // The "cancel" report runs on the failure path and carries failReason, which stays
            // null when the failure came from outside the click work.
            trackParentAccountBinding(fid, "cancel", parentReason = failReason)
            JTLog.w("ParentAccount", "bind parent account error:${it.message}")
        }
        .O0 { handleBindError(context, bindInfo, it) }
}

/**
 * Turns bind errors into dialogs for the codes it knows and ends those dialogs with -150 and the
 * original message. Any other code, such as 1041 for expiry, is passed on unchanged.
 */
private fun handleBindError(context: FragmentActivity, bindInfo: BindInfo, error: Throwable): n_2<Boolean> {
    // A non-SettingsException is treated as -199, so it is passed on as it is.
    val code = (error as? SettingsException)?.getCode() ?: -199
    // Friend-add failure (-1000) and the bind-back timeout (-152) share one dialog. Its title
    // names the adult account when a family is required and the client otherwise.
    if (code == -1000 || code == -152) {
        return ConfirmDialog.Builder(context)
            .setTitle(
                context.getString(
                    R.string.parentAccount_tokenTitle,
                    context.getString(if (bindInfo.isFamilyRequired()) R.string.parent_account_adult else R.string.cyvabex_client_name)
                )
            )
            .setMessage(context.getString(R.string.parentAccount_bindFailTip))
            .setPositiveButton(context.getString(R.string.cyvabex_dialog_button_ok))
            .build()
            .show()
            .e0(true)
            .H()
            .U {
                throw b_2.a(SettingsException(-150, error.message))
            }
    }
    // Only -148, which marks a family failure, reaches the dialog below.
    if (code != -148) {
        return n_2.b0(error)
    }
    // The title always uses the adult wording, because -148 comes only from the family step.
    return ConfirmDialog.Builder(context)
        .setTitle(
            context.getString(
                R.string.parentAccount_tokenTitle,
                context.getString(R.string.parent_account_adult)
            )
        )
        .setMessage(
            context.getString(
                R.string.parentAccount_addFamilyFailTip,
                context.getString(R.string.cyvabex_client_name)
            )
        )
        .setPositiveButton(context.getString(R.string.cyvabex_dialog_button_ok))
        .build()
        .show()
        .e0(true)
        .H()
        .U {
            throw b_2.a(SettingsException(-150, error.message))
        }
}
