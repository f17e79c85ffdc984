/*
 * The confirm step of passcode setup: it compares a second four-digit entry with the passcode
 * passed in its arguments. On a mismatch it logs an "unmatched" event and shows the error state.
 * On a match it logs "ok", records success and dismisses after a short delay. Callers use it as a
 * cold Observable. Subscribing shows the dialog and installs a listener. The listener emits one
 * Boolean and completes once the view is destroyed outside a configuration change, unless the
 * subscription was disposed first.
 */
package com.zenrimex.cyvabex.parental

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.zenrimex.cyvabex.utils.LogUtils
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

class ParentalPasscodeConfirmDialogFragment : ParentalPasscodeDialogFragment() {

    /**
     * Read lazily from the arguments; the !! means the fragment must be created with ARG_FROM, as
     * subscribeActual does.
     */
    val eventFrom: String by lazy { requireArguments().getString(ARG_FROM)!! }

    val passcode: String by lazy { requireArguments().getString(ARG_PASSCODE)!! }

    /**
     * Stays false unless the entry matched, so closing by any other route reports false.
     */
    private var isResultOk = false

    override val passcodePage: ParentalPasscodePage
        get() = ParentalPasscodePage.PARENTAL_PASSCODE_PAGE_CONFIRM

    override fun getTrackFrom(): String = "parentalPasscodeConfirm"

    /**
     * The result is reported when the view is destroyed outside a configuration change, so every
     * way of closing (close button, back, delayed dismiss) notifies the listener.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (activity?.isChangingConfigurations != true) {
            listener?.onPasscodeConfirm(isResultOk)
        }
    }

    override fun onPasscodeComplete(passcode: String) {
        if (this.passcode != passcode) {
            LogUtils.e(TAG, "passcode set fail")
            ParentalControlEvents.passcodeSetResult(eventFrom, "unmatched")
            // State 1 triggers the shake, vibration and error tips; the base class clears the
            // entry when the shake ends.
            setState(1)
        } else {
            LogUtils.d(TAG, "passcode set ok")
            ParentalControlEvents.passcodeSetResult(eventFrom, "ok")
            isResultOk = true
            // The result is not sent here; it reaches the listener from onDestroyView after this
            // delayed dismiss.
            delayDismiss()
        }
    }

    /**
     * Each subscription builds and shows a new fragment; retainInstance keeps the same instance,
     * and so its listener field, across configuration changes.
     */
    class ParentalPasscodeConfirmSubscribe(private val fm: FragmentManager, private val eventFrom: String, private val passcode: String) : Observable<Boolean>() {

        override fun subscribeActual(observer: Observer<in Boolean>) {
            val fragment = ParentalPasscodeConfirmDialogFragment().apply {
                retainInstance = true
                arguments = bundleOf(
                        ARG_FROM to this@ParentalPasscodeConfirmSubscribe.eventFrom,
                        ARG_PASSCODE to this@ParentalPasscodeConfirmSubscribe.passcode
                )
            }
            fragment.show(fm, "ParentalPasscodeConfirmDialogFragment")
            val listener = ParentalPasscodeConfirmListener(fragment, observer)
            // The listener doubles as the observer's Disposable and is attached only after
            // onSubscribe, so no result can reach an observer that has not yet received its
            // Disposable.
            observer.onSubscribe(listener)
            fragment.listener = listener
        }
    }

    class ParentalPasscodeConfirmListener(private val fragment: ParentalPasscodeConfirmDialogFragment, private val observer: Observer<in Boolean>) : MainThreadDisposable(), OnPasscodeConfirmListener {

        override fun onPasscodeConfirm(isResultOk: Boolean) {
            // After disposal nothing is emitted; otherwise exactly one value is followed by
            // completion.
            if (!isDisposed) {
                observer.onNext(isResultOk)
                observer.onComplete()
            }
        }

        override fun onDispose() {
            // With the listener detached, a later onDestroyView finds null and reports nothing.
            fragment.listener = null
        }
    }

    interface OnPasscodeConfirmListener {

        fun onPasscodeConfirm(isResultOk: Boolean)
    }

    var listener: OnPasscodeConfirmListener? = null

    companion object {

        private const val TAG = "ParentalControl"

        private const val ARG_FROM = "arg_from"

        private const val ARG_PASSCODE = "arg_passcode"
    }

}
