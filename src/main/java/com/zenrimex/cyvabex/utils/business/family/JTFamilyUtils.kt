/*
 * Adds a person to the user's own family group through one RxJava chain, and marks accepted family
 * invites in Realm call logs. addFamilyMemberObservable runs three steps in order: it offers to
 * create a family group when none exists (buying family VIP first if needed), then requires family
 * access through an upgrade dialog, then shows the add-member dialog that sends the invite.
 * Declining creation or the upgrade, a failed purchase, or any other error in the chain ends it
 * with a single false. acceptFamilyInvite and addFamilyMemberObservable use check, so calling them
 * off the main thread throws IllegalStateException.
 */
package com.zenrimex.cyvabex.utils.business.family

import com.zenrimex.cyvabex.rx.JTRxActivityResultLauncher
import com.zenrimex.cyvabex.events.PurchaseTracker as FromUtils
import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.db.ServerGroup
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogCustomPanelFunction
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.vip.JTPurchaseResult as PurchaseResult
import com.cyvabex.databinding.DialogAddFamilyMemberBinding
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog as MaterialDialog
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment as ConfirmDialogFragment
import com.zenrimex.cyvabex.exception.JTException as SettingsException
import io.reactivex.exceptions.Exceptions
import com.zenrimex.cyvabex.db.ServerGroupHelpers
import unnamed.FamilyJoinChecker
import com.zenrimex.cyvabex.manager.MtcGroupManager
import invite.InviteHelper
import io.realm.Realm
import org.json.JSONObject
import com.zenrimex.cyvabex.vip.JTRxVipPurchase
import io.reactivex.Observable
import com.cyvabex.R
import com.zenrimex.cyvabex.isMainThread
import com.zenrimex.cyvabex.family.JTFamilyPremiumManager

object JTFamilyUtils {

    /**
     * Only the first CallLog with this imdnId is changed, and nothing happens when none matches.
     * The write needs an open Realm write transaction, which acceptFamilyInvite supplies.
     * Malformed extraInfo makes the JSONObject constructor throw.
     */
    fun markCallLogAccepted(imdnId: String, realm: Realm) {
        realm.where(CallLog::class.java).equalTo("imdnId", imdnId).findFirst()?.let { callLog ->
            val newData = JSONObject(callLog.extraInfo)
            newData.put("accepted", true)
            callLog.extraInfo = newData.toString()
        }
    }

    /**
     * Either having joined a family or holding family VIP is enough.
     */
    fun canUseFamily(): Boolean {
        return FamilyJoinChecker.isFamilyJoined() || JTFamilyPremiumManager.isFamilyVip()
    }

    fun acceptFamilyInvite(imdnId: String) {
        check(isMainThread()) { "must run on the main thread" }
        // executeTransaction wraps the change in a Realm write transaction, which Realm requires
        // for any change to a managed object.
        RealmHelper.getInstance().executeTransaction { realm ->
            markCallLogAccepted(imdnId, realm)
        }
    }

    /**
     * The first step gets true when the user already owns a family group. That flag only decides
     * whether the create dialog is shown. Any error thrown by a later step is turned into false by
     * onErrorReturnItem.
     */
    fun addFamilyMemberObservable(fragment: Fragment, member: Person): Observable<Boolean> {
        check(isMainThread()) { "must run on the main thread" }
        return Observable.just(ServerGroupHelpers.getOwnFamilyGroup(RealmHelper.getInstance()) != null)
            .flatMap {
                confirmCreateFamily(fragment, it)
            }.flatMap {
                ensureVipSubscription(fragment, it)
            }.flatMap {
                buildAddMemberDialog(fragment, member, it)
            }.onErrorReturnItem(false)
    }

