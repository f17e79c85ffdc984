package com.zenrimex.cyvabex.moment.ui

/**
 * Returns the flag unchanged, so as a filter only true passes.
 */
object MomentListSupportFragmentShowPopupMenu_1_2 : Function1<Boolean, Boolean> {
  override fun invoke(it: Boolean) = it
}
