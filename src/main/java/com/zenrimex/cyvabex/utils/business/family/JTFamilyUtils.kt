package com.zenrimex.cyvabex.utils.business.family

import activityresult.RxActivityResult
import analytics.FromUtils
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
import com.zenrimex.cyvabex.vip.model.PurchaseResult
import databinding.DialogAddFamilyMemberBinding
import dialog.MaterialDialog
import dialogfragment.ConfirmDialogFragment
import errors.SettingsException
import io.reactivex.exceptions.Exceptions
import family.FamilyGroupUtils
import familyinfo.FamilyInfo
import groups.GroupManager
import invite.InviteHelper
import io.realm.Realm
import org.json.JSONObject
import product.FamilyProduct
import purchase.PurchaseHelper
import io.reactivex.Observable
import com.cyvabex.R
import threads.ThreadUtils
import vipinfo.VipInfo

object JTFamilyUtils {

    /**
     * Modifies a managed Realm object, so it must run inside a write transaction, as
     * acceptFamilyInvite does. If no call log matches imdnId, nothing changes. extraInfo must hold
     * a valid JSON object, or the JSONObject constructor throws.
     */
    fun markCallLogAccepted(imdnId: String, realm: Realm) {
        realm.where(CallLog::class.java).equalTo("imdnId", imdnId).findFirst()?.let { callLog ->
            val newData = JSONObject(callLog.extraInfo)
            newData.put("accepted", true)
            callLog.extraInfo = newData.toString()
        }
    }

    /**
     * Either being in a family or holding family VIP is enough.
     */
    fun canUseFamily(): Boolean {
        return FamilyInfo.isInFamily() || VipInfo.isFamilyVip()
    }

    fun acceptFamilyInvite(imdnId: String) {
        // A Realm instance can only be used on the thread that opened it, so this method must run
        // on the main thread.
        ThreadUtils.checkMainThread()
        RealmHelper.getInstance().executeTransaction { realm ->
            markCallLogAccepted(imdnId, realm)
        }
    }

    /**
     * Runs three steps in order: make sure an own family exists, make sure the user can use family
     * features, then confirm the invite. Any error, including cancelling or a failed purchase,
     * ends the chain as false.
     */
    fun addFamilyMemberObservable(fragment: Fragment, member: Person): Observable<Boolean> {
        ThreadUtils.checkMainThread()
        // The family lookup runs once, when this method is called, not when the result is
        // subscribed.
        return Observable.just(FamilyGroupUtils.getOwnFamilyGroup(RealmHelper.getInstance()) != null)
            .flatMap {
                confirmCreateFamily(fragment, it)
            }.flatMap {
                ensureVipSubscription(fragment, it)
            }.flatMap {
                buildAddMemberDialog(fragment, member, it)
            }.onErrorReturnItem(false)
    }

