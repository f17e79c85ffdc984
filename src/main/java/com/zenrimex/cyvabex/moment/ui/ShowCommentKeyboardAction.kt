/*
 * Opens the comment keyboard for a moment when handed a Disposable, as in an RxJava subscribe
 * hook. The comment may be null and is passed on unchanged.
 */
package com.zenrimex.cyvabex.moment.ui

import com.zenrimex.cyvabex.moment.db.Moment
import com.zenrimex.cyvabex.moment.db.MomentComment
import io.reactivex.disposables.Disposable

class ShowCommentKeyboardAction(private val fragment: MomentDetailSupportFragment, private val moment: Moment, private val comment: MomentComment?) : (Disposable) -> Unit {

    override fun invoke(disposable: Disposable) {
        fragment.showCommentKeyboard(moment, comment)
    }
}
