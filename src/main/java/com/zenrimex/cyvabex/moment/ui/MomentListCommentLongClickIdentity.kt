package com.zenrimex.cyvabex.moment.ui

object MomentListCommentLongClickIdentity : Function1<Boolean, Boolean> {
  /**
   * Returns its Boolean unchanged, so as a predicate it lets only true through.
   */
  override fun invoke(it: Boolean) = it
}
