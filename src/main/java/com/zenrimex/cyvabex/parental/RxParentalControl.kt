/*
 * Runs the parental gate as an RxJava Observable<Boolean>, choosing a dialog chain by the
 * setNewPasscode flag and by the passcode stored in MMKV under "key_parent_passcode". With the
 * flag set, it only asks for a new passcode and confirms it. With nothing stored, it shows an
 * arithmetic challenge; if that errors, it shows a second challenge and then passcode creation.
 * Otherwise it verifies the stored passcode, and on failure routes through parent-account or phone
 * checks before clearing and replacing the passcode. Each chain ends in an unbounded retry(), so
 * any error restarts that chain from its first dialog.
 */
package com.zenrimex.cyvabex.parental

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.mmkv.MMKVUtils
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.rx.RxSchedulers
import com.zenrimex.cyvabex.ui.account.RxVerifyPhone
import com.zenrimex.cyvabex.vip.kids.KidsVipManager
import com.cyvabex.juskids.R
import com.cyvabex.ui.MtcDelegate
import io.reactivex.Observable
import io.reactivex.exceptions.Exceptions
import unnamed.FriendDialogs
import unnamed.ParentType

/**
 * Declares no members of its own; all behaviour is in the companion object and is called on the
 * class name.
 */
abstract class RxParentalControl {

