package com.zenrimex.cyvabex.vip

import io.reactivex.ObservableSource

// Shows the "save to server failed" dialog and continues with its first result.
class SaveToServerFailHandler(private val fragment: JTVipPurchaseSupportFragment) : (Throwable) -> ObservableSource<*> {
  /**
   * The error itself is ignored; if the dialog completes without emitting, firstOrError turns that
   * into an error.
   */
  override fun invoke(t: Throwable): ObservableSource<*> {
    return VipManager.showPurchaseToServerFailDialog(
      fragment.requireContext(),
      fragment.getString(fragment.vipPurchase.purchaseNameResId)
    ).firstOrError().toObservable()
  }
}
