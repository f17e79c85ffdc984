/*
 * Ignores the Disposable it receives, clears any pending reply target on the fragment, and
 * collapses the comment keyboard.
 */
package com.zenrimex.cyvabex.moment.ui

import io.reactivex.disposables.Disposable

class MomentDetailResetToComment(
        private val fragment: MomentDetailSupportFragment
) : (Disposable) -> Unit {
    override fun invoke(it: Disposable) {
        // The hint is reset only when a target was set; collapsing happens in every case.
        if (fragment.toComment != null) {
            fragment.toComment = null
            fragment.updateKeyboardHint(null)
        }
        fragment.binding.keyboard.collapse()
    }
}