    private fun buildAddMemberDialog(fragment: Fragment, person: Person, it: Boolean): Observable<Boolean> {
        return MaterialDialog.MaterialDialogBuilder(fragment)
            .customPanel(object : ConfirmDialogCustomPanelFunction() {
                override fun createView(): View {
                    val binding: DialogAddFamilyMemberBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(fragment.requireContext()), R.layout.dialog_add_family_member, null, false
                    )
                    binding.message.text = fragment.getString(R.string.add_family_member_message, person.displayName)
                    binding.setPerson(person)
                    return binding.root
                }
            })
            .positive(fragment.getString(R.string.add))
            .negative(fragment.getString(R.string.cancel))
            .onPositiveClick(object : ConfirmDialogButtonClickFunction() {
                override fun onClick(fragment: ConfirmDialogFragment): Observable<Boolean> {
                    return Observable.just(fragment)
                        .doOnNext {
                            it.showProgress()
                            it.isCancelable = false
                        }
                        .map { FamilyGroupUtils.getOwnFamilyGroup(RealmHelper.getInstance()) }
                        .flatMap { serverGroup ->
                            sendFamilyInvite(fragment, person, serverGroup)
                        }
                        .doOnNext {
                            if (!it) {
                                fragment.hideProgress()
                                fragment.isCancelable = true
                            }
                        }
                }
            })
            .build()
            .show()
            .defaultIfEmpty(false)
            .toObservable()
    }

    private fun sendFamilyInvite(fragment: ConfirmDialogFragment, person: Person, serverGroup: ServerGroup): Observable<Boolean> {
        return InviteHelper.inviteMembers(fragment.requireContext(), serverGroup.groupId, serverGroup.groupName, listOf(person))
            .map {
                true
            }
    }

    private fun confirmCreateFamily(fragment: Fragment, hasOwnFamily: Boolean): Observable<Boolean> {
        if (hasOwnFamily) {
            return Observable.just(true)
        }
        return MaterialDialog.MaterialDialogBuilder(fragment)
            .message(fragment.getString(R.string.create_family_group_message))
            .positive(fragment.getString(R.string.create_family_group))
            .negative(fragment.getString(R.string.cancel))
            .onPositiveClick(object : ConfirmDialogButtonClickFunction() {
                override fun onClick(fragment: ConfirmDialogFragment): Observable<Boolean> {
                    // The initial false is ignored. It only starts the purchase-then-create
                    // sequence.
                    return Observable.just(false)
                        .flatMap { purchaseFamilyVipIfNeeded(fragment) }
                        .flatMap { createFamilyIfGranted(fragment, it) }
                }
            })
            .build().show()
            .defaultIfEmpty(false)
            .toObservable()
            .doOnNext {
                checkFamilyCreateConfirmed(it)
            }
    }

    private fun purchaseFamilyVipIfNeeded(fragment: ConfirmDialogFragment): Observable<Boolean> {
        // Already-entitled users skip the purchase. Otherwise the purchase offers both the Family
        // and PlatinumFamily products.
        if (canUseFamily()) {
            return Observable.just(true)
        }
        val family = FamilyProduct.Family
        return PurchaseHelper.purchase(
            fragment, FromUtils.formatFrom("family", "im"), source = "family", productId = family.productId,
            productIds = arrayOf(family.productId, FamilyProduct.PlatinumFamily.productId), showLoading = false
        ).map { purchaseResult ->
            purchaseResult.resultCode == Activity.RESULT_OK
        }
    }

    private fun createFamilyIfGranted(fragment: ConfirmDialogFragment, newGranted: Boolean): Observable<Boolean> {
        if (!newGranted) {
            return Observable.just(false)
        }
        return Observable.just(true)
            .doOnNext {
                fragment.showProgress()
                fragment.isCancelable = false
            }
            .flatMap { createFamily(fragment) }
            .doOnNext {
                if (!it) {
                    fragment.isCancelable = true
                    fragment.hideProgress()
                }
            }
    }

    private fun createFamily(fragment: ConfirmDialogFragment): Observable<Boolean> {
        // Users who are already in a family create a new one through a separate activity. Only
        // RESULT_OK counts as success.
        if (FamilyInfo.isInFamily()) {
            val intent = Intent()
                .setClassName(fragment.requireContext(), "com.zenrimex.cyvabex.ui.JTFamilyCreateNewFamilySupportActivity")
            return RxActivityResult.startForResult(fragment.requireActivity(), intent, "addFamilyMember")
                .flatMap { result: ActivityResult ->
                    Observable.just(result.resultCode == Activity.RESULT_OK)
                }
        }
        // A creation error shows a failure dialog and resolves to false instead of propagating.
        return GroupManager.createGroup(fragment.requireContext(), fragment.getString(R.string.family_group_name), "family", null)
            .map { true }
            .onErrorResumeNext { _: Throwable ->
                showCreateFamilyFailedDialog(fragment)
            }
    }

    private fun showCreateFamilyFailedDialog(fragment: ConfirmDialogFragment): Observable<Boolean> {
        return MaterialDialog.MaterialDialogBuilder(fragment)
            .title(fragment.getString(R.string.create_family_failed_title))
            .message(fragment.getString(R.string.create_family_failed_message))
            .positive(fragment.getString(R.string.ok))
            .build().show()
            .map { false }
            .defaultIfEmpty(false)
            .toObservable()
    }

    /**
     * Throwing here skips the later steps. The onErrorReturnItem in addFamilyMemberObservable then
     * turns it into false.
     */
    private fun checkFamilyCreateConfirmed(b: Boolean) {
        if (!b) {
            throw Exceptions.propagate(SettingsException("user has no own family group, and cancel to create family group"))
        }
    }

    private fun ensureVipSubscription(fragment: Fragment, it: Boolean): Observable<Boolean> {
        if (canUseFamily()) {
            return Observable.just(true)
        }

        return MaterialDialog.MaterialDialogBuilder(fragment)
            .message(fragment.getString(R.string.family_vip_required))
            .positive(fragment.getString(R.string.upgrade_now))
            .negative(fragment.getString(R.string.cancel))
            .build().show()
            .defaultIfEmpty(false)
            .toObservable()
            .flatMap {
                purchaseFamilyVip(fragment, it)
            }
    }

    private fun purchaseFamilyVip(fragment: Fragment, renewNow: Boolean): Observable<Boolean> {
        return if (renewNow) {
            val family = FamilyProduct.Family
            PurchaseHelper.purchase(
                fragment, FromUtils.formatFrom("family", "im"), source = "family", productId = family.productId,
                productIds = arrayOf(family.productId, FamilyProduct.PlatinumFamily.productId), showLoading = false
            )
                .map {
                    checkPurchaseSuccess(it)
                }
        } else {
            // Declining the upgrade is signalled as an error, so the whole add-member chain
            // resolves to false.
            Observable.error(SettingsException())
        }
    }

    /**
     * A non-OK purchase result becomes an error rather than false, so the invite dialog is never
     * shown.
     */
    private fun checkPurchaseSuccess(purchaseResult: PurchaseResult): Boolean {
        if (purchaseResult.resultCode != Activity.RESULT_OK) {
            throw Exceptions.propagate(SettingsException())
        }
        return true
    }
}
