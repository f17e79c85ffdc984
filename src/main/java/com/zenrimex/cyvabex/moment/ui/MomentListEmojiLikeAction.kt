package com.zenrimex.cyvabex.moment.ui

import com.zenrimex.cyvabex.moment.db.Moment
import com.zenrimex.cyvabex.moment.view.MomentMoreResult
import io.reactivex.ObservableSource

/**
 * Dismisses the popup and sends the chosen like for the moment.
 */
class MomentListEmojiLikeAction(private val result: MomentMoreResult, private val fragment: MomentListSupportFragment, private val moment: Moment) : Function1<CharSequence, ObservableSource<*>> {
  override fun invoke(it: CharSequence): ObservableSource<*> {
    // The popup closes on every selection, before the like observable is built or subscribed.
    result.popupWindow.dismiss()
    return fragment.rxMomentLike(moment, it.toString())
  }
}
