/*
 * Handles the parent side of kid-account QR codes once a code has been verified. A dispatcher
 * picks one of two flows: adding the kid as a child account, or confirming a kid's password or
 * passcode reset. Each flow shows a confirm dialog and then chains Rx steps: purchase gate, friend
 * request, waiting for the kid's side, relationship binding and optional family-group membership.
 * Progress goes back to the code's server record through updateQrCodeStatus as scanned, adding, ok
 * or cancel. The variables at the bottom hold one code's creation time and validity at a time;
 * recordQrCodeTiming sets them before any dialog and the expiry checks read them.
 */
package com.zenrimex.cyvabex.utils

import com.zenrimex.cyvabex.manager.MtcUserManager
import com.zenrimex.cyvabex.manager.MtcGroupManager
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import com.zenrimex.cyvabex.vip.JTRxVipPurchase
import com.zenrimex.cyvabex.vip.isMembership
import com.zenrimex.cyvabex.vip.JTPurchaseResult as PurchaseResult
import com.zenrimex.cyvabex.http.ApiTimestamp
import com.zenrimex.cyvabex.db.ServerGroup
import com.zenrimex.cyvabex.db.ServerMember
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogCustomPanelFunction
import com.zenrimex.cyvabex.events.firebase.JTFirebasePurchaseParams
import com.zenrimex.cyvabex.family.JTFamilyPremiumManager
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.http.ApiClientHelper
import com.zenrimex.cyvabex.http.model.GetQRCodeBody
import com.zenrimex.cyvabex.http.model.ModifyQRCodeBody
import com.zenrimex.cyvabex.http.model.VerifyQRCodeResponse
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.db.ServerGroupHelpers
import com.zenrimex.cyvabex.vip.VipHelper
import common.GroupInviteHelper
import com.zenrimex.cyvabex.utils.md5
import com.zenrimex.cyvabex.rx.RxMtcUe
import common.KidQrInfo
import com.zenrimex.cyvabex.utils.ToastUtils
import com.zenrimex.cyvabex.config.JTConfigManager
import friendship.AddFriendHelper
import com.cyvabex.databinding.DialogParentAccountKidBinding
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog as ConfirmDialog
import com.zenrimex.cyvabex.exception.JTException as CodeException
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment as ConfirmDialogFragment
import com.zenrimex.cyvabex.friend.ServerFriendManager
import com.zenrimex.cyvabex.bean.JSONHelper as JsonUtils
import com.cyvabex.R
import io.reactivex.Observable
import io.reactivex.exceptions.Exceptions
import com.zenrimex.cyvabex.rx.RxSchedulers
import rxutil.FriendRelations
import rxutil.RxResult
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.events.PagePathTracker as TrackFromProvider
import com.zenrimex.cyvabex.events.PurchaseTracker as TrackFromUtils
import java.util.concurrent.TimeUnit

/**
 * Runs from doOnSubscribe, so it fires as the dialog appears. It passes the current validity plus
 * 60, and updateQrCodeStatus stores any positive period, so each call lengthens qrValidityPeriod
 * for later expiry checks; for example, 60 becomes 120.
 */
@SuppressLint("CheckResult")
private fun reportScannedStatus(code: String) {
    updateQrCodeStatus(code, "scanned", qrValidityPeriod + 60)
}

/**
 * Sent when the add confirmation starts its purchase check. Like the scanned report, it raises
 * qrValidityPeriod by 60 again: a code verified with 60, then scanned and confirmed, ends at 180.
 */
private fun reportProgressStatus(code: String) {
    updateQrCodeStatus(code, "adding", qrValidityPeriod + 60)
}

@SuppressLint("CheckResult")
private fun reportCancelIfUnconfirmed(code: String, confirmed: Boolean) {
    // Only a false result from the add dialog reports cancel; a true result leaves whatever status
    // the add chain already sent.
    if (!confirmed) {
        updateQrCodeStatus(code, "cancel")
    }
}

/**
 * The throwable is ignored and the code is marked cancelled; in the dialog chain this runs before
 * handleAddKidError can show its own dialog.
 */
