/*
 * Checks a parental passcode typed into the page inherited from ParentalPasscodeDialogFragment
 * against the passcode read from ParentControlHelper on the first submit. A wrong entry updates
 * the page state and leaves the result at STATE_UNVERIFIED. A match stores 1, then either reports
 * it at once through resultCallback (when the arguments ask for parent account verification and a
 * callback is set) or calls focusInputDelayed. Whatever result is held is reported again when the
 * dialog is dismissed. onViewCreated wires throttled clicks and hides the passcodeBinding.x entry
 * depending on the parent account, an argument and the friend list.
 */
package unnamed

import com.jakewharton.rxbinding2.view.RxView

import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent

import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import java.util.concurrent.TimeUnit
import com.zenrimex.cyvabex.utils.ParentControlHelper

class ParentalPasscodeVerifyFragment : ParentalPasscodeDialogFragment() {
    // 密码验证结果
    private var passcodeVerified: Int = STATE_UNVERIFIED

    // 正确密码
    private val storedPasscodeLazy = lazy {
        // Evaluated once, on the first submit, and cached, so this instance does not see a
        // passcode changed later.
        ParentControlHelper.getPasscode()
    }

    // 请求的回调
    @JvmField
    var resultCallback: ListenerReleaser? = null

    override fun getTrackFrom(): String {
        return ""
    }

    override fun getPasscodePage(): ParentalPasscodeDialogFragment.PasscodePage {
        return ParentalPasscodeDialogFragment.PasscodePage.PARENTAL_PASSCODE_PAGE_VERIFY
    }

    override fun submitPasscode(passcode: String) {
        val savedPasscode by storedPasscodeLazy
        if (savedPasscode != passcode) {
            Logger.log("ParentalControl", "passcode verify fail")

            // A mismatch leaves passcodeVerified untouched and only updates the page state, so the
            // dialog stays open for another try.
            updatePasscodeState(1)

            return
        }

        passcodeVerified = 1

        // With this flag set and a callback attached, the match is reported here, and onDismiss
        // reports it a second time.
        if (requireArguments().getBoolean("requestFromParentAccountVerify")) {
            val callback = resultCallback
            if (callback != null) {
                callback.onResult(passcodeVerified)
            } else {
                focusInputDelayed()
            }
        } else {
            focusInputDelayed()
        }
    }

    /**
     * 关闭后, 回调结果
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        resultCallback?.onResult(passcodeVerified)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Taps within 500 ms of an accepted one are dropped, and the stream is disposed at
        // DESTROY_VIEW; the message is sent with this fragment's arguments.
        RxView.clicks(passcodeBinding.x)
            .map { passcodeBinding.x }
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .doOnNext {
                val message = if (it == passcodeBinding.x) {
                    ParentPasscodeAccountMessage(
                        type = ParentPasscodeAccountMessage.TYPE_VERIFY,
                        hideParentPasscodeAccount = requireArguments().getBoolean(
                            "arg_hide_parent_account",
                            false,
                        ),
                    )
                } else {
                    ParentPasscodeAccountMessage(type = ParentPasscodeAccountMessage.TYPE_EDIT)
                }

                message.send(requireArguments())
            }
            .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
            .subscribe()
        RxView.clicks(passcodeBinding.tvForgot)
            .map { passcodeBinding.tvForgot }
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .doOnNext {
                parentalControlForgetPasscode(true)
            }
            .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
            .subscribe()

        with(passcodeBinding.tvForgot) {
            TextStyleUtils.underline(this)
        }

        // 存在父账号时，若要求隐藏或好友列表非空，则隐藏父账号入口
        val parentAccount = AccountManager.getParentAccount()
        if (parentAccount.isNotEmpty()) {
            if (!requireArguments().getBoolean("arg_hide_parent_account") && FriendFactory.queryFriends(
                    ContactProvider.getInstance(),
                    false
                ).isEmpty()
            ) {
                return
            }

            passcodeBinding.x.visibility = View.GONE

            ((passcodeBinding.v.layoutParams) as ViewGroup.MarginLayoutParams).apply {
                // Converts 110 dp to pixels with rounding; for example, density 2.0 gives 220.5,
                // which truncates to 220.
                topMargin = (110.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                passcodeBinding.v.layoutParams = this
            }
        }
    }

    companion object {
        const val STATE_UNVERIFIED = 0
    }
}
