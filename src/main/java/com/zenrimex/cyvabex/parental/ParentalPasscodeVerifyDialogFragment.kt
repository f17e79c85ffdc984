/*
 * Shows a dialog that checks an entered passcode against the one passed in its arguments and
 * reports the outcome to an RxJava observer as a Boolean stream. A match emits true and then
 * completes. Tapping the forgot link ends the stream with a JTException, and any other close
 * completes with no value. A mismatch keeps the dialog open for another try. The chosen outcome is
 * kept in action and only handed to the listener from onDestroyView.
 * ParentalPasscodeVerifySubscribe builds a fragment per subscription, and
 * ParentalPasscodeVerifyListener acts as both the observer's disposable and the fragment's
 * listener.
 */
package com.zenrimex.cyvabex.parental

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.rx.JTRxView
import com.trello.rxlifecycle3.android.FragmentEvent
import com.zenrimex.cyvabex.utils.LogUtils
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

class ParentalPasscodeVerifyDialogFragment : ParentalPasscodeDialogFragment() {
    private val eventFrom by lazy {
        checkNotNull(requireArguments().getString(ARG_FROM))
    }

    private val passcode by lazy {
        checkNotNull(requireArguments().getString(ARG_PASSCODE))
    }

    /**
     * Holds 0 unless a match or a forgot tap set RESULT_OK or RESULT_FORGOT; with 0 the listener
     * completes without emitting, as after a cancel.
     */
    private var action = 0

    private var listener: OnPasscodeVerifyListener? = null

    override fun getTrackFrom(): String = "parentalPasscodeVerify"

    override val passcodePage: ParentalPasscodePage
        get() = ParentalPasscodePage.PARENTAL_PASSCODE_PAGE_VERIFY

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener does not survive recreation, so a restored passcode page is dismissed: its
        // result would reach no one, and the caller asks again.
        if (savedInstanceState != null) dismiss()
        ParentalControlEvents.passcodeVerifyShow(eventFrom)
    }

    override fun onPasscodeComplete(inputPasscode: String) {
        // On a mismatch, action is left as it was and no dismiss is scheduled, so the user can
        // retry; only the tracking result and setState(1) change.
        if (passcode != inputPasscode) {
            LogUtils.e("ParentalControl", "passcode verify fail")
            ParentalControlEvents.passcodeVerifyResult(eventFrom, "fail")
            setState(1)
            return
        }
        ParentalControlEvents.passcodeVerifyResult(eventFrom, "ok")
        action = RESULT_OK
        delayDismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clicks are throttled and bound until DESTROY_VIEW, so a recreated view gets a fresh
        // subscription and a closing view stops reacting.
        JTRxView.throttleClicks(binding.tvForgot)
                .doOnNext {
                    ParentalControlEvents.passcodeVerifyResult(eventFrom, "forgot")
                    action = RESULT_FORGOT
                    delayDismiss()
                }
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs for every close, so the last value of action decides the outcome, for example
        // RESULT_FORGOT after a forgot tap.
        listener?.onPasscodeVerify(action)
    }

    companion object {
        private const val ARG_FROM = "arg_from"
        private const val ARG_PASSCODE = "arg_passcode"
        private const val RESULT_OK = 1
        private const val RESULT_FORGOT = 2
    }

    interface OnPasscodeVerifyListener {
        fun onPasscodeVerify(result: Int)
    }

    class ParentalPasscodeVerifySubscribe(
            private val fm: FragmentManager,
            private val eventFrom: String,
            private val passcode: String
    ) : Observable<Boolean>() {
        override fun subscribeActual(observer: Observer<in Boolean>) {
            val fragment = ParentalPasscodeVerifyDialogFragment()
            fragment.arguments = bundleOf(ARG_FROM to eventFrom, ARG_PASSCODE to passcode)
            fragment.show(fm, "ParentalPasscodeVerifyDialogFragment")
            val listener = ParentalPasscodeVerifyListener(fragment, observer)
            observer.onSubscribe(listener)
            // The listener is attached after show(), which only commits a transaction, so it is
            // set before the view can be destroyed.
            fragment.listener = listener
        }
    }

    class ParentalPasscodeVerifyListener(
            private val fragment: ParentalPasscodeVerifyDialogFragment,
            private val observer: Observer<in Boolean>
    ) : MainThreadDisposable(), OnPasscodeVerifyListener {
        override fun onPasscodeVerify(result: Int) {
            if (!isDisposed) {
                // Forgot is sent as an error rather than false, so callers can tell it apart from
                // a plain cancel, which completes with no value.
                if (result == RESULT_FORGOT) {
                    observer.onError(JTException("forgot passcode"))
                } else {
                    if (result == RESULT_OK) observer.onNext(true)
                    observer.onComplete()
                }
            }
        }

        /**
         * Detaching the listener means a later onDestroyView reports to no one.
         */
        override fun onDispose() {
            fragment.listener = null
        }
    }
}
