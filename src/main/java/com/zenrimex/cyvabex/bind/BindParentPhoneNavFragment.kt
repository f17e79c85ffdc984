/*
 * Runs the parent-phone binding step: it ensures the user has Plus, starts SMS verification, and
 * registers a verifier that the SMS code screen calls back into. startBinding checks for Plus and
 * clears login state in the sign-up flow. On a successful startVerify, it registers the verifier
 * and navigates to the code screen. The verifier goes through dispatchVerify, which picks the
 * account path or the parent path. Both paths bind the phone, report through the screen's
 * callbacks, run follow-up sync steps and finish on the welcome screen.
 */
package com.zenrimex.cyvabex.bind

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.cyvabex.juskids.JuskidsResourceIds
import com.cyvabex.ui.AppUtils
import com.zenrimex.cyvabex.AccountHelper
import com.zenrimex.cyvabex.exception.MtcException
import com.zenrimex.cyvabex.friend.FriendManager
import com.zenrimex.cyvabex.plus.PlusHelper
import com.zenrimex.cyvabex.plus.PlusSignUpNavigator
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.rx.ParentPhoneRxApi
import com.zenrimex.cyvabex.rx.RxTransformers
import com.zenrimex.cyvabex.rx.SmsCodeRxApi
import com.zenrimex.cyvabex.rx.SocialAccountSync
import com.trello.rxlifecycle3.android.FragmentEvent
import com.zenrimex.cyvabex.tracker.BindTracker
import com.zenrimex.cyvabex.tracker.PurchaseTracker
import com.zenrimex.cyvabex.ui.signup.BaseSignUpFragment
import com.zenrimex.cyvabex.ui.signup.SignUpNavActivity
import com.zenrimex.cyvabex.ui.sms.VerifySmsCodeNavFragment
import com.zenrimex.cyvabex.utils.DeviceUtils2
import com.zenrimex.cyvabex.utils.PhoneUtils
import io.reactivex.Observable

class BindParentPhoneNavFragment : BaseSignUpFragment() {

    override fun isDismissible() = true

    /**
     * Skipping depends only on the device kind, so the same answer also drives the Skip item's
     * visibility in onPrepareOptionsMenu.
     */
    override fun isSkipAllowed() = DeviceUtils2.isChildDevice()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, neither onCreateOptionsMenu nor onPrepareOptionsMenu is called, and the
        // Skip item never appears.
        setHasOptionsMenu(true)
        BindTracker.start(context, "parentPhone")
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Menu.FIRST + 1, which is 2, is the Skip id that onPrepareOptionsMenu and
        // onOptionsItemSelected look up again, so all three must use the same id.
        menu.add(Menu.NONE, Menu.FIRST + 1, Menu.NONE, com.cyvabex.R.string.skip).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // The Skip item is shown only where skipping is allowed.
        menu.findItem(Menu.FIRST + 1).isVisible = isSkipAllowed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            Menu.FIRST + 1 -> {
                BindTracker.skip(context, "parentPhone")
                // Returning true marks the selection as handled, so super never sees the Skip id.
                findNavController().navigate(JuskidsResourceIds.id.action_skip)
                true
            }

            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onLeave() {
        BindTracker.leave(context, "parentPhone")
        super.onLeave()
    }