    /**
     * The dialog's first result becomes the method's result. If the dialog stream completes
     * without a value, false is returned.
     */
    private fun buildAddMemberDialog(fragment: Fragment, person: Person, it: Boolean): Observable<Boolean> {
        return MaterialDialog.Builder(fragment)
            .setCustomPanelFunction(object : ConfirmDialogCustomPanelFunction() {
                override fun createView(): View {
                    val binding: DialogAddFamilyMemberBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(fragment.requireContext()), R.layout.dialog_add_family_member, null, false
                    )
                    binding.message.text = fragment.getString(R.string.add_family_member_message, person.displayName)
                    binding.setPerson(person)
                    return binding.root
                }
            })
            .setPositiveButtonText(fragment.getString(R.string.add))
            .setNegativeButtonText(fragment.getString(R.string.cancel))
            .setButtonClickFunction(object : ConfirmDialogButtonClickFunction() {
                // While the invite is sent, the dialog shows loading and cannot be dismissed. The
                // group is read again here, so a group created earlier in the chain is the one
                // used.
                override fun apply(fragment: ConfirmDialogFragment): Observable<Boolean> {
                    return Observable.just(fragment)
                        .doOnNext {
                            it.startLoading()
                            it.isCancelable = false
                        }
                        .map { ServerGroupHelpers.getOwnFamilyGroup(RealmHelper.getInstance()) }
                        .flatMap { serverGroup ->
                            sendFamilyInvite(fragment, person, serverGroup)
                        }
                        .doOnNext {
                            // On a false result, loading stops and the dialog can be dismissed
                            // again, so the user is not left on a blocked dialog.
                            if (!it) {
                                fragment.stopLoading()
                                fragment.isCancelable = true
                            }
                        }
                }
            })
            .build()
            .request().firstElement()
            .defaultIfEmpty(false)
            .toObservable()
    }

    /**
     * Any value emitted by inviteMembers is mapped to true. Errors pass through unchanged.
     */
    private fun sendFamilyInvite(fragment: ConfirmDialogFragment, person: Person, serverGroup: ServerGroup): Observable<Boolean> {
        return InviteHelper.inviteMembers(fragment.requireContext(), serverGroup.groupId, serverGroup.name, listOf(person))
            .map {
                true
            }
    }

    /**
     * When the user already owns a group, this step is skipped with true. Otherwise a false from
     * the dialog (declined, failed or empty) reaches checkFamilyCreateConfirmed, which turns it
     * into an error so the rest of the chain is skipped.
     */
    private fun confirmCreateFamily(fragment: Fragment, hasOwnFamily: Boolean): Observable<Boolean> {
        if (hasOwnFamily) {
            return Observable.just(true)
        }
        return MaterialDialog.Builder(fragment)
            .setMessage(fragment.getString(R.string.create_family_group_message))
            .setPositiveButtonText(fragment.getString(R.string.create_family_group))
            .setNegativeButtonText(fragment.getString(R.string.cancel))
            .setButtonClickFunction(object : ConfirmDialogButtonClickFunction() {
                override fun apply(fragment: ConfirmDialogFragment): Observable<Boolean> {
                    // The false seed is ignored. It only starts the chain that buys VIP if needed
                    // and then creates the group.
                    return Observable.just(false)
                        .flatMap { purchaseFamilyVipIfNeeded(fragment) }
                        .flatMap { createFamilyIfGranted(fragment, it) }
                }
            })
            .build().request().firstElement()
            .defaultIfEmpty(false)
            .toObservable()
            .doOnNext {
                checkFamilyCreateConfirmed(it)
            }
    }

    /**
     * No purchase is started when the user can already use family. Otherwise the result is true
     * only for RESULT_OK.
     */
    private fun purchaseFamilyVipIfNeeded(fragment: ConfirmDialogFragment): Observable<Boolean> {
        if (canUseFamily()) {
            return Observable.just(true)
        }
        return JTRxVipPurchase(fragment).launchPurchaseFlow(FromUtils.formatFrom("family", "im"), false, "family").map { purchaseResult ->
            purchaseResult.result == Activity.RESULT_OK
        }
    }

    /**
     * While the group is created, the dialog cannot be dismissed, and it is unlocked again only
     * when creation reports false.
     */
    private fun createFamilyIfGranted(fragment: ConfirmDialogFragment, newGranted: Boolean): Observable<Boolean> {
        if (!newGranted) {
            return Observable.just(false)
        }
        return Observable.just(true)
            .doOnNext {
                fragment.startLoading()
                fragment.isCancelable = false
            }
            .flatMap { createFamily(fragment) }
            .doOnNext {
                if (!it) {
                    fragment.isCancelable = true
                    fragment.stopLoading()
                }
            }
    }

    /**
     * A user who has already joined a family creates the new group in a separate activity, and
     * RESULT_OK counts as success. Other users get the group created directly under the family
     * name string with type "family".
     */
    private fun createFamily(fragment: ConfirmDialogFragment): Observable<Boolean> {
        if (FamilyJoinChecker.isFamilyJoined()) {
            val intent = Intent()
                .setClassName(fragment.requireContext(), "com.zenrimex.cyvabex.ui.JTFamilyCreateNewFamilySupportActivity")
            return JTRxActivityResultLauncher.startActivityForResult(fragment.requireActivity(), intent, "addFamilyMember")
                .flatMap { result: ActivityResult ->
                    Observable.just(result.resultCode == Activity.RESULT_OK)
                }
        }
        return MtcGroupManager.createNewGroup(fragment.requireContext(), fragment.getString(R.string.family_group_name), "family", null)
            .map { true }
            .onErrorResumeNext { _: Throwable ->
                showCreateFamilyFailedDialog(fragment)
            }
    }

    /**
     * Whatever the OK-only dialog emits, or nothing at all, the result is false, so a failure
     * always reads as not created.
     */
    private fun showCreateFamilyFailedDialog(fragment: ConfirmDialogFragment): Observable<Boolean> {
        return MaterialDialog.Builder(fragment)
            .setTitle(fragment.getString(R.string.create_family_failed_title))
            .setMessage(fragment.getString(R.string.create_family_failed_message))
            .setPositiveButtonText(fragment.getString(R.string.ok))
            .build().request().firstElement()
            .map { false }
            .defaultIfEmpty(false)
            .toObservable()
    }

    /**
     * Exceptions.propagate throws the exception as unchecked, so the Rx chain carries it as an
     * error to onErrorReturnItem(false).
     */
    private fun checkFamilyCreateConfirmed(b: Boolean) {
        if (!b) {
            throw Exceptions.propagate(SettingsException("user has no own family group, and cancel to create family group"))
        }
    }

    /**
     * canUseFamily is checked again here because a purchase in confirmCreateFamily may already
     * have granted access. If access is still missing, the upgrade dialog's answer decides whether
     * a purchase starts.
     */
    private fun ensureVipSubscription(fragment: Fragment, it: Boolean): Observable<Boolean> {
        if (canUseFamily()) {
            return Observable.just(true)
        }

        return MaterialDialog.Builder(fragment)
            .setMessage(fragment.getString(R.string.family_vip_required))
            .setPositiveButtonText(fragment.getString(R.string.upgrade_now))
            .setNegativeButtonText(fragment.getString(R.string.cancel))
            .build().request().firstElement()
            .defaultIfEmpty(false)
            .toObservable()
            .flatMap {
                purchaseFamilyVip(fragment, it)
            }
    }

    /**
     * Declining the upgrade becomes an error rather than false, so the add-member dialog is never
     * shown.
     */
    private fun purchaseFamilyVip(fragment: Fragment, renewNow: Boolean): Observable<Boolean> {
        return if (renewNow) {
            JTRxVipPurchase(fragment).launchPurchaseFlow(FromUtils.formatFrom("family", "im"), false, "family")
                .map {
                    checkPurchaseSuccess(it)
                }
        } else {
            Observable.error(SettingsException())
        }
    }

    /**
     * Any result other than RESULT_OK, such as a cancelled purchase, throws, so the chain ends in
     * false instead of going on to the add-member dialog.
     */
    private fun checkPurchaseSuccess(purchaseResult: PurchaseResult): Boolean {
        if (purchaseResult.result != Activity.RESULT_OK) {
            throw Exceptions.propagate(SettingsException())
        }
        return true
    }
}
