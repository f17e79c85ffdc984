package com.zenrimex.cyvabex.moment.ui

/**
 * Identity on the flag; used as a predicate it keeps only true.
 */
object MomentListSupportFragmentOnMomentCommentLongClicked_1_1 : Function1<Boolean, Boolean> {
  override fun invoke(it: Boolean) = it
}
