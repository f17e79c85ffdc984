/*
 * Runs the parent's side of binding a kid account as one suspend flow, and reports the outcome
 * through the collector's emit and the status holder. The first stage checks the binding window,
 * may show a purchase dialog, adds the kid as a friend, waits for the kid's side, then saves the
 * friend as a kid relation. Any failure there sets a status string, is logged and is rethrown. The
 * second stage adds the kid to the family group, creating the group if none exists, and runs only
 * when the kid, a feature flag, family VIP or a -13 purchase code allows it.
 */
package unnamed




import io.reactivex.exceptions.Exceptions
import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment
import com.zenrimex.cyvabex.db.ServerGroup
import com.zenrimex.cyvabex.db.ServerMember
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.model.Person
import com.cyvabex.kids.android.R
import kotlinx.coroutines.delay
import java.util.LinkedHashMap
import com.zenrimex.cyvabex.realm.RealmHelper

suspend fun BindResultCollector.parentBindKidCoroutine(
    request: BindKidRequest,
    presenter: BasicConfirmDialogFragment,
    from: String?,
    fragment: androidx.fragment.app.FragmentActivity,
    child: Person,
    status: BitmapRef
) {
    val purchaseResult = try {
        val now = Clock.currentTimeMillis()
        // startTime and timeout are in seconds, so now is divided by 1000. For example, startTime
        // 1000 and timeout 300 count as expired from 1,301,000 ms, since 1301 > 1300.
        if (now / 1000 > KidBindingHelper.timeout + KidBindingHelper.startTime) {
            // already expired
            SlsLogUtil.sendLogWithDefaults(12, "parentBindKidAction", mapOf("from" to request.from().toLogValue(), "kidVipType" to request.kidVipType().toLogValue(), "kidUid" to request.kidUid().toLogValue(), "action" to "ok"))
            throw Exceptions.propagate(JTException(1041, "qr code expired"))
        }
        // Only the rejected-purchase branch below resets these two presenter states.
        presenter.setLoading(true)
        presenter.setActionEnabled(false)
        val purchaseMode = request.purchaseMode
        // The dialog is shown only when the kid lacks VIP, the family lacks VIP, and either
        // skipping is not allowed or VIP is required. For example, kidHasVip false,
        // canSkipPurchase true and vipRequired false skip it.
        val purchase = if (!request.kidHasVip
            && (!request.canSkipPurchase || request.vipRequired)
            && !FamilyJoinChecker.isFamilyVip()) {
            // The purchase path reports this step with startTime + 180, while the direct path uses
            // startTime + 60.
            KidBindingHelper.reportStep(from, "adding", KidBindingHelper.startTime + 180)

            SlsLogUtil.sendLogWithDefaults(12, "parentBindKidPurchase", mapOf("from" to request.from().toLogValue(), "kidUid" to request.kidUid().toLogValue()))
            val source = request.from() ?: BundleFactory.build("parent", "add")
            val params = LinkedHashMap<String, String>()
            request.kidUid()?.let { uid ->
                params["fromUid"] = uid
            }
            request.kidsPlatform?.let { platform ->
                params["kidsPlatform"] = platform
            }
            val result = PurchaseDialog.show(fragment, source, params, "parentAccount", FamilyJoinChecker.hasFreeTrial(), FamilyPlan.Family.value,
                purchaseMode == "free", arrayOf(FamilyPlan.Family.value, FamilyPlan.PlatinumFamily.value), purchaseMode == "optional").await()
            // Code -1 is a purchase and -13 goes on without one, and both continue to binding. Any
            // other code re-enables the action, emits false and returns from the whole function
            // without reaching the catch.
            when (result.code) {
                -1 -> {
                    SlsLogUtil.sendLogWithDefaults(12, "parentBindKidPurchaseOK", mapOf("from" to request.from().toLogValue(), "kidUid" to request.kidUid().toLogValue()))
                }
                -13 -> {
                    // noop
                }
                else -> {
                    presenter.resetState()
                    presenter.setActionEnabled(true)
                    emit(false)
                    return
                }
            }
            result
        } else {
            KidBindingHelper.reportStep(from, "adding", KidBindingHelper.startTime + 60)
            // A synthesized -1 result lets the no-purchase path flow on like a completed purchase.
            PurchaseResult(-1, null)
        }
        SlsLogUtil.sendLogWithDefaults(12, "parentBindKidAction", mapOf("from" to request.from().toLogValue(), "kidVipType" to request.kidVipType().toLogValue(), "kidUid" to request.kidUid().toLogValue(), "action" to "ok"))
        // Both extras are set on the child before addFriend, so that call receives them.
        child.extras["arg_ignore_waiting"] = "true"
        child.extras["arg_skip_hint"] = "true"
        // A result of zero or less is raised as -1000, which the catch reports as
        // addKidAsFriendFail.
        if (FriendAdder.addFriend(fragment, child, KidBindingHelper.addFriendSource).await() <= 0) {
            throw Exceptions.propagate(JTException(-1000, "add kids as friend fail"))
        }
        KidBindingHelper.reportStep(from, "ok", extra = BindStats.pendingData)
        // pendingData is sent once with the ok step and then cleared, so it is not reported again.
        BindStats.pendingData = null
        if (KidBindingHelper.fromNewFamilySignup) {
            KidBindingHelper.fromNewFamilySignup = false
            Analytics.logEvent("newFamilySignup_scan")
        }
        delay(1000L)
        // A false result is raised as -152, which the catch reports as kidBindParentTimeout.
        if (!KidBindingHelper.waitForKidBind(child).await()) {
            throw Exceptions.propagate(JTException(-152, "kids bind self fail"))
        }
        // copyFromRealm returns an unmanaged copy, so the relation type can be set outside a Realm
        // transaction before FriendSync saves it.
        val friend = RealmHelper.getInstance().copyFromRealm(FriendQueries.find(RealmHelper.getInstance(), child, true)) as ServerFriend
        friend.setRelationType("kid")
        FriendSync.save(friend).await()
        val message = fragment.getString(R.string.added_format, fragment.getString(R.string.Parent_account))
        Toaster.showIcon(R.drawable.ic_safe_guard_28, message)
        BindReporter.reportParentBound(request.from().toLogValue(), request.kidVipType().toLogValue(), request.kidUid().toLogValue())
        BindTracker.track(request.from() ?: "none", "ok")
        // The purchase result is the value of the try, and its code decides below whether -13
        // opens the family stage.
        purchase
    } catch (e: Throwable) {
        // Anything that is not an JTException is reported as -199 ("fail"). It is logged and
        // rethrown, so the family step below never runs after a bind failure.
        val ec = (e as? JTException)?.code ?: -199
        val es = when (ec) {
            -1000 -> "addKidAsFriendFail"
            -152 -> "kidBindParentTimeout"
            1041 -> "qrCodeExpired"
            else -> "fail"
        }
        status.value = es
        SlsLogUtil.sendLogWithDefaults(12, "parentBindKidResult", mutableMapOf("from" to request.from().toLogValue(), "kidVipType" to request.kidVipType().toLogValue(), "kidUid" to request.kidUid().toLogValue(), "result" to "fail").also {
            it["error"] = es
        })
        BindTracker.track(request.from() ?: "none", "fail")
        throw e
    }

    // A code of -1 alone does not open this stage; it also needs kid VIP, the flag or family VIP.
    if (request.kidHasVip
        || FeatureFlags2.enabled
        || FamilyJoinChecker.isFamilyVip()
        || purchaseResult.code == -13) {
        try {
            val existing = GroupFinder.findFamilyGroup(RealmHelper.getInstance())
            var copied: ServerGroup? = null
            if (existing != null) {
                // A kid already in the group counts as success without any server call.
                if (existing.members().any { it.memberUid() == child.uid }) {
                    // the kid is already in the family group
                    BindReporter.reportFamilyResult(request.from().toLogValue(), request.kidVipType().toLogValue(), request.kidUid().toLogValue(), "ok", null)
                    val message = fragment.getString(R.string.addition_successful_format, fragment.getString(R.string.Premium_Family))
                    Toaster.show(message)
                    emit(true)
                    return
                }
                // Six or more members means the group is full; this is caught below and reported
                // as capacity_full.
                if (existing.members().size >= 6) {
                    throw JTException(-1001, "family size limited")
                }
                // The group is worked on as a detached copy, and its extra is rebuilt from the
                // managed original.
                copied = RealmHelper.getInstance().copyFromRealm(existing) as ServerGroup
                copied.extra = GroupExtras.build(existing)
            }
            val group = copied
                ?: FamilyGroupApi.createGroup(fragment, fragment.getString(R.string.My_family), "family", null).await()
            val member = ServerMember()
            member.uid = child.uid
            member.name = child.name
            member.type = 259
            try {
                FamilyGroupApi.addMembers(fragment, group.groupId(), listOf(member)).await()
            } catch (addError: Throwable) {
                // A size-limit message maps to -1001 as well. Any other add error falls back to an
                // invite, which must return the string "true".
                if (MessageMatcher.contains(addError.message, "exceed_size_limit")) {
                    throw JTException(-1001, "family size limited")
                }
                // fall back to inviting the kid into the group
                if (FamilyInviteApi.invite(group, member).await() != "true") {
                    throw JTException(-1002, "invite to family group fail")
                }
            }
            BindReporter.reportFamilyResult(request.from().toLogValue(), request.kidVipType().toLogValue(), request.kidUid().toLogValue(), "ok", null)
            val message = fragment.getString(R.string.addition_successful_format, fragment.getString(R.string.Premium_Family))
            Toaster.show(message)
            emit(true)
        } catch (e: Throwable) {
            // Every failure here, mapped or not, is rethrown as -148 with the original exception
            // appended, after a two-second pause.
            val ec = (e as? JTException)?.code ?: -199
            val es = when (ec) {
                -1002 -> "addToFamilyFail"
                -1001 -> "capacity_full"
                else -> "fail"
            }
            status.value = es
            SlsLogUtil.sendLogWithDefaults(12, "parentBindKidToFamilyResult", mutableMapOf("from" to request.from().toLogValue(), "kidVipType" to request.kidVipType().toLogValue(), "kidUid" to request.kidUid().toLogValue(), "result" to "fail").also {
                it["error"] = es
            })
            delay(2000L)
            throw JTException(-148, "add to family group fail:$e")
        }
    } else {
        BindReporter.reportFamilyResult(request.from().toLogValue(), request.kidVipType().toLogValue(), request.kidUid().toLogValue(), "fail", "vip_not_granted")
        // Without a VIP requirement the bind still ends in success, even though the family result
        // was reported as vip_not_granted.
        if (!request.vipRequired) {
            emit(true)
            return
        }
        status.value = "vip_not_granted"
        delay(2000L)
        throw JTException(-148, "add to family group fail:not granted")
    }
}
