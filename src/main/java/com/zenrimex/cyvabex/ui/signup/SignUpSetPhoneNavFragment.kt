/*
 * Runs the phone step of sign-up: when data loads it requests an SMS code for the current phone,
 * retrying some failures, then either shows that the number is already registered or, after the
 * user confirms, opens the SMS verify page. Before navigating it registers a callback object on
 * VerifySmsCodeNavFragment, so the verify page hands the entered code back to startVerify here. A
 * successful check stores the channel and phone in the activity-scoped SignUpViewModel and moves
 * on from the verify page. The same view model carries a dialog result that reopens the
 * already-registered dialog when it is 1.
 */
package com.zenrimex.cyvabex.ui.signup

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.zenrimex.cyvabex.sms.VerifySmsCodeNavFragment
import ff.RxSchedulers
import ff.SmsRepository
import gf.b_2
import mc.AlertDialogs
import mf.SmsVerifier
import com.cyvabex.R
import pg.BaseNavFragment
import pg.SignUpViewModel
import pk.l
import pk.o_2
import sh.AudioHelper
import vc.Analytics
import vk.g_2
import com.zenrimex.cyvabex.exception.JTException

class SignUpSetPhoneNavFragment : BaseNavFragment() {

    /**
     * Fetched from the activity's ViewModelProvider, so the fragments of one activity share a
     * single SignUpViewModel. The first access comes in onCreate, while the fragment is attached,
     * as requireActivity needs.
     */
    private val viewModel by lazy { createViewModel() }

    private fun createViewModel(): SignUpViewModel {
        return ViewModelProvider(requireActivity()).get(SignUpViewModel::class.java)
    }

    override fun getClassName() = "SignUpSetPhoneNavFragment"

    override fun getTrackFrom() = "signUpSetPhone"

