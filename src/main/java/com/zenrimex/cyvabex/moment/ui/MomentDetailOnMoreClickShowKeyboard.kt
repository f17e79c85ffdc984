/*
 * Callback that ignores the Disposable it receives and opens the fragment's comment keyboard for
 * the bound moment.
 */
package com.zenrimex.cyvabex.moment.ui

import com.zenrimex.cyvabex.moment.db.Moment

import io.reactivex.disposables.Disposable

class MomentDetailOnMoreClickShowKeyboard(
        private val fragment: MomentDetailSupportFragment,
        private val moment: Moment
) : (Disposable) -> Unit {
    override fun invoke(it: Disposable) {
        fragment.showCommentKeyboard(moment)
    }
}