@SuppressLint("CheckResult")
private fun reportCancelOnError(code: String, @Suppress("UNUSED_PARAMETER") throwable: Throwable) {
    updateQrCodeStatus(code, "cancel")
}

/**
 * Emits true when the kid is added to, or already belongs to, the first family group found. With
 * no family group, it creates one named from family_group_name with type family. A group that
 * already holds 6 or more members fails with family size limited, so a seventh kid is rejected.
 * The found group is copied out of Realm, with its name set on the copy, so it can be used after
 * use closes the Realm.
 */
private fun ensureFamilyGroupForKid(activity: FragmentActivity, person: Person): Observable<Boolean> {
    var familyGroup: ServerGroup? = null
    RealmHelper.getInstance().use { realm ->
        val serverGroup = ServerGroupHelpers.getAllFamilyGroupQuery(realm).findFirst()
        familyGroup = if (serverGroup != null) {
            if (serverGroup.serverMembers.any { it.uid == person.uid }) {
                // Returning from inside use still closes the Realm; the kid is already a member,
                // so nothing is added and the caller still receives true.
                return Observable.just(true)
            }
            if (serverGroup.serverMembers.size >= 6) {
                return Observable.error(CodeException("family size limited"))
            }
            realm.copyFromRealm(serverGroup).apply {
                setName(serverGroup.name)
            }
        } else {
            null
        }
    }
    val group = familyGroup
    return (if (group == null) {
        MtcGroupManager.createNewGroup(activity, activity.getString(R.string.family_group_name), "family", null)
    } else {
        Observable.just(group)
    }).flatMap { group ->
        addKidToGroup(person, activity, group)
    }
}

/**
 * The !! throws if the kid has no friend record. A single member with relation type 259 is added
 * to the group. If that call fails, GroupInviteHelper receives the error and its result goes
 * through addMemberToFamilyGroup, so a handled error can still end in an invitation. Every
 * emission becomes true.
 */
private fun addKidToGroup(
    person: Person,
    activity: FragmentActivity,
    group: ServerGroup
): Observable<Boolean> {
    return RealmHelper.getInstance().use { realm ->
        Person.fromFriend(ServerFriendManager.getFriend(realm, person, false)!!)
    }.let {
        val member = ServerMember().apply {
            setUid(it.uid)
            setName(it.displayName)
            setRelationType(259)
        }
        MtcGroupManager.addGroupMembers(activity, group.groupId, listOf(member))
            .onErrorResumeNext { throwable: Throwable ->
                GroupInviteHelper.handleAddMembersError(throwable, activity, group.groupId, "family", listOf(member), false)
                    .flatMap {
                        addMemberToFamilyGroup(group, member, it)
                    }
            }
            .map { true }
    }
}

/**
 * Path taken after a failed direct add. The helper's result data must be a non-empty collection,
 * otherwise add to family group fail is thrown. The member is then invited, and the invite reply
 * must be exactly the string true.
 */
private fun addMemberToFamilyGroup(
    group: ServerGroup,
    it: ServerMember,
    rxSource: RxResult<*>
): Observable<String> {
    val members = rxSource.data as Collection<*>?
    if (members.isNullOrEmpty()) {
        throw Exceptions.propagate(CodeException("add to family group fail"))
    }
    return GroupInviteHelper.invite(group, it)
        .doOnNext { requestResultString ->
            checkInviteResult(requestResultString)
        }
}

private fun checkInviteResult(result: String) {
    if (result != "true") {
        throw Exceptions.propagate(CodeException("invite to family group fail"))
    }
}

/**
 * False here means the one-minute wait in createParentInviteObservable ended first; code -152
 * routes to the friend-add-failed dialog in handleAddKidError.
 */
private fun checkBindResult(bound: Boolean) {
    if (!bound) {
        throw Exceptions.propagate(CodeException(-152, "kids bind self fail"))
    }
}

/**
 * Marks the code ok with the last purchase parameters, then clears them so a later code cannot
 * report the same purchase. The pending flag is cleared before the family refresh starts, so each
 * set flag triggers one refresh. This runs right after the friend request, before the wait for the
 * kid's side.
 */