    companion object {

        /**
         * 是否需要只设置新密码
         */
        @JvmOverloads
        fun request(
            fragment: Fragment,
            eventFrom: String = "legacy",
            setNewPasscode: Boolean = false
        ): Observable<Boolean> {
            // Uses the child fragment manager, so the dialogs attach under this fragment;
            // observeOn delivers the result and any error on the main thread, which requestImpl
            // alone does not do.
            return requestImpl(fragment.childFragmentManager, fragment.requireContext(), eventFrom, setNewPasscode)
                .observeOn(RxSchedulers.mainThread())
        }

        @JvmOverloads
        fun request(
            activity: FragmentActivity,
            eventFrom: String = "legacy",
            setNewPasscode: Boolean = false,
        ): Observable<Boolean> {
            return requestImpl(activity.supportFragmentManager, activity, eventFrom, setNewPasscode)
                .observeOn(RxSchedulers.mainThread())
        }

        /**
         * Builds the chain without choosing a scheduler. fm hosts each dialog, context supplies
         * strings and the bottom sheet, and eventFrom is handed unchanged to each Parental* dialog
         * and to bindParentPhone.
         */
        fun requestImpl(
            fm: FragmentManager,
            context: Context,
            eventFrom: String,
            setNewPasscode: Boolean
        ): Observable<Boolean> {
            // Checked before the stored passcode is read, so with the flag set no existing
            // passcode is verified.
            if (setNewPasscode) {
                // The passcode from the set dialog is handed to the confirm dialog; a false
                // confirmation becomes an error and retry() reopens the set dialog, so the user
                // loops until the two entries agree. The stored value changes only after a
                // successful confirmation.
                return ParentalPasscodeSetDialogFragment.ParentalPasscodeSetSubscribe(fm, eventFrom, false, true)
                    .flatMap { passcode ->
                        ParentalPasscodeConfirmDialogFragment.ParentalPasscodeConfirmSubscribe(fm, eventFrom, passcode)
                            .map { isSetNewPasscodeOk ->
                                if (!isSetNewPasscodeOk) {
                                    // Exceptions.propagate throws rather than returning, so the
                                    // doOnNext below is skipped and the error reaches retry().
                                    Exceptions.propagate(JTException("set new passcode fail"))
                                }
                                // The emitted value is always true; the confirm dialog's own value
                                // only chooses between success and error.
                                true
                            }
                            .doOnNext { parentalPasscode = passcode }
                    }.retry()
            }
            // 没有passcode
            val passcodeForVerify = parentalPasscode
            // The getter returns an empty string when nothing is stored, so this branch covers a
            // first run and any state after the key was removed.
            if (passcodeForVerify.isEmpty()) {
                // The fourth argument is true only when getLoggedUser() returns an empty string.
                // Whatever this first challenge emits goes straight to the caller; an error from
                // it switches to the recovery chain below.
                return ParentalArithmeticDialogFragment.ParentalArithmeticAnswerSubscribe(
                    fm,
                    eventFrom,
                    false,
                    MMKVUtils.getLoggedUser().isEmpty()
                ).onErrorResumeNext { throwable: Throwable ->
                    // 答题后设置新passcode
                    ParentalArithmeticDialogFragment.ParentalArithmeticAnswerSubscribe(
                        fm,
                        eventFrom,
                        true,
                        true
                    ).flatMap {
                        // After the second challenge emits, the user must create and confirm a
                        // passcode; the inner retry() reopens the set dialog on a mismatch without
                        // repeating the challenge. firstOrError() below keeps only the first
                        // result and turns an empty completion into an error, which the outer
                        // retry() answers by restarting at the first challenge.
                        ParentalPasscodeSetDialogFragment.ParentalPasscodeSetSubscribe(fm, eventFrom, true, true)
                            .flatMap { passcode ->
                                ParentalPasscodeConfirmDialogFragment.ParentalPasscodeConfirmSubscribe(fm, eventFrom, passcode)
                                    .map { isSetNewPasscodeOk ->
                                        if (!isSetNewPasscodeOk) {
                                            Exceptions.propagate(JTException("set new passcode fail"))
                                        }
                                        true
                                    }
                                    .doOnNext { parentalPasscode = passcode }
                            }.retry()
                    }.firstOrError()
                        .toObservable()
                }.retry()
            }
            // 校验passcode
            return ParentalPasscodeVerifyDialogFragment.ParentalPasscodeVerifySubscribe(fm, eventFrom, passcodeForVerify)
                .onErrorResumeNext { throwable: Throwable ->
                    val phoneNumber =  MMKVUtils.getLoggedUser()
                    // With no logged-in user, a failed passcode falls back to an arithmetic
                    // challenge whose first result is returned as is; the stored passcode is left
                    // unchanged.
                    if (phoneNumber.isEmpty()) { // 未注册账号
                        return@onErrorResumeNext ParentalArithmeticDialogFragment.ParentalArithmeticAnswerSubscribe(
                            fm,
                            eventFrom,
                            true,
                            true
                        ).firstOrError().toObservable()
                    }
                    // 校验通过后清除旧passcode并设置新passcode
                    Observable.just(false).flatMap {
                        // Unchecked cast. The list size decides between offering a choice and
                        // going straight to a single method.
                        val verifyTypeList = FriendDialogs.getParentTypes() as List<ParentType>
                        if (verifyTypeList.size > 1) {
                            // The sheet's selection is compared with
                            // ParentType.ParentAccount.ordinal, so it is treated as an integer
                            // index; any other index takes the phone branch.
                            return@flatMap ProHelper.getInstance().showVerifyBottomSheetDialog(
                                context,
                                fm,
                                context.getString(R.string.Choose_the_way_to_reset_parental_passcode),
                                verifyTypeList
                            ).firstOrError()
                                .toObservable()
                                .flatMap { verifyType ->
                                    val parentPhone = JTProfileManager.getInstance().parentPhone
                                    // Read once per selection and captured by the lambdas below,
                                    // so it fixes which branch handles a failed account request.
                                    val isParentPhoneEmpty = parentPhone.isNullOrEmpty()
                                    if (verifyType == ParentType.ParentAccount.ordinal) {
                                        // 通过parent account校验或者绑定parent account
                                        val requestParentAccountObservable = if (isParentPhoneEmpty) ProHelper.getInstance().requestParentAccount(
                                            fm,
                                            "parentAccountAdd",
                                            !KidsVipManager.isKidsVip(), -1, -1, null
                                        ) else ProHelper.getInstance().requestParentAccount(
                                            fm,
                                            "parentAccountForgotPasscode"
                                        )
                                        // With no parent phone, the request runs as
                                        // "parentAccountAdd" with the extra arguments; with one,
                                        // as "parentAccountForgotPasscode".
                                        return@flatMap requestParentAccountObservable
                                            .flatMap { verifyPhoneOk ->
                                                if (verifyPhoneOk) {
                                                    return@flatMap Observable.just(true)
                                                }
                                                // A failed or cancelled check becomes an error only
                                                // when a parent phone exists; retry() then returns
                                                // the user to the passcode verify dialog.
                                                if (!isParentPhoneEmpty) {
                                                    throw Exceptions.propagate(JTException("verify parent account fail/cancel"))
                                                }
                                                // With no parent phone, a failed account request
                                                // shows an informational dialog and then completes
                                                // without emitting, so the passcode is not reset and
                                                // the caller's stream completes with no value.
                                                RxBasicConfirmDialog.Builder(fm)
                                                    .setTitle(
                                                        context.getString(
                                                            R.string.Parental_passcode_forgot_cancel_bind_title_format,
                                                            context.getString(R.string.Parent_account),
                                                            MtcDelegate.getAppName(context)
                                                        )
                                                    )
                                                    .setMessage(context.getString(R.string.Parental_passcode_forgot_cancel_bind_summary))
                                                    .setPositiveButtonText(context.getString(R.string.OK))
                                                    .build()
                                                    .request()
                                                    .flatMap { Observable.empty<Boolean>() }
                                            }
                                    } else {
                                        // No parent phone on record: bindParentPhone runs a
                                        // challenge and a phone binding instead of verifying an
                                        // existing number.
                                        if (isParentPhoneEmpty) {
                                            return@flatMap bindParentPhone(fm, context, eventFrom)
                                        }
                                        // 通过parent phone校验
                                        return@flatMap RxVerifyPhone.request(fm, 3)
                                            .map { verifyOk ->
                                                if (verifyOk != true) {
                                                    // Anything but true, null included, counts as
                                                    // failure; the error restarts the flow at the verify
                                                    // dialog through retry().
                                                    throw Exceptions.propagate(JTException("verify parent phone fail/cancel"))
                                                }
                                                true
                                            }
                                    }
                                }
                        }
                        // Reached when the list has at most one entry; that first entry alone
                        // picks the method, compared as an enum value here rather than by ordinal.
                        if (verifyTypeList[0] == ParentType.ParentAccount) {
                            // subscribeOn makes the account request's subscription happen on the
                            // main thread.
                            return@flatMap ProHelper.getInstance().requestParentAccount(fm, "parentAccountForgotPasscode")
                                .subscribeOn(RxSchedulers.mainThread())
                                .map { verifyOk ->
                                    if (!verifyOk) {
                                        throw Exceptions.propagate(JTException("verify parent account fail/cancel"))
                                    }
                                    true
                                }
                        }
                        // Any first entry other than ParentAccount uses phone verification, with
                        // the same argument 3 as the multi-choice path.
                        RxVerifyPhone.request(fm, 3)
                            .subscribeOn(RxSchedulers.mainThread())
                            .map { verifyOk ->
                                if (verifyOk != true) {
                                    throw Exceptions.propagate(JTException("verify parent phone fail/cancel"))
                                }
                                true
                            }
                    }
                        .doOnNext { MMKVUtils.remove("key_parent_passcode") }
                        .flatMap {
                            // Runs only after a successful verification, once the doOnNext above
                            // has removed the old passcode. Errors from the set or confirm dialog
                            // are absorbed by the inner retry(), so the user stays in passcode
                            // creation until a pair matches.
                            ParentalPasscodeSetDialogFragment.ParentalPasscodeSetSubscribe(fm, eventFrom, false, false)
                                .flatMap { passcode ->
                                    ParentalPasscodeConfirmDialogFragment.ParentalPasscodeConfirmSubscribe(fm, eventFrom, passcode)
                                        .map { isSetNewPasscodeOk ->
                                            if (!isSetNewPasscodeOk) {
                                                Exceptions.propagate(JTException("set new passcode fail"))
                                            }
                                            true
                                        }
                                        .doOnNext { parentalPasscode = passcode }
                                }.retry()
                        }
                }
                .retry()
        }

        /**
         * Backed by MMKV on every access: the getter reads on each call and yields "" when the key
         * is absent, and the setter writes at once. requestImpl reads it once per call, so retries
         * of the verify chain compare against the value read when the chain was built.
         */
        var parentalPasscode: String
            get() = MMKVUtils.getString("key_parent_passcode", "")
            set(value) {
                MMKVUtils.setString("key_parent_passcode", value)
            }

        /**
         * Used when a non-account method is chosen but no parent phone is bound. Emits true when
         * binding succeeds; otherwise it shows an explanatory dialog and completes without a
         * value, leaving the passcode in place.
         */
        fun bindParentPhone(
            fm: FragmentManager,
            context: Context,
            eventFrom: String,
        ): Observable<Boolean> {
            // firstOrError() keeps only the challenge's first result; an empty completion becomes
            // an error that the caller's retry() answers by restarting at the verify dialog.
            return ParentalArithmeticDialogFragment.ParentalArithmeticAnswerSubscribe(
                fm,
                eventFrom,
                true,
                true
            ).firstOrError()
                .toObservable()
                .flatMap {
                    // Argument 1 is passed as is to RxVerifyPhone, unlike 3 in the verify paths;
                    // subscribeOn makes the subscription happen on the main thread.
                    RxVerifyPhone.request(fm, 1)
                        .subscribeOn(RxSchedulers.mainThread())
                        .flatMap {
                            // Null and false both count as not bound, since the check is against
                            // true.
                            if (it == true) {
                                return@flatMap Observable.just(true)
                            }
                            // The confirm dialog's own result is discarded; flatMap to empty
                            // completes the stream after it, so the reset chain sees no item and
                            // no new passcode is set.
                            return@flatMap RxBasicConfirmDialog.Builder(fm)
                                .setTitle(
                                    context.getString(
                                        R.string.Parental_passcode_forgot_cancel_bind_title,
                                        MtcDelegate.getAppName(context)
                                    )
                                )
                                .setMessage(context.getString(R.string.Parental_passcode_forgot_cancel_bind_summary))
                                .setPositiveButtonText(context.getString(R.string.OK))
                                .build()
                                .request()
                                .flatMap { Observable.empty<Boolean>() }
                        }
                }
        }
    }
}
