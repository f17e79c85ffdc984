/*
 * Wraps postMomentComment as a function object, so a MomentComment can be mapped straight to its
 * posting source.
 */
package com.zenrimex.cyvabex.moment.ui

import com.zenrimex.cyvabex.moment.db.MomentComment
import com.zenrimex.cyvabex.moment.postMomentComment

import io.reactivex.ObservableSource

object MomentDetailPostComment : (MomentComment) -> ObservableSource<*> {
    override fun invoke(it: MomentComment): ObservableSource<*> = postMomentComment(it)
}