    /**
     * Holds the phone last passed to AudioHelper.track, so repeated onInitData calls for the same
     * number track it only once.
     */
    private var lastPhone: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Analytics.logPageShow("phone")
        viewModel.dialogResult.observe(this) { onDialogResult(it) }
    }

    override fun getTitleText(): String {
        return getString(R.string.Sign_up)
    }

    override fun getSubtitle(): String {
        return getString(R.string.Tell_us_Youphone_how_tolocate_you_to_add_you_your_friends)
    }

    override fun onHide() {
        Analytics.logPageHide("phone")
        super.onHide()
    }

    override fun onInitData() {
        if (lastPhone != phone) {
            AudioHelper.track(context, "phone", phone)
            AudioHelper.flush(context)
            lastPhone = phone
        }
        // Retries up to 5 times on error codes 6 and 57611 while AudioHelper is enabled
        val retry = object : g_2<l<Throwable>, o_2<*>> {
            // One counter per onInitData call, shared by every error of that request, whatever its
            // code.
            private var currRetryCount = 0

            override fun apply(throwableObservable: l<Throwable>): o_2<*> {
                return throwableObservable.g0 { decideRetry(it) }
            }

            private fun decideRetry(throwable: Throwable): o_2<Any> {
                val code = (throwable as JTException).code()
                // The post-increment raises the counter on every call, even when the code check
                // then fails. The fifth call sees 4 and may retry; the sixth sees 5 and stops.
                return if (currRetryCount++ < 5 &&
                    (code == 6 || code == 57611) &&
                    AudioHelper.isEnabled()
                ) {
                    l.v0<Any>(true)
                } else {
                    l.a0<Any>(throwable)
                }
            }
        }
        SmsRepository.sendSmsCode("phone", phone)
            .X0(retry)
            .T { onPhoneChecked(it) }
            .R { showSendError(it) }
            .J0(l.Z())
            .U { showProgress() }
            .N { dismissProgress() }
            .s(this.bindUntilEvent<Any>(b_2.DESTROY_VIEW))
            .f1()
    }

    private fun onPhoneChecked(errorCode: Int?) {
        // A result of 0 shows the already-registered dialog instead of the confirm prompt. Any
        // other value, null included, opens the prompt with displayPhone: confirming opens the
        // verify page, and cancelling only logs loading as false.
        if (errorCode == 0) {
            showErrorDialog()
            return
        }
        Analytics.logSendStart("phone")
        withLoading(displayPhone, onConfirm = { openVerifyPage() }, onCancel = { hideLoading() }).f1()
    }

    private fun openVerifyPage() {
        Analytics.setLoading(true, "phone")
        // The listener is set before navigate, so the verify page can call back into this
        // fragment. onVerify forwards the code to startVerify, and onPrepare builds the page's
        // error dialog and returns true.
        VerifySmsCodeNavFragment.setVerifyListener(object : VerifySmsCodeNavFragment.Companion.Callbacks() {
            override fun onPrepare(fragment: VerifySmsCodeNavFragment): Boolean {
                val dialog = fragment.buildVerifyErrorDialog()
                dialog.f1()
                return true
            }

            override fun onVerify(
                fragment: VerifySmsCodeNavFragment,
                smsCode: String,
                smsCodeTypeList: List<String?>,
                onVerifyStart: () -> Unit,
                onVerifySuccess: () -> Unit,
                onVerifyFail: (Throwable) -> Unit
            ) {
                startVerify(
                    fragment,
                    smsCode,
                    smsCodeTypeList,
                    onVerifyStart,
                    onVerifySuccess,
                    onVerifyFail
                )
            }
        })
        navigate(
            R.id.action_verify_sms_code, bundleOf(
                "arg_phone_number" to phone,
                "arg_display_phone" to displayPhone,
                "arg_usage" to SmsVerifier.USAGE_SIGN_UP,
                "arg_type" to "phone",
                "arg_from" to "signup"
            )
        )
    }

    private fun hideLoading() {
        Analytics.setLoading(false, "phone")
    }

    private fun showSendError(throwable: Throwable) {
        // With AudioHelper enabled the message shows the JTException code; for example, a failure
        // with code 6 after the retries shows the R_D9 text followed by (code:6). Otherwise a
        // fixed text is shown without the code.
        if (AudioHelper.isEnabled()) {
            showMessage(
                "${getString(R.string.R_D9)} (code:${(throwable as JTException).code()})"
            )
        } else {
            showMessage(
                getString(R.string.phone_used_verify_fail)
            )
        }
    }

    private fun onDialogResult(dialogResult: Int?) {
        // The value is reset to 0 after the dialog is shown, so a stored 1 is not acted on again
        // if the observer runs once more.
        if (dialogResult == 1) {
            showErrorDialog()
            viewModel.resetDialogResult(0)
        }
    }

    fun startVerify(
        fragment: VerifySmsCodeNavFragment,
        code: String,
        smsCodeTypeList: List<String?>,
        onVerifyStart: () -> Unit,
        onVerifySuccess: () -> Unit,
        onVerifyFail: (Throwable) -> Unit
    ) {
        // Work is bound to the verify page's view, not this one, since that page is on screen
        // while the code is checked. The caller's start, success and fail callbacks are chained
        // ahead of this fragment's own message and navigation handlers.
        SmsVerifier.verify(fragment.activity, phone, code, smsCodeTypeList)
            .s(RxSchedulers.ioToMain())
            .T { onVerifySuccess() }
            .R { onVerifyFail(it) }
            .R { showVerifyError(fragment, it) }
            .T { navigateToVerify(fragment, it) }
            .J0(l.Z())
            .U { onVerifyStart() }
            .s(fragment.bindUntilEvent(b_2.DESTROY_VIEW))
            .f1()
    }

    private fun showVerifyError(fragment: VerifySmsCodeNavFragment, throwable: Throwable) {
        if (!AudioHelper.isEnabled()) {
            showVerifyMessage(getString(R.string.phone_used_verify_fail), fragment)
            return
        }
        // Code 3 gets the wrong-code message; every other code gets the too-frequent message.
        if ((throwable as JTException).code() == 3) {
            showVerifyMessage(getString(R.string.Verification_failed_Please_try_again_or_resend_code), fragment)
        } else {
            showVerifyMessage(getString(R.string.Request_too_frequently_PleaseTry_again_later), fragment)
        }
    }

    private fun navigateToVerify(fragment: VerifySmsCodeNavFragment, verified: Boolean) {
        // Channel and phone go into the shared view model before navigating, so later sign-up
        // steps can read them. The back destination points at this phone step.
        viewModel.setChannel("phone")
        viewModel.setPhone(phone)
        fragment.navigate(
            R.id.action_sms_code_verified, bundleOf(
                "arg_from" to "signup",
                "arg_back_destination_id" to R.id.signUpSetPhoneNavFragment
            )
        )
    }

    fun showErrorDialog() {
        // The dialog cannot be cancelled, so only the Got it button closes it.
        AlertDialogs.Builder(this)
            .title(getString(R.string.You_are_ready_been_registed))
            .message("$displayPhone ${getString(R.string.have_bean_registed_try_to_log_in_or_chage_another_number)}")
            .positive(getString(R.string.Got_it))
            .notCancelable()
            .build()
            .f1()
    }
}