private fun finishAddWithVipState(code: String, @Suppress("UNUSED_PARAMETER") bound: Boolean) {
    val purchaseHelper = VipHelper
    updateQrCodeStatus(code, "ok", purchaseParams = purchaseHelper.lastPurchaseParams())
    purchaseHelper.setLastPurchaseParams(null)
    if (familyRefreshPending) {
        familyRefreshPending = false
        MtcGroupManager.refreshAllFamilyGroupProperties().subscribe()
    }
}

private fun handleForgotPasswordCode(
    ret: VerifyQRCodeResponse,
    activity: FragmentActivity,
    code: String
): Observable<Boolean> {
    return handleQrCodeParentAccountForgot(
        ret,
        activity,
        code,
        R.string.parent_account_forgot_password_message
    )
}

private fun handleForgotPasscodeCode(
    ret: VerifyQRCodeResponse,
    activity: FragmentActivity,
    code: String
): Observable<Boolean> {
    return handleQrCodeParentAccountForgot(
        ret,
        activity,
        code,
        R.string.parent_account_forgot_passcode_message
    )
}

/**
 * Shared by both forgot flows, which differ only in the message resource. Timing is recorded first
 * so the reset dialog's expiry check sees this code's values; the dialog result is replaced by
 * true.
 */
@SuppressLint("CheckResult")
private fun handleQrCodeParentAccountForgot(
    ret: VerifyQRCodeResponse,
    activity: FragmentActivity,
    code: String,
    @StringRes titleResId: Int
): Observable<Boolean> = Observable.just(ret)
    .doOnNext {
        recordQrCodeTiming(it)
    }
    .map {
        extractKidPerson(it)
    }
    .flatMap { kid ->
        showForgotPasscodeDialog(activity, titleResId, code, kid)
    }
    .map {
        true
    }

/**
 * Fails with get kid person fail when KidQrInfo cannot build a person from the code's info map.
 */
private fun extractKidPerson(ret: VerifyQRCodeResponse): Person {
    val infoMap = ret.info.info
    val kidInfo = KidQrInfo(infoMap)
    return kidInfo.kidPerson() ?: throw Exceptions.propagate(CodeException("get kid person fail"))
}

/**
 * A code whose owner already has a parent cannot be used again.
 */
private fun checkParentInfoPresent(info: VerifyQRCodeResponse) {
    // Any non-empty parent entry fails with 1041, the same code used for an expired code.
    if (!info.info.info["parent"].isNullOrEmpty()) {
        throw Exceptions.propagate(CodeException(1041))
    }
}

/**
 * Runs when the add button is pressed, so a code that expired while the dialog was open is
 * rejected before any purchase or friend request.
 */
private fun checkNotExpired(@Suppress("UNUSED_PARAMETER") code: ConfirmDialogFragment) {
    if (isQrCodeExpired()) {
        throw Exceptions.propagate(CodeException(1041, "qr code expired"))
    }
}

/**
 * Only a confirmed reset is checked; a cancel passes through even after expiry and is reported as
 * cancel.
 */
private fun checkConfirmNotExpired(confirmed: Boolean) {
    if (confirmed && isQrCodeExpired()) {
        throw Exceptions.propagate(CodeException(1041, "qr code expired"))
    }
}

private fun showForgotPasscodeDialog(
    activity: FragmentActivity,
    @StringRes titleResId: Int,
    code: String,
    kid: Person
): Observable<out Any> {
    // The reset dialog appears only for relationType 13 (the value checkKidAddedSelfAsFriend also
    // waits for) together with relationship kid. Anyone else gets an informational dialog, and no
    // status at all is reported for this code.
    return if (kid.relationType == 13 && kid.relationship == "kid") {
        ConfirmDialog.Builder(activity)
            .setCustomPanelFunction(object : ConfirmDialogCustomPanelFunction() {

                override fun createView(): View {
                    val binding: DialogParentAccountKidBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(activity),
                        R.layout.dialog_parent_account_kid,
                        null,
                        false
                    )
                    binding.tvMessage.text = activity.getString(titleResId, kid.displayName)
                    binding.setPerson(kid)
                    return binding.root
                }
            })
            .setPositiveButtonText(activity.getString(R.string.reset))
            .setNegativeButtonText(activity.getString(R.string.cancel))
            .build().request()
            .doOnNext {
                checkConfirmNotExpired(it)
            }
            .map {
                toCodeResultString(it)
            }
            .doOnNext {
                // The dialog's true or false has become ok or cancel at this point, and it is
                // reported without changing the validity.
                updateQrCodeStatus(code, it)
            }
            .doOnSubscribe {
                reportScannedStatus(code)
            }
    } else {
        ConfirmDialog.Builder(activity)
            .setMessage(activity.getString(R.string.parent_account_not_kid_message, kid.displayName, activity.getString(R.string.kid_account)))
            .setPositiveButtonText(activity.getString(R.string.ok))
            .build().request()
    }
}

