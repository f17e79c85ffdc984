/*
 * Runs a purchase flow through a fragment that has no view, attached to the given activity, and
 * turns its outcome into an RxJava stream. The fragment is looked up by tag in the activity's
 * fragment manager, or added on first use. A lazy holder then caches it, so later calls on this
 * object reuse the same instance. Each launch gives the fragment a new PublishSubject and hands it
 * the arguments. The stream then passes on whatever that subject emits.
 */
package com.zenrimex.cyvabex.vip

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class RxOutCallVipForActivity(activity: FragmentActivity) {

    val mRxPurchaseFragment: Lazy

    init {
        val fragmentManager = activity.supportFragmentManager
        mRxPurchaseFragment = getLazySingleton(fragmentManager)
    }

    @Suppress("UNCHECKED_CAST")
    fun launchPurchaseFlow(from: String, fromPage: String, closeWhenOK: Boolean): Observable<Unit> {
        // The single Bundle goes through three steps in order: a new subject is set, then the flow
        // starts with the Bundle, then flatMap subscribes to the subject the fragment returns, so
        // callers receive what the fragment publishes for this launch.
        return Observable.just(Bundle().apply {
            putString("arg_from", from)
            putString("arg_from_page", fromPage)
            putBoolean("arg_close_when_purchase_ok", closeWhenOK)
        })
            .doOnNext { (mRxPurchaseFragment.get() as OutCallVipTransitionFragment).setPublishSubject(PublishSubject.create()) }
            .doOnNext { (mRxPurchaseFragment.get() as OutCallVipTransitionFragment).launchPurchaseFlow(it) }
            .flatMap { (mRxPurchaseFragment.get() as OutCallVipTransitionFragment).getPublishSubject() }
    }

    fun getLazySingleton(fragmentManager: FragmentManager): Lazy {
        return object : Lazy {
            private var fragment: OutCallVipTransitionFragment? = null

            /**
             * Synchronized so two threads calling get at the same time cannot both add a fragment;
             * once a non-null fragment is stored, this holder returns it for its whole life.
             */
            @Synchronized
            override fun get(): OutCallVipTransitionFragment? {
                if (fragment == null) {
                    fragment = getFragment(fragmentManager)
                }
                return fragment
            }
        }
    }

    fun getFragment(fragmentManager: FragmentManager): OutCallVipTransitionFragment {
        var fragment = findFragment(fragmentManager)
        if (fragment == null) {
            fragment = OutCallVipTransitionFragment()
            // commitNowAllowingStateLoss commits synchronously, so the fragment is already in the
            // manager when returned and a later findFragmentByTag finds it; allowing state loss
            // avoids the exception a commit throws after the activity has saved its state.
            fragmentManager
                .beginTransaction()
                .add(fragment, TAG)
                .commitNowAllowingStateLoss()
        }
        return fragment
    }

    fun findFragment(fragmentManager: FragmentManager): OutCallVipTransitionFragment? {
        return fragmentManager.findFragmentByTag(TAG) as OutCallVipTransitionFragment?
    }

    interface Lazy {
        fun get(): Any?
    }

    companion object {
        private const val TAG = "RxSecondPhonePurchase"
    }
}
