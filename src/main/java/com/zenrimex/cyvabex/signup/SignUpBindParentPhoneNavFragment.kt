/*
 * Runs the sign-up step that collects a parent's phone number, checks the purchase entitlement,
 * validates the number and hands off to SMS code verification, which binds the number to the
 * account. didContinue builds one Rx chain: an entitlement check or purchase flow, then phone
 * parsing, then either a confirm dialog or an invalid-number dialog, each of which can end in
 * navigation. Before it opens the verification screen, it installs a static method config on
 * VerifySmsCodeNavFragment whose onVerify calls back into this fragment's bindParentPhoneNumber.
 * inputPhone is the shared state: didContinue writes it, and both the navigation bundle and the
 * bind call read it, so verification relies on a prior successful parse. Each chain is disposed
 * when its own fragment's view is destroyed.
 */
package com.zenrimex.cyvabex.signup

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.zenrimex.cyvabex.base.BaseNavFragment
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.events.PurchaseTracker
import com.zenrimex.cyvabex.events.SignUpLoginTracker
import com.zenrimex.cyvabex.events.newParentPhone
import com.zenrimex.cyvabex.events.newParentPhoneResult
import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.rx.RxMtcUe
import com.zenrimex.cyvabex.rx.appStartTransformer
import com.trello.rxlifecycle3.android.FragmentEvent
import com.zenrimex.cyvabex.sms.RxAuthCode
import com.zenrimex.cyvabex.sms.VerifySmsCodeNavFragment
import com.zenrimex.cyvabex.ui.signup.PhoneNavFragment
import com.zenrimex.cyvabex.utils.MtcExtUtils
import com.zenrimex.cyvabex.utils.getPropPhone
import com.zenrimex.cyvabex.vip.JTRxVipPurchase
import com.zenrimex.cyvabex.vip.isBindPhoneGranted
import com.cyvabex.juskids.R
import com.cyvabex.ui.MtcDelegate
import io.reactivex.Observable

/**
 * Builds on PhoneNavFragment, supplying the texts and tracking keys for the parent-phone step and
 * replacing its continue and back handling.
 */
class SignUpBindParentPhoneNavFragment : PhoneNavFragment() {

    override fun getTitleText(): String {
        return getString(R.string.parent_phone_number)
    }

    override fun getSubTitleText(): String {
        return getString(R.string.bind_parent_phone_summary)
    }

    override fun getClassName(): String {
        return "SignUpBindParentPhoneNavFragment"
    }

    override fun getTrackFrom(): String {
        return "bindParentPhone"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Page-view tracking runs in onCreate, so it fires again whenever the fragment is
        // recreated.
        SignUpLoginTracker.signUpVerifyPhonePage("parentPhone")
        newParentPhone("signup")
    }

    override fun onViewCreatedNav(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedNav(view, savedInstanceState)
        // Set after super so that the base class finishes its own view setup before this binding
        // flag is changed.
        binding.skipVerifyPhone = true
    }