/**
 * Entry point for a verified parent-account code. codeType selects the flow, and fid is the code
 * string used in every status report. Any other type throws -137, so isParentAccountCodeType must
 * list the same three values.
 */
fun handleParentAccountQRCode(
    response: VerifyQRCodeResponse,
    activity: FragmentActivity,
    fid: String
): Observable<Boolean> {
    return when (response.info.codeType) {
        "parentAccountAdd" -> handleQRCodeParentAccountAdd(response, activity, fid)
        "parentAccountForgotPassword" -> handleForgotPasswordCode(response, activity, fid)
        "parentAccountForgotPasscode" -> handleForgotPasscodeCode(response, activity, fid)
        else -> throw Exceptions.propagate(
            CodeException(-137, "unImplement parent account code type:" + response.info.codeType)
        )
    }
}

/**
 * Order matters here. A code that already has a parent is rejected before timing is recorded.
 * Timing is stored before showAddKidDialog subscribes, because that subscription reports scanned
 * and extends the stored validity.
 */
private fun handleQRCodeParentAccountAdd(
    ret: VerifyQRCodeResponse,
    activity: FragmentActivity,
    code: String
): Observable<Boolean> = Observable.just(ret)
    .doOnNext {
        checkParentInfoPresent(it)
    }
    .doOnNext {
        recordQrCodeTiming(it)
    }
    .map {
        wrapQrCodeInfo(it)
    }
    .flatMap {
        showAddKidDialog(activity, code, it)
    }
    .map {
        true
    }

private fun recordQrCodeTiming(ret: VerifyQRCodeResponse) {
    qrCreateTime = ret.info.createTime
    qrValidityPeriod = ret.info.validityPeriod
}

private fun wrapQrCodeInfo(ret: VerifyQRCodeResponse): KidQrInfo {
    return KidQrInfo(ret.info.info)
}