    override fun startBinding() {
        // A Plus user passes straight through. Any other user first goes through the Plus sign-up,
        // and the filter lets only true through, so a false result ends the chain before login
        // state is cleared or verification starts.
        Observable.just(PlusHelper.isPlusUser(context)).flatMap {
            if (it) {
                Observable.just(true)
            } else {
                val navigator = PlusSignUpNavigator(this)
                val from = PurchaseTracker.formatFrom("parentPhone", "signup")
                navigator.navigate(from, "/welcome/bindParentPhone")
            }
        }.filter { it }.doOnNext {
            // In the sign-up flow, the stored username is blanked and login state cleared before
            // verification begins.
            if (isSignUpFlow()) {
                AppUtils.putString(context, "username", "")
                AppUtils.clearLoginState(context)
            }
        }.doOnNext {
            BindTracker.complete(context, "parentPhone")
        }.doOnNext {
            // The first lambda is the success path, which goes on to the code screen. The second
            // lambda only records a failed verify.
            startVerify(displayPhone, null, {
                BindTracker.trackVerify(context, true, "parentPhone")
                // The verifier is registered before navigating, so it is already in place when the
                // code screen opens. That screen then drives verification through dispatchVerify.
                VerifySmsCodeNavFragment.register(object : VerifySmsCodeNavFragment.Companion.Verifier {

                    override fun verify(
                        fragment: VerifySmsCodeNavFragment,
                        smsCode: String,
                        smsLength: Int,
                        onVerifyStart: () -> Unit,
                        onVerifySuccess: () -> Unit,
                        onVerifyFail: (Throwable) -> Unit
                    ) {
                        dispatchVerify(fragment, smsCode, smsLength, onVerifyStart, onVerifySuccess, onVerifyFail)
                    }

                    // Skipping on the code screen is always allowed. The typed code is cleared
                    // first.
                    override fun canSkip(fragment: VerifySmsCodeNavFragment): Boolean {
                        fragment.clearInput()
                        return true
                    }
                })
                findNavController().navigate(
                    JuskidsResourceIds.id.action_verify_sms_code, bundleOf(
                        "arg_phone_number" to phoneNumber,
                        "arg_display_phone" to displayPhone,
                        // usage 1 during sign-up, 4 otherwise
                        "arg_usage" to if (isSignUpFlow()) 1 else 4,
                        "arg_type" to "parentPhone",
                        "arg_from" to "signup"
                    )
                )
            }, {
                BindTracker.trackVerify(context, false, "parentPhone")
            })
        }.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    private fun dispatchVerify(
        fragment: VerifySmsCodeNavFragment,
        smsCode: String,
        smsLength: Int,
        onVerifyStart: () -> Unit,
        onVerifySuccess: () -> Unit,
        onVerifyFail: (Throwable) -> Unit
    ) {
        // For example, a child device hosting this fragment in SignUpNavActivity takes
        // verifyAndBindAccount and binds with type 2. Any other host, or a non-child device, takes
        // verifyAndBindParent with type 3.
        if (isSignUpFlow()) {
            verifyAndBindAccount(fragment, smsCode, smsLength, onVerifyStart, onVerifySuccess, onVerifyFail)
        } else {
            verifyAndBindParent(fragment, smsCode, smsLength, onVerifyStart, onVerifySuccess, onVerifyFail)
        }
    }

    /**
     * This is evaluated on each call, so startBinding, the navigation arguments and dispatchVerify
     * each read the current host and device.
     */
    private fun isSignUpFlow() = context is SignUpNavActivity && DeviceUtils2.isChildDevice()

    private fun verifyAndBindAccount(
        fragment: VerifySmsCodeNavFragment,
        smsCode: String,
        smsLength: Int,
        onVerifyStart: () -> Unit,
        onVerifySuccess: () -> Unit,
        onVerifyFail: (Throwable) -> Unit
    ) {
        // The !! reads throw if nickname, CyvaBex id or password are missing from the arguments; a
        // missing birthday reads as 0.
        val nickname = requireArguments().getString("arg_nickname")!!
        val bd = requireArguments().getLong("arg_birthday")
        val cyvabexId = requireArguments().getString("arg_cyvabex_id")!!
        val password = requireArguments().getString("arg_password")!!
        // The bind phone combines the entered number with the new CyvaBex id, and the same value
        // goes to both the bind call and the verify call.
        val bindPhone = PhoneUtils.buildBindPhone(phoneNumber, cyvabexId)
        ParentPhoneRxApi.bind(
            fragment.activity, phoneNumber,
            smsCode, smsLength,
            2, "parentPhone", bindPhone
        ).flatMap {
            // The bind result is passed to verify together with the password from the sign-up
            // arguments.
            SmsCodeRxApi.verify(fragment.context, "parentPhone", bindPhone, password, it)
        }.doOnNext {
            // Success is reported as soon as verify emits, before the clear and sync steps, so the
            // code screen shows success even if a later step fails.
            onVerifySuccess()
        }.doOnError {
            // onVerifyFail runs before a message is chosen. These handlers see only errors from
            // bind and verify, not from the later steps.
            onVerifyFail(it)
        }.doOnError {
            when {
                // Connectivity is checked first, so with no network the network message is shown
                // whatever the error was.
                !AppUtils.isNetworkConnected(requireContext()) -> {
                    showMessage(getString(JuskidsResourceIds.string.Please_check_the_network_and_try_again), fragment)
                }

                else -> {
                    // 2: incorrect code, 3: code expired
                    when ((it as MtcException).code) {
                        2 -> {
                            showMessage(getString(JuskidsResourceIds.string.Incorrect_verification_code), fragment)
                        }

                        3 -> {
                            showMessage(getString(JuskidsResourceIds.string.Verification_code_expired_description), fragment)
                        }

                        else -> {
                            // Any other code is appended to the failure text. For example, code 5
                            // shows the failure text followed by " (code:5)".
                            showMessage(getString(JuskidsResourceIds.string.Verification_failed) + " (code:" + it.code + ")", fragment)
                        }
                    }
                }
            }
        }.flatMap {
            // Steps run in order and stop at the first failure. The CyvaBex id is saved only after
            // the social sync succeeds, and the profile is updated last.
            SmsCodeRxApi.clearLocal(fragment.context)
                .doOnNext { JTProfileManager.getInstance(context).updatePhone(phoneNumber) }
                .flatMap { SocialAccountSync.sync(cyvabexId) }
                .doOnNext { JTProfileManager.edit(context).setCyvabexId(cyvabexId).commit() }
                .flatMap { FriendManager.sync(fragment.requireContext(), phoneNumber) }
                .doOnNext { JTProfileManager.getInstance(context).updateProfile(nickname, bd) }
                .doOnNext { AccountHelper.refresh(context) }
        }.compose(RxTransformers.applySchedulers())
            .doOnNext {
                // This runs only when every step has emitted, so the welcome screen opens only
                // after bind, verify, sync and the profile update all succeed.
                openWelcomeScreen()
            }
            .onErrorResumeNext(Observable.empty())
            .doOnSubscribe {
                // Subscription reaches this operator before the upstream calls, so onVerifyStart
                // runs before the bind request.
                onVerifyStart()
            }
            .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    private fun verifyAndBindParent(
        fragment: VerifySmsCodeNavFragment,
        smsCode: String,
        smsLength: Int,
        onVerifyStart: () -> Unit,
        onVerifySuccess: () -> Unit,
        onVerifyFail: (Throwable) -> Unit
    ) {
        // The account already exists here, so the bind phone uses the CyvaBex id already in the
        // profile.
        val bindPhone = PhoneUtils.buildBindPhone(phoneNumber, JTProfileManager.getInstance(context).cyvabexId)
        ParentPhoneRxApi.bind(
            fragment.activity, phoneNumber,
            smsCode, smsLength,
            3, "parentPhone", bindPhone
        ).flatMap {
            // Instead of verifying with a password, the bind result is passed to a phone bind
            // under the same bind phone.
            SocialAccountSync.bindPhone(it, "parentPhone", bindPhone)
        }.doOnNext {
            // Reporting works as in the sign-up path: success once the phone is bound, and failure
            // callbacks and messages only for bind errors.
            onVerifySuccess()
        }.doOnError {
            onVerifyFail(it)
        }.doOnError {
            when {
                !AppUtils.isNetworkConnected(requireContext()) -> {
                    showMessage(getString(JuskidsResourceIds.string.Please_check_the_network_and_try_again), fragment)
                }

                else -> {
                    // 2: incorrect code, 3: code expired
                    when ((it as MtcException).code) {
                        2 -> {
                            showMessage(getString(JuskidsResourceIds.string.Incorrect_verification_code), fragment)
                        }

                        3 -> {
                            showMessage(getString(JuskidsResourceIds.string.Verification_code_expired_description), fragment)
                        }

                        else -> {
                            showMessage(getString(JuskidsResourceIds.string.Verification_failed) + " (code:" + it.code + ")", fragment)
                        }
                    }
                }
            }
        }.doOnNext {
            // The profile phone is updated only after the bind succeeds. The friend sync comes
            // after it, so a sync failure still leaves the phone updated.
            JTProfileManager.getInstance(fragment.context).updatePhone(phoneNumber)
        }.flatMap {
            FriendManager.sync(fragment.requireContext(), phoneNumber)
        }.compose(RxTransformers.applySchedulers())
            .doOnNext {
                openWelcomeScreen()
            }
            .onErrorResumeNext(Observable.empty())
            .doOnSubscribe {
                onVerifyStart()
            }
            .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    private fun openWelcomeScreen() {
        // This uses this fragment's nav controller, even though it is called from chains bound to
        // the code screen's lifecycle.
        findNavController().navigate(JuskidsResourceIds.id.action_welcome)
    }
}
