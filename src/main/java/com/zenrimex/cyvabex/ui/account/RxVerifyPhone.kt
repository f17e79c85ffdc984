/*
 * Wraps phone verification in an Observable: subscribing opens VerifyPhoneNavActivity for a result
 * and emits whether it finished with RESULT_OK. The request overloads resolve a FragmentManager,
 * and VerifyPhoneSubscriber finds or adds a headless VerifyPhoneFragment under a fixed tag, so
 * each request on that manager reuses one fragment. VerifyPhoneListener bridges the fragment's
 * callback to the observer and doubles as the subscription's Disposable. The fragment holds one
 * listener at a time, so only the latest subscriber gets the result.
 */
package com.zenrimex.cyvabex.ui.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.annotation.CheckResult
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.trello.rxlifecycle3.components.support.RxFragment

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

sealed class RxVerifyPhone {

    companion object {

        @CheckResult
        fun request(fragment: Fragment, type: Int): Observable<Any> {
            return request(fragment.childFragmentManager, type)
        }

        @CheckResult
        fun request(activity: FragmentActivity, type: Int): Observable<Any> {
            return request(activity.supportFragmentManager, type)
        }

        @CheckResult
        fun request(fm: FragmentManager, type: Int): Observable<Any> {
            return VerifyPhoneSubscriber(fm, type)
        }
    }

    class VerifyPhoneFragment : RxFragment() {

        var listener: OnVerifyPhoneListener? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Keeps the fragment, and the listener stored on it, across configuration changes
            // while the verification activity is open.
            retainInstance = true
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            when (requestCode) {
                // Matches the request code passed in verify, and results for other codes are
                // ignored; a cancelled or failed activity reports false.
                1 -> {
                    listener?.onVerifyPhone(resultCode == Activity.RESULT_OK)
                }
            }
        }

        fun verify(type: Int) {
            val intent = Intent(requireContext(), VerifyPhoneNavActivity::class.java)
                .putExtras(bundleOf("arg_type" to type))
            startActivityForResult(intent, 1)
        }

        companion object {
            const val TAG = "VerifyPhoneFragment"
        }
    }

    interface OnVerifyPhoneListener {

        fun onVerifyPhone(verified: Boolean)
    }

    class VerifyPhoneSubscriber(
        private val fm: FragmentManager, private val type: Int
    ) : Observable<Any>() {

        override fun subscribeActual(observer: Observer<in Any>) {
            var fragment =
                fm.findFragmentByTag(VerifyPhoneFragment.TAG) as VerifyPhoneFragment?
            if (fragment == null) {
                fragment = VerifyPhoneFragment()
                // Commits synchronously so the fragment is attached before verify calls
                // requireContext.
                fm.beginTransaction().add(fragment, VerifyPhoneFragment.TAG).commitNowAllowingStateLoss()
            }
            val listener = VerifyPhoneListener(fragment, observer)
            observer.onSubscribe(listener)
            // Replaces any listener left by an earlier subscription, and that older observer then
            // receives no result.
            fragment.listener = listener
            fragment.verify(type)
        }
    }

    class VerifyPhoneListener(
        private val fragment: VerifyPhoneFragment,
        private val observer: Observer<in Any>
    ) : MainThreadDisposable(), OnVerifyPhoneListener {

        override fun onDispose() {
            // Clears only its own registration, so disposing an older subscription never detaches
            // a newer subscriber's listener.
            if (fragment.listener === this) {
                fragment.listener = null
            }
        }

        override fun onVerifyPhone(verified: Boolean) {
            // Emits a single Boolean and then completes; a result arriving after dispose is
            // dropped.
            if (!isDisposed) {
                observer.onNext(verified)
                observer.onComplete()
            }
        }
    }
}