private fun showAddKidDialog(
    activity: FragmentActivity,
    code: String,
    confirmInfo: KidQrInfo
): Observable<Boolean> {
    // When the kid is the current user, a plain message dialog is shown and no status is reported,
    // since the scanned report is attached only to the full dialog below.
    val info = confirmInfo.kidPerson() ?: throw Exceptions.propagate(CodeException("get kid person fail"))
    if (info.uid == JTProfileManager.getInstance().ueUid) {
        return ConfirmDialog.Builder(activity)
            .setMessage(activity.getString(R.string.parent_account_cannot_add_self))
            .setPositiveButtonText(activity.getString(R.string.ok))
            .build()
            .request()
    }
    return ConfirmDialog.Builder(activity)
        .setCustomPanelFunction(object : ConfirmDialogCustomPanelFunction() {

            override fun createView(): View {
                val binding: DialogParentAccountKidBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(activity),
                    R.layout.dialog_parent_account_kid,
                    null,
                    false
                )
                // needPremiumFamily selects the family message, which takes the kid's name twice.
                binding.tvMessage.text = if (confirmInfo.needPremiumFamily()) {
                    activity.getString(R.string.parent_account_add_with_family_message, info.displayName, info.displayName)
                } else {
                    activity.getString(R.string.parent_account_add_message, info.displayName)
                }
                // The card shows a new person with relationship kid; info itself is left
                // unchanged.
                binding.setPerson(
                    Person.create(info.serverId, info.uid, info.displayName).apply { cyvaBexId = info.cyvaBexId; relationship = "kid" }
                )
                return binding.root
            }
        })
        .setPositiveButtonText(activity.getString(R.string.add))
        .setNegativeButtonText(activity.getString(R.string.cancel))
        .setButtonClickFunction(object : ConfirmDialogButtonClickFunction() {

            /**
             * 点击确定返回true
             */
            override fun apply(fragment: ConfirmDialogFragment): Observable<Boolean> {
                // Each step takes the previous value only to keep the sequence: expiry, loading,
                // purchase gate, friend request, ok report, wait for the kid, bind check,
                // relationship update, family group. A -151 purchase failure becomes false, which
                // stops loading and restores cancel. Any other error ends this chain as an error.
                return Observable.just(fragment)
                    .doOnNext {
                        checkNotExpired(it)
                    }
                    .doOnNext {
                        showFragmentLoading(fragment, it)
                    }
                    .flatMap {
                        buildConfirmObservable(confirmInfo, activity, code, it)
                    }
                    .flatMap {
                        addKidAsFriend(info, activity, it)
                    }
                    .doOnNext {
                        // The code is marked ok here, before the wait for the kid's side and
                        // before any family-group step.
                        finishAddWithVipState(code, it)
                    }
                    .flatMap {
                        createParentInviteObservable(info)
                    }
                    .doOnNext {
                        checkBindResult(it)
                    }
                    .flatMap {
                        bindKidFriendship(info, activity, it)
                    }
                    .flatMap {
                        addKidToFamilyIfNeeded(confirmInfo, activity, info, it)
                    }
                    .onErrorResumeNext { it: Throwable ->
                        resumeOnPurchaseFail(it)
                    }
                    .doOnNext {
                        updateFragmentCancelable(fragment, it)
                    }
            }
        })
        .build()
        .request()
        .doOnNext {
            reportCancelIfUnconfirmed(code, it)
        }
        .doOnError {
            reportCancelOnError(code, it)
        }
        .onErrorResumeNext { it: Throwable ->
            handleAddKidError(activity, confirmInfo, it)
        }
        .doOnSubscribe {
            // The scanned report is sent when the dialog observable is subscribed.
            reportScannedStatus(code)
        }
}

/**
 * Access is granted without a purchase when the code says VIP and either the parent has family VIP
 * or the code does not need premium family, or when the familyFree config flag is on; && binds
 * before ||. Example: isVip true, needPremiumFamily true, no family VIP and familyFree false gives
 * false, so the family purchase flow starts.
 */
private fun buildConfirmObservable(
    confirmInfo: KidQrInfo,
    activity: FragmentActivity,
    code: String,
    @Suppress("UNUSED_PARAMETER") fragment: ConfirmDialogFragment
): Observable<Boolean> {
    return Observable.just(
        confirmInfo.isVip() && (JTFamilyPremiumManager.isFamilyVip() || !confirmInfo.needPremiumFamily())
                || JTConfigManager.getBoolByKey("familyFree", false)
    )
        .flatMap { purchasedFamilyPro ->
            requestFamilyPurchaseIfDenied(activity, purchasedFamilyPro)
        }
        .doOnSubscribe {
            reportProgressStatus(code)
        }
}

/**
 * A purchase result other than -1 becomes -151, which resumeOnPurchaseFail turns into false
 * instead of an error.
 */
private fun requestFamilyPurchaseIfDenied(
    activity: FragmentActivity,
    granted: Boolean
): Observable<Boolean> {
    return if (granted) {
        Observable.just(true)
    } else {
        JTRxVipPurchase(activity)
            .launchPurchaseFlow(
                TrackFromUtils.formatFrom("parent", "add"),
                false,
                "family"
            )
            .map { checkPurchaseResult(it) }
    }
}

/**
 * Copies the kid's friend record out of Realm before setting the relationship to kid, then sends
 * the update. Every emitted result shows the success toast, whatever its value; the !! throws if
 * the record is missing.
 */
