package com.zenrimex.cyvabex.moment.ui

object MomentListDeleteConfirmedFilter : Function1<Boolean, Boolean> {
  /**
   * Returns its Boolean unchanged, so as a predicate it passes only true.
   */
  override fun invoke(it: Boolean) = it
}
