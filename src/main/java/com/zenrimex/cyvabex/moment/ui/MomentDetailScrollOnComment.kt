/*
 * After each comment, posts the fragment's scroll-to-bottom runnable on the keyboard view with a
 * 50 ms delay.
 */
package com.zenrimex.cyvabex.moment.ui

import com.zenrimex.cyvabex.moment.db.MomentComment

class MomentDetailScrollOnComment(
        private val fragment: MomentDetailSupportFragment
) : (MomentComment) -> Unit {
    override fun invoke(it: MomentComment) {
        fragment.binding.keyboard.postDelayed(fragment.scrollToBottomRunnable, 50L)
    }
}