private fun bindKidFriendship(
    info: Person,
    activity: FragmentActivity,
    @Suppress("UNUSED_PARAMETER") bindKid: Boolean
): Observable<Boolean> {
    val friend = RealmHelper.getInstance().use { realm ->
        ServerFriendManager.getFriend(realm, info)!!
            .let { realm.copyFromRealm(it) }
    }
    friend.setRelationship("kid")
    return MtcUserManager.updateServerFriendImpl(friend)
        .doOnNext {
            showKidAddedToast(activity, it)
        }
}

private fun showKidAddedToast(activity: FragmentActivity, @Suppress("UNUSED_PARAMETER") bindKid: Boolean) {
    val tips = activity.getString(
        R.string.parent_account_added_toast,
        activity.getString(R.string.kid_account)
    )
    ToastUtils.showWithIcon(tips, R.drawable.ic_toast_success)
}

private fun showFamilyAddedToast(activity: FragmentActivity, added: Boolean) {
    // A false result from ensureFamilyGroupForKid shows no toast; a kid who was already a member
    // still counts as true.
    if (added) {
        ToastUtils.show(activity.getString(R.string.parent_account_joined_family_toast, activity.getString(R.string.family_group)))
    }
}

private fun checkPurchaseResult(jtPurchase: PurchaseResult): Boolean {
    if (jtPurchase.result != -1) {
        throw Exceptions.propagate(CodeException(-151, "purchase family fail"))
    }
    return true
}

/**
 * On success the loading state is left as it is. On false, loading stops and the dialog becomes
 * cancelable again so the user can close it.
 */
private fun updateFragmentCancelable(fragment: ConfirmDialogFragment, success: Boolean) {
    if (success) {
        return
    }
    fragment.stopLoading()
    fragment.setCancelable(true)
}

private fun showFragmentLoading(
    fragment: ConfirmDialogFragment,
    @Suppress("UNUSED_PARAMETER") code: ConfirmDialogFragment
) {
    fragment.startLoading()
    fragment.setCancelable(false)
}

/**
 * Fire-and-forget report of this parent's identity and the status for the code; it runs on the IO
 * thread and errors are swallowed, so callers never see a failure. A positive validityPeriod is
 * stored before the body is built, so the request carries the new value; 0 keeps the stored one.
 */
private fun updateQrCodeStatus(
    code: String,
    status: String,
    validityPeriod: Int = 0,
    purchaseParams: JTFirebasePurchaseParams? = null
) {
    if (validityPeriod > 0) {
        qrValidityPeriod = validityPeriod
    }
    val body = ModifyQRCodeBody(
        code,
        linkedMapOf<String, String>(
            "parent" to encodeParentAccountId(JTProfileManager.getInstance().ueUid),
            "parentUid" to JTProfileManager.getInstance().ueUid,
            "parentAvatar" to JTProfileManager.getInstance().hdAvatarUrl,
            "parentDisplayName" to JTProfileManager.getInstance().nickName,
            "status" to status,
            "parentProduct" to ProHelper.getInstance().getProduct()
        ).apply {
            // Purchase fields are added only for the ok status and only when parameters exist;
            // revenue is written as a string and the full parameters as JSON.
            if (status == "ok" && purchaseParams != null) {
                put("parentCurrency", purchaseParams.currency)
                put("parentRevenue", purchaseParams.value.toString())
                put("parentPlatform", ProHelper.getInstance().getPlatform())
                put("parentPurchaseParams", JsonUtils.toJson(purchaseParams))
            }
        },
        qrValidityPeriod
    )
    ApiClientHelper.INSTANCE
        .modifyQRCodeLink(body)
        .subscribeOn(RxSchedulers.ioThread())
        .onErrorResumeNext(Observable.empty())
        .subscribe()
}

/**
 * Compares the ApiTimestamp time in seconds with creation time plus the stored validity; equality
 * is not expired. Example: a code created at 1000 with validity 120 counts as expired from 1121
 * on.
 */
private fun isQrCodeExpired(): Boolean {
    val currentTime = ApiTimestamp.getCurrentTimeMillis() / 1000
    return currentTime > qrCreateTime + qrValidityPeriod
}

/**
 * Must match the branches in handleParentAccountQRCode; any other value makes that function throw
 * -137.
 */