    override fun didContinue() {
        // The entitlement is read once, when Continue is pressed; if it is granted, true passes
        // straight on and no purchase flow is started.
        Observable.just(isBindPhoneGranted())
                .flatMap { bindPhoneGranted ->
                    if (bindPhoneGranted) {
                        Observable.just(true)
                    } else {
                        JTRxVipPurchase(this)
                                .launchPurchaseFlow(PurchaseTracker.formatFrom("parentPhone", "signup"), null, false, true)
                                .doOnNext {
                                    // A result of 3 is the skip path from the paywall and
                                    // navigates to choose style here; the map below turns it into
                                    // false, so the filter drops it and no phone parsing follows.
                                    if (it.result == 3) {
                                        // 绑定家长手机号 skip，景点：付费墙
                                        SignUpLoginTracker.signUpVerifyPhoneSkip("parentPhone")
                                        newParentPhoneResult("signup", "skip")
                                        navigate(R.id.action_sign_up_bind_parent_phone_to_choose_style)
                                    }
                                }
                                .map {
                                    // Only a result of 1 counts as a successful purchase; every
                                    // other result is filtered out, so the chain ends without
                                    // continuing.
                                    it.result == 1
                                }
                                .filter {
                                    it
                                }
                                .doOnNext {
                                    SignUpLoginTracker.signUpVerifyPhoneContinue("parentPhone") // 非付费模式购买成功
                                }
                                .doOnSubscribe {
                                    // Fires when the purchase flow is subscribed, so the paywall
                                    // is logged before any result arrives.
                                    SignUpLoginTracker.signUpVerifyPhoneNoPremium("parentPhone") // 非付费模式弹出付费窗
                                }
                    }
                }
                .map {
                    // The upstream value is ignored; parsing countryCode and phone decides the
                    // branch, and a JTException maps to false, which leads to the invalid-number
                    // dialog.
                    try {
                        inputPhone = getPropPhone(countryCode, phone)
                        true
                    } catch (e: JTException) {
                        false
                    }
                }
                .flatMap {
                    if (it) {
                        SignUpLoginTracker.signUpPhoneConfirmPage("parentPhone") // 点击continue后拨打手机号
                        // The dialog's emissions are not used downstream; all the work happens in
                        // onOk and onCancel. onOk installs the verify config first and then
                        // navigates with inputPhone, the display number, USAGE_ADD_BIND and
                        // arg_show_skip true, so the code screen offers a skip.
                        rxShowConfirmVerifyDialog(
                                displayPhoneNumber,
                                onOk = {
                                    SignUpLoginTracker.signUpPhoneConfirmAction( // 输入正确手机号点击call me
                                            true,
                                            "parentPhone"
                                    )
                                    SignUpLoginTracker.newPhoneRemindAction(
                                            "phoneVerification",
                                            "ok",
                                    )
                                    VerifySmsCodeNavFragment.setMethodConfig(object : VerifySmsCodeNavFragment.Companion.OnMethodConfig() {
                                        // This object is stored statically and captures this
                                        // fragment, so code verification on the next screen runs
                                        // through onVerifySmsCode here.
                                        override fun onVerify(
                                                fragment: VerifySmsCodeNavFragment,
                                                smsCode: String,
                                                smsCodeTypeList: List<Int>,
                                                onVerifyStart: () -> Unit,
                                                onVerifySuccess: () -> Unit,
                                                onVerifyFail: (throwable: Throwable) -> Unit
                                        ) {
                                            onVerifySmsCode(
                                                    fragment,
                                                    smsCode,
                                                    smsCodeTypeList,
                                                    onVerifyStart,
                                                    onVerifySuccess,
                                                    onVerifyFail
                                            )
                                        }

                                        // Returning true after showing the change-number dialog
                                        // means the verification screen's back press is handled
                                        // there rather than popping the screen.
                                        override fun onBack(fragment: VerifySmsCodeNavFragment): Boolean {
                                            fragment.showChangePhoneNumberDialog()
                                            return true
                                        }

                                        // Skipping from the code screen records the skip and
                                        // navigates with the verification fragment, whose graph
                                        // owns that action id.
                                        override fun onSkip(fragment: VerifySmsCodeNavFragment) {
                                            newParentPhoneResult("signup", "skip")
                                            fragment.navigate(R.id.action_sign_up_verify_sms_code_to_choose_style)
                                        }
                                    })
                                    navigate(
                                            R.id.action_sign_up_bind_parent_phone_to_verify_sms_code,
                                            bundleOf(
                                                    "arg_phone_number" to inputPhone,
                                                    "arg_display_phone" to displayPhoneNumber,
                                                    "arg_usage" to RxAuthCode.USAGE_ADD_BIND,
                                                    "arg_type" to "parentPhone",
                                                    "arg_from" to "signup",
                                                    "arg_show_skip" to true
                                            )
                                    )
                                },
                                onCancel = {
                                    SignUpLoginTracker.signUpPhoneConfirmAction( // 输入正确手机号不点击call me
                                            false,
                                            "parentPhone"
                                    )
                                    SignUpLoginTracker.newPhoneRemindAction(
                                            "phoneVerification",
                                            "change",
                                    )
                                }
                        )
                                .doOnSubscribe {
                                    // Logs the confirm page when the dialog chain is subscribed,
                                    // which happens before the user answers.
                                    SignUpLoginTracker.newPhoneRemindPage("phoneVerification")
                                }
                    } else {
                        // The positive button (Retype) emits true and the negative button (Verify
                        // later) emits false; the dialog cannot be dismissed, so one of the two is
                        // chosen.
                        RxBasicConfirmDialog.Builder(this)
                                .setTitle(getString(R.string.Phone_number_is_invalid))
                                .setMessage(getString(R.string.Do_you_want_to_retype_the_number))
                                .setPositiveButtonText(getString(R.string.Retype))
                                .setNegativeButtonText(getString(R.string.Verify_later))
                                .setCuteTopIconRes(R.drawable.ic_custom_toast_error_kids)
                                .setCancelable(false)
                                .build()
                                .request()
                                .doOnNext {
                                    // 输入手机号验证之前，见弹窗（手机号格式不正确），记录 Retype、Verify later，景点：手机号确认
                                    SignUpLoginTracker.newPhoneRemindAction(
                                        "phoneInvalid",
                                        if (it) "retype" else "later"
                                    )
                                }
                                .filter {
                                    // Only Verify later continues; Retype ends the chain so the
                                    // user stays on this screen to edit the number.
                                    !it
                                }
                                .doOnNext {
                                    newParentPhoneResult("signup", "skip")
                                    // Dialog errors are swallowed after this point, so a failure
                                    // simply leaves the user on this step.
                                    navigate(R.id.action_sign_up_bind_parent_phone_to_choose_style)
                                }
                                .onErrorResumeNext(Observable.empty<Boolean>())
                                .doOnSubscribe {
                                    // 输入手机号格式错误，见弹窗（手机号格式不正确），景点：手机号确认
                                    SignUpLoginTracker.newPhoneRemindPage("phoneInvalid")
                                }
                    }
                }
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe()
    }

