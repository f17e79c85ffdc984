/*
 * Handles a like chosen from a moment's more-popup: it closes the popup, then returns the
 * fragment's like request for that moment and the given text.
 */
package com.zenrimex.cyvabex.moment.ui

import com.zenrimex.cyvabex.moment.db.Moment
import com.zenrimex.cyvabex.moment.view.MomentMoreResult

import io.reactivex.ObservableSource

class MomentDetailOnMoreClickLike(
        private val result: MomentMoreResult,
        private val fragment: MomentDetailSupportFragment,
        private val moment: Moment
) : (CharSequence) -> ObservableSource<*> {
    override fun invoke(it: CharSequence): ObservableSource<*> {
        // Dismissing happens as soon as this runs, before the request source is built or
        // subscribed.
        result.popupWindow.dismiss()
        return fragment.rxMomentLike(moment, it.toString())
    }
}