fun isParentAccountCodeType(codeType: String): Boolean {
    return codeType == "parentAccountAdd" ||
            codeType == "parentAccountForgotPassword" ||
            codeType == "parentAccountForgotPasscode"
}

/**
 * Emits true only when the fetched relation equals 13. Any other value throws, and
 * createParentInviteObservable retries on that error.
 */
private fun checkKidAddedSelfAsFriend(uid: String): Observable<Boolean> {
    return FriendRelations.fetchRelation(uid)
        .doOnNext {
            if (it != 13) {
                throw Exceptions.propagate(CodeException("kids not add self as friend"))
            }
        }
        .map { true }
}

/**
 * Sets the ignore-waiting and skip-hint flags on the caller's own person before AddFriendHelper
 * runs. A result of 0 or less fails with -152.
 */
private fun addKidAsFriend(person: Person, activity: FragmentActivity, @Suppress("UNUSED_PARAMETER") addMember: Boolean): Observable<Boolean> {
    person.userInfo["arg_ignore_waiting"] = "true"
    person.userInfo["arg_skip_hint"] = "true"
    return AddFriendHelper(activity).addFriend(
        person,
        trackInfo
    ).map { checkFriendAddResult(it) }
}

private fun checkFriendAddResult(result: Int): Boolean {
    if (result <= 0) {
        throw Exceptions.propagate(CodeException(-152, "add kids as friend fail"))
    }
    return true
}

/**
 * With family VIP, the kid is added to the family group and any failure becomes -148. Without it,
 * a code that needs premium family fails with -148 and other codes pass with true.
 * handleAddKidError shows -148 as the family-add-failed dialog.
 */
private fun addKidToFamilyIfNeeded(
    confirmInfo: KidQrInfo,
    activity: FragmentActivity,
    info: Person,
    @Suppress("UNUSED_PARAMETER") addMember: Boolean
): Observable<Boolean> {
    return if (JTFamilyPremiumManager.isFamilyVip()) {
        ensureFamilyGroupForKid(activity, info)
            .doOnNext { showFamilyAddedToast(activity, it) }
            .onErrorResumeNext { it: Throwable -> wrapFamilyAddErrorOnly(it) }
    } else {
        if (confirmInfo.needPremiumFamily()) {
            Observable.error(CodeException(-148, "add to family group fail:not granted"))
        } else {
            Observable.just(true)
        }
    }
}

private fun wrapFamilyAddErrorOnly(it: Throwable): Observable<Boolean> {
    return Observable.error(CodeException(-148, "add to family group fail:$it"))
}

/**
 * A failed family purchase ends the flow with false instead of an error.
 */
private fun resumeOnPurchaseFail(tr: Throwable): Observable<Boolean> {
    return if (tr is CodeException && tr.code == -151) {
        Observable.just(false)
    } else {
        Observable.error(tr)
    }
}

/**
 * Fixed tracking source passed to AddFriendHelper for every friend request made here.
 */
private val trackInfo: TrackFromProvider = object : TrackFromProvider {
    override fun getTrackFrom(): String = "parentAccount"
    override fun getTrackFromPath(): String = "parentAccount"
}

/**
 * The same uid always gives the same md5 digest, so buildParentKeyString can rebuild the key from
 * the uid alone.
 */
fun encodeParentAccountId(uid: String): String {
    return md5("parentAccount#parent#$uid")
}

private fun toCodeResultString(it: Boolean): String {
    return if (it) "ok" else "cancel"
}

/**
 * Joins the parts with #; for example, parent p1, key K and kid id k9 give p1#K#k9. The key
 * defaults to the digest of parentUid.
 */
fun buildParentKeyString(
    cyvaBexId: String,
    parentUid: String,
    parentKey: String = encodeParentAccountId(parentUid)
): String {
    return "$parentUid#$parentKey#$cyvaBexId"
}

/**
 * Flags are sent as strings, and useIapCheck is 1 when the user is not a member, 0 otherwise.
 * purchasedFamilyPro is stored under the needPremiumFamily key, and 60 is passed as the last
 * argument.
 */
