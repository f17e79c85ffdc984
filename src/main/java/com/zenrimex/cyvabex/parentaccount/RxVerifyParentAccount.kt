/*
 * Wraps a parent-account verification screen as an Observable that emits one Boolean and then
 * completes. Each subscription finds or adds a headless fragment under a fixed tag, attaches a
 * disposable listener to it, and has the fragment launch VerifyParentAccountNavActivity for a
 * result. When that activity returns, the fragment reports whether the result was RESULT_OK to its
 * current listener, which passes the value on unless it has been disposed.
 */
package com.zenrimex.cyvabex.parentaccount

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.trello.rxlifecycle3.components.support.RxFragment
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

abstract class RxVerifyParentAccount {
    companion object {
        fun request(
            fm: FragmentManager,
            type: String,
            requireFamilyVip: Boolean,
            requireParentProduct: String?,
            titleResId: Int,
            subtitleResId: Int
        ): Observable<Any> {
            return VerifyParentAccountSubscriber(fm, type, requireFamilyVip, requireParentProduct, titleResId, subtitleResId)
        }
    }

    class VerifyParentAccountFragment : RxFragment() {
        var listener: OnVerifyParentAccountListener? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Retaining the instance keeps the fragment and its listener across configuration
            // changes, so a result that arrives after a rotation still reaches the subscriber.
            retainInstance = true
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            when (requestCode) {
                // Other request codes are ignored, and a cancelled activity yields false rather
                // than an error.
                REQUEST_CODE_VERIFY_PARENT_ACCOUNT -> listener?.onVerifyParentAccount(resultCode == Activity.RESULT_OK)
            }
        }

        /**
         * Needs the fragment attached, because requireContext throws otherwise; subscribeActual
         * commits the fragment synchronously before calling this.
         */
        fun verify(type: String, requireFamilyVip: Boolean, requireParentProduct: String?, titleResId: Int, subtitleResId: Int) {
            startActivityForResult(
                Intent(requireContext(), VerifyParentAccountNavActivity::class.java)
                    .putExtras(
                        bundleOf(
                            "arg_type" to type,
                            "arg_require_family_vip" to requireFamilyVip,
                            "arg_require_parent_product" to requireParentProduct,
                            "arg_title_res_id" to titleResId,
                            "arg_sub_title_res_id" to subtitleResId
                        )
                    ),
                REQUEST_CODE_VERIFY_PARENT_ACCOUNT
            )
        }

        companion object {
            const val REQUEST_CODE_VERIFY_PARENT_ACCOUNT = 1
        }
    }

    class VerifyParentAccountSubscriber(
        private val fm: FragmentManager,
        private val type: String,
        private val requireFamilyVip: Boolean,
        private val requireParentProduct: String?,
        private val titleResId: Int,
        private val subtitleResId: Int
    ) : Observable<Any>() {
        override fun subscribeActual(observer: Observer<in Any>) {
            val fragment = fm.findFragmentByTag(FRAGMENT_TAG) as VerifyParentAccountFragment?
                ?: VerifyParentAccountFragment().also { fm.beginTransaction().add(it, FRAGMENT_TAG).commitNowAllowingStateLoss() }
            val listener = VerifyParentAccountListener(fragment, observer)
            observer.onSubscribe(listener)
            // Replaces any listener from an earlier subscription, so that older observer never
            // receives a result.
            fragment.listener = listener
            fragment.verify(type, requireFamilyVip, requireParentProduct, titleResId, subtitleResId)
        }

        companion object {
            private const val FRAGMENT_TAG = "VerifyParentAccountFragment"
        }

    }

    interface OnVerifyParentAccountListener {
        fun onVerifyParentAccount(verified: Boolean)
    }

    class VerifyParentAccountListener(private val fragment: VerifyParentAccountFragment, private val observer: Observer<in Any>): MainThreadDisposable(), OnVerifyParentAccountListener {
        override fun onVerifyParentAccount(verified: Boolean) {
            // A disposed listener drops the result; otherwise the observer gets exactly one onNext
            // followed by onComplete.
            if (!isDisposed()) {
                observer.onNext(verified)
                observer.onComplete()
            }
        }

        override fun onDispose() {
            // The identity check keeps a newer subscription's listener in place when an older one
            // is disposed.
            if (fragment.listener === this) {
                fragment.listener = null
            }
        }

    }
}
