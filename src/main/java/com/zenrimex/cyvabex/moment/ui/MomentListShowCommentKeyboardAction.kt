/*
 * Opens the fragment's comment keyboard for a moment with no reply target, ignoring the Disposable
 * it receives.
 */
package com.zenrimex.cyvabex.moment.ui

import com.zenrimex.cyvabex.moment.db.Moment
import io.reactivex.disposables.Disposable

class MomentListShowCommentKeyboardAction(private val fragment: MomentListSupportFragment, private val moment: Moment) : Function1<Disposable, Unit> {
  override fun invoke(disposable: Disposable) = fragment.showCommentKeyboard(moment)
}