fun buildQrCodeRequestBody(
    type: String,
    person: Person,
    purchased: Boolean,
    purchasedFamilyPro: Boolean
): GetQRCodeBody {
    val useIapCheck = if (!isMembership()) 1 else 0
    val bizData = mapOf(
        "uid" to person.uid,
        "cyvabexId" to person.cyvaBexId,
        "displayName" to person.displayName,
        "isVip" to purchased.toString(),
        "needPremiumFamily" to purchasedFamilyPro.toString()
    )
    return GetQRCodeBody(
        useIapCheck,
        type,
        bizData,
        60
    )
}

/**
 * Waits until the kid has added the parent as a friend and the parent key is bound;
 * emits false if that has not happened within one minute.
 */
private fun createParentInviteObservable(info: Person): Observable<Boolean> {
    val kidCyvabexId = info.cyvaBexId
    val parentUid = JTProfileManager.getInstance().ueUid
    val image = buildParentKeyString(kidCyvabexId, parentUid)
    // Fallback that emits false on the main thread after one minute.
    val timeout = Observable.timer(1, TimeUnit.MINUTES)
        .observeOn(RxSchedulers.mainThread())
        .map {
            false
        }
    // Waits 5 seconds, then checks the kid's friendship. retry resubscribes from the delay, so
    // this polls about every 5 seconds until the relation matches.
    val friendCheck = Observable.just(info.uid)
        .delay(5, TimeUnit.SECONDS)
        .observeOn(RxSchedulers.mainThread())
        .flatMap {
            checkKidAddedSelfAsFriend(it)
        }
        .retry()
    // Binds the parent key string under parentAccount, retried with the same 5-second pause after
    // each failure.
    val keyCheck = Observable.just(image)
        .delay(5, TimeUnit.SECONDS)
        .observeOn(RxSchedulers.mainThread())
        .flatMap {
            RxMtcUe.Mtc_UeBindRelationshipX("parentAccount", it).map { true }
        }.retry()
    // toList emits only after both checks complete, and that result becomes true. Merging it with
    // the timer and keeping the first element returns whichever arrives first and disposes the
    // other, which stops the polling.
    return Observable.merge(friendCheck, keyCheck)
        .toList()
        .toObservable()
        .let {
            Observable.merge(
                timeout,
                it.map { true })
                .firstElement()
                .toObservable()
        }
}

/**
 * Errors that are not CodeException pass through unchanged. For -152 and -148, a failure dialog is
 * shown, and when it emits, the error is rethrown as -150 with the original message; other codes
 * pass through. The -152 title names the family group or the kid account depending on
 * needPremiumFamily.
 */
private fun handleAddKidError(
    activity: FragmentActivity,
    confirmInfo: KidQrInfo,
    throwable: Throwable
): Observable<Boolean> {
    val error = throwable as? CodeException ?: return Observable.error(throwable)
    return when (error.code) {
        -152 -> {
            ConfirmDialog.Builder(activity)
                .setTitle(
                    activity.getString(
                        R.string.parent_account_add_failed,
                        activity.getString(if (confirmInfo.needPremiumFamily()) R.string.family_group else R.string.kid_account)
                    )
                )
                .setMessage(activity.getString(R.string.parent_account_friend_add_failed_message))
                .setPositiveButtonText(activity.getString(R.string.ok)).build().request()
                .doOnNext {
                    throw Exceptions.propagate(CodeException(-150, error.message))
                }
        }

        -148 -> {
            ConfirmDialog.Builder(activity)
                .setTitle(activity.getString(R.string.parent_account_add_failed, activity.getString(R.string.family_group)))
                .setMessage(activity.getString(R.string.parent_account_family_add_failed_message, activity.getString(R.string.kid_account)))
                .setPositiveButtonText(activity.getString(R.string.ok)).build().request()
                .doOnNext {
                    throw Exceptions.propagate(CodeException(-150, error.message))
                }
        }

        else -> {
            Observable.error(error)
        }
    }
}

/**
 * Shared by every flow here: set from the verified code, raised by status reports, read by the
 * expiry checks.
 */
var qrValidityPeriod: Int = 0
var qrCreateTime: Long = 0
/**
 * Checked and cleared by finishAddWithVipState; when true, the next successful add triggers a
 * single family group refresh.
 */
var familyRefreshPending: Boolean = false