    /**
     * Called from the installed config's onVerify and forwards every argument unchanged.
     */
    fun onVerifySmsCode(
            fragment: VerifySmsCodeNavFragment,
            smsCode: String,
            smsCodeTypeList: List<Int>,
            onVerifyStart: () -> Unit,
            onVerifySuccess: () -> Unit,
            onVerifyFail: (throwable: Throwable) -> Unit
    ) {
        bindParentPhoneNumber(
                fragment,
                smsCode,
                smsCodeTypeList,
                onVerifyStart,
                onVerifySuccess,
                onVerifyFail
        )
    }

    fun bindParentPhoneNumber(
            fragment: VerifySmsCodeNavFragment,
            smsCode: String,
            smsCodeTypeList: List<Int>,
            onVerifyStart: () -> Unit,
            onVerifySuccess: () -> Unit,
            onVerifyFail: (throwable: Throwable) -> Unit
    ) {
        // The relationship account id is derived from the parsed inputPhone and the current
        // profile's cyvabexId, and it is passed to both the code check and the bind call.
        val parentPhoneId = MtcExtUtils.formatParentPhoneAccountId(
                inputPhone,
                JTProfileManager.getInstance().cyvabexId
        )
        // The code is verified first; its emitted value feeds the bind call, so no binding happens
        // unless verification succeeds.
        RxAuthCode.verifyAuthCode(
                        fragment.activity,
                        inputPhone,
                        smsCode,
                        smsCodeTypeList,
                        3,
                        "parentPhone",
                        parentPhoneId
                )
                .flatMap {
                    RxMtcUe.Mtc_UeBindRelationshipX(it, "parentPhone", parentPhoneId)
                }
                .doOnNext {
                    // onVerifySuccess runs before the profile is updated and before navigation, so
                    // the verification screen hears about success first.
                    onVerifySuccess()
                }
                .doOnError {
                    // The first error handler only informs the verification screen; the next one
                    // chooses the dialog to show.
                    onVerifyFail(it)
                }
                .doOnError {
                    // A missing network takes precedence, so the error's reason code is not
                    // examined in that case.
                    if (!MtcDelegate.checkNet()) {
                        showFailDialog(getString(R.string.Please_check_the_network_and_try_again), fragment)
                        return@doOnError
                    }
                    // Reason 2 shows incorrect code, reason 3 shows expired code, and any other
                    // reason shows a generic message with the code appended, for example
                    // "(code:5)".
                    when (((it as JTException).reason)) {
                        2 -> showFailDialog(getString(R.string.Incorrect_verification_code), fragment)
                        3 -> showFailDialog(getString(R.string.Verification_code_expired_description), fragment)
                        else -> showFailDialog(getString(R.string.Service_temporarily_unavailable) + " (code:" + it.reason + ")", fragment)
                    }
                }
                .doOnNext {
                    // The parent phone is stored on the profile only after both verification and
                    // binding succeed.
                    JTProfileManager.getInstance().parentPhone = inputPhone
                }
                .compose(appStartTransformer())
                .doOnNext {
                    // Navigation happens after appStartTransformer, and the onErrorResumeNext that
                    // follows turns failures into an empty completion, since the dialogs above
                    // have already reported them.
                    bindOk(fragment)
                }
                .onErrorResumeNext(Observable.empty())
                .doOnSubscribe {
                    // onVerifyStart fires on subscription, before the network call starts.
                    onVerifyStart()
                }
                .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe()
    }

    /**
     * Navigates with the fragment passed in, normally the verification screen, because the action
     * id belongs to that screen's graph.
     */
    fun bindOk(fragment: BaseNavFragment) {
        newParentPhoneResult("signup", "ok")
        fragment.navigate(R.id.action_sign_up_verify_sms_code_to_choose_style)
    }

    override fun onBackPressedNav(): Boolean {
        // Returns true for every back press, and this override does nothing else.
        return true
    }
}
