/*
 * Turns an H5 purchase into an Observable by routing it through a headless RxH5PurchaseFragment.
 * That fragment lives in the given activity's FragmentManager, or in a fragment's child manager.
 * Each launchPurchaseFlow call puts a fresh PublishSubject on the fragment, starts the web
 * purchase with the pay info as JSON, and then emits whatever the fragment pushes into that
 * subject. The fragment is found or added once and then cached.
 */
package com.zenrimex.cyvabex.vip

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.zenrimex.cyvabex.bean.JSONHelper
import com.zenrimex.cyvabex.purchase.H5PayInfo
import com.zenrimex.cyvabex.utils.LogUtils
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class RxH5Purchase {

    /**
     * Built in the constructor, but no fragment transaction runs until the first get().
     */
    private val mRxH5PurchaseFragment: Lazy<RxH5PurchaseFragment>

    constructor(activity: FragmentActivity) {
        mRxH5PurchaseFragment = getLazySingleton(activity.supportFragmentManager)
    }

    constructor(fragment: Fragment) {
        mRxH5PurchaseFragment = getLazySingleton(fragment.childFragmentManager)
    }

    fun launchPurchaseFlow(h5PayInfo: H5PayInfo): Observable<Any> {
        return Observable.just(h5PayInfo)
                .doOnNext { mRxH5PurchaseFragment.get().publishSubject = PublishSubject.create() }
                .doOnNext { mRxH5PurchaseFragment.get().launchPurchaseFlow(JSONHelper.toJson(it)) }
                .flatMap { mRxH5PurchaseFragment.get().publishSubject }
                .doOnNext { LogUtils.d("JTPurchase.H5", "purchase success:" + h5PayInfo.product) }
                .doOnError { LogUtils.e("JTPurchase.H5", "purchase fail:" + h5PayInfo.product) }
    }

    // The headless fragment is looked up or added on first access only.
    fun getLazySingleton(fragmentManager: FragmentManager): Lazy<RxH5PurchaseFragment> {
        return object : Lazy<RxH5PurchaseFragment> {
            private var fragment: RxH5PurchaseFragment? = null

            @Synchronized
            override fun get(): RxH5PurchaseFragment {
                // Because get() is synchronized, calls from different threads find or add the
                // fragment only once.
                if (fragment == null) {
                    fragment = getRxH5PurchaseFragment(fragmentManager)
                }
                return fragment!!
            }
        }
    }

    fun getRxH5PurchaseFragment(manager: FragmentManager): RxH5PurchaseFragment {
        var fragment = findRxH5PurchaseFragment(manager)
        if (fragment == null) {
            fragment = RxH5PurchaseFragment()
            // Committing now adds the fragment synchronously, so it can be used at once and later
            // lookups by TAG find it. Allowing state loss lets the add run even after the host has
            // saved its state.
            manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss()
        }
        return fragment
    }

    fun findRxH5PurchaseFragment(manager: FragmentManager): RxH5PurchaseFragment? {
        // Returns null when no fragment has this tag.
        return manager.findFragmentByTag(TAG) as RxH5PurchaseFragment?
    }

    companion object {
        private const val TAG = "RxH5Purchase"
    }

    interface Lazy<T> {
        fun get(): T
    }
}
