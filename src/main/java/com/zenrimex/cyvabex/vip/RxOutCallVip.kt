/*
 * Exposes an out-call VIP purchase page as an Observable. request creates a subject, hands it to
 * OutCallVipSupportFragment and returns it for the caller to subscribe to. The fragment is found
 * or created, and started on the host, only when request first runs. Later calls on this object
 * reuse that instance and give it a new subject.
 */
package com.zenrimex.cyvabex.vip

import android.os.Bundle
import androidx.core.os.bundleOf
import com.zenrimex.cyvabex.base.JTSupportFragment
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class RxOutCallVip(fragment: JTSupportFragment, from: String, fromPage: String = from, closeWhenPurchaseResultOk: Boolean = false) {

  private val mFragment = getLazySingleton(
    fragment, bundleOf(
      "arg_from" to from,
      "arg_from_page" to fromPage,
      "arg_close_when_purchase_ok" to closeWhenPurchaseResultOk
    )
  )

  fun request(): Observable<Any> {
    return PublishSubject.create<Any>().also {
      // The fragment takes a Boolean subject while callers receive Observable<Any>, so this cast
      // is unchecked.
      @Suppress("UNCHECKED_CAST")
      mFragment.get().setPublishSubject(it as PublishSubject<Boolean>)
    }
  }

  // The purchase fragment is looked up or created and started only on first access.
  private fun getLazySingleton(supportFragment: JTSupportFragment, args: Bundle): Lazy<OutCallVipSupportFragment> {
    return object : Lazy<OutCallVipSupportFragment> {
      private var fragment: OutCallVipSupportFragment? = null

      @Synchronized
      override fun get(): OutCallVipSupportFragment {
        // Because get is synchronized, two threads calling it at once cannot each build and start
        // a fragment.
        if (fragment == null) {
          fragment = getFragment(supportFragment, args)
        }
        return fragment!!
      }
    }
  }

  private fun getFragment(fragment: JTSupportFragment, args: Bundle): OutCallVipSupportFragment {
    // An existing fragment is reused as found, keeping its own arguments, and start is called
    // whether it was found or new.
    var outCallVipFragment = fragment.findFragment(OutCallVipSupportFragment::class.java)
    if (outCallVipFragment == null) {
      outCallVipFragment = OutCallVipSupportFragment().apply {
        arguments = args
      }
    }
    fragment.start(outCallVipFragment)
    return outCallVipFragment
  }

  private interface Lazy<out T> {
    fun get(): T
  }
}
