/*
 * Starts an activity for a result through a headless fragment and reports the outcome as an
 * Observable. Subscribing finds the fragment under a fixed tag, or adds one if none exists. It
 * then installs a listener that forwards the result code and data as one onNext then onComplete,
 * and launches the intent from that fragment. The fragment holds one listener at a time, so a
 * newer subscription takes over delivery from an older one.
 */
package com.zenrimex.cyvabex.rx

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

abstract class RxIntent {

    class IntentData(
            val resultCode: Int,
            val data: Intent?
    )

    companion object {

        /**
         * 启动Intent
         */
        fun startActivityForResult(fragmentManager: FragmentManager, intent: Intent): Observable<IntentData> {
            return ActivityResultSubscribe(fragmentManager, intent)
        }
    }

    interface OnActivityResultListener {
        fun onActivityResult(resultCode: Int, data: Intent?)
    }

    internal class ActivityResultListener(
            private val fragment: IntentFragment,
            private val observer: Observer<in IntentData>) : MainThreadDisposable(), OnActivityResultListener {

        override fun onActivityResult(resultCode: Int, data: Intent?) {
            if (!isDisposed) {
                observer.onNext(IntentData(resultCode, data))
                observer.onComplete()
            }
        }

        override fun onDispose() {
            // The field is cleared only if this listener is still the installed one, so disposing
            // an older subscription leaves a newer one's listener in place.
            if (fragment.listener === this) {
                fragment.listener = null
            }
        }
    }

    internal class ActivityResultSubscribe(
            private val fm: FragmentManager,
            private val intent: Intent) : Observable<IntentData>() {

        override fun subscribeActual(observer: Observer<in IntentData>) {
            var fragment = fm.findFragmentByTag(IntentFragment.TAG) as IntentFragment?
            if (null == fragment) {
                fragment = IntentFragment()
                // The commit happens now so the fragment is attached before startActivityForResult
                // below; allowing state loss lets it run after state is saved.
                fm.beginTransaction().add(fragment, IntentFragment.TAG).commitNowAllowingStateLoss()
            }
            val listener = ActivityResultListener(fragment, observer)
            observer.onSubscribe(listener)
            fragment.listener = listener
            fragment.startActivityForResult(intent, IntentFragment.REQUEST_CODE)
        }
    }

    class IntentFragment : Fragment() {

        companion object {

            const val REQUEST_CODE = 1
            const val TAG = "IntentFragment"
        }

        var listener: OnActivityResultListener? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Retaining the instance keeps this fragment, and with it the listener field, across
            // configuration changes.
            retainInstance = true
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            // The request code is not checked; this fragment only launches with REQUEST_CODE.
            listener?.onActivityResult(resultCode, data)
        }
    }
}
