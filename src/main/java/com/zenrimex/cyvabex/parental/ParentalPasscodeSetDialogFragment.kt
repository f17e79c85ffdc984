/*
 * Shows a dialog that collects a new passcode and hands it to an RxJava observer as at most one
 * value followed by completion. Each subscription to ParentalPasscodeSetSubscribe creates and
 * shows its own fragment. It then wraps the observer in a ParentalPasscodeSetListener, which
 * serves both as the observer's disposable and as the fragment's listener. The entered passcode is
 * only stored when input completes and is reported once the view is destroyed, so closing the
 * dialog any other way emits nothing and just completes.
 */
package com.zenrimex.cyvabex.parental

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

class ParentalPasscodeSetDialogFragment : ParentalPasscodeDialogFragment() {
    private val eventFrom by lazy {
        checkNotNull(requireArguments().getString(ARG_FROM))
    }

    /**
     * Stays null unless the passcode input completed, which is how the listener tells a finished
     * entry from a cancel.
     */
    private var passcode: String? = null

    private var listener: OnPasscodeSetListener? = null

    override fun getTrackFrom(): String = "parentalPasscodeSet"

    override val passcodePage: ParentalPasscodePage
        get() = ParentalPasscodePage.PARENTAL_PASSCODE_PAGE_SET

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener does not survive recreation, so a restored passcode page is dismissed: its
        // result would reach no one, and the caller asks again.
        if (savedInstanceState != null) dismiss()
        ParentalControlEvents.passcodeSetShow(eventFrom)
    }

    override fun onPasscodeComplete(inputPasscode: String) {
        passcode = inputPasscode
        delayDismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (requireArguments().getBoolean(ARG_SECONDARY_VIEW)) {
            binding.isSecondaryView = true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Reporting on view teardown covers every way the dialog closes, so the stream always ends
        // once the dialog goes away while the listener is attached.
        listener?.onPasscodeSet(passcode)
    }

    companion object {
        private const val ARG_FROM = "arg_from"
        private const val ARG_SECONDARY_VIEW = "arg_secondary_view"
    }

    interface OnPasscodeSetListener {
        fun onPasscodeSet(passcode: String?)
    }

    class ParentalPasscodeSetSubscribe(
            private val fm: FragmentManager,
            private val eventFrom: String,
            private val isSecondaryView: Boolean,
            private val isCancelable: Boolean
    ) : Observable<String>() {
        override fun subscribeActual(observer: Observer<in String>) {
            val fragment = ParentalPasscodeSetDialogFragment()
            fragment.arguments = bundleOf(
                    ARG_FROM to eventFrom,
                    ARG_SECONDARY_VIEW to isSecondaryView
            )
            fragment.isCancelable = isCancelable
            // show() only commits a fragment transaction, so the view does not exist yet and the
            // listener set just below is already in place when onDestroyView reports.
            fragment.show(fm, "ParentalPasscodeSetDialogFragment")
            val listener = ParentalPasscodeSetListener(fragment, observer)
            observer.onSubscribe(listener)
            fragment.listener = listener
        }
    }

    class ParentalPasscodeSetListener(
            private val fragment: ParentalPasscodeSetDialogFragment,
            private val observer: Observer<in String>
    ) : MainThreadDisposable(), OnPasscodeSetListener {
        override fun onPasscodeSet(passcode: String?) {
            // Disposal can be handled later on the main thread, so this check also stops delivery
            // in the gap before onDispose clears the fragment's listener.
            if (!isDisposed) {
                // A null passcode means no entry was made, and the observer only sees onComplete.
                if (passcode != null) observer.onNext(passcode)
                observer.onComplete()
            }
        }

        override fun onDispose() {
            fragment.listener = null
        }
    }
}
