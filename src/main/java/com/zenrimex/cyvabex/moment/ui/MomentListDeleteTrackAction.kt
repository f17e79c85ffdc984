package com.zenrimex.cyvabex.moment.ui

import com.zenrimex.cyvabex.moment.analysis.newMomentsDeleteAction

class MomentListDeleteTrackAction(private val fragment: MomentListSupportFragment) : Function1<Boolean, Unit> {
  /**
   * Calls newMomentsDeleteAction with the fragment's trackFrom and a label chosen from the
   * Boolean: true gives "delete", false gives "cancel".
   */
  override fun invoke(b: Boolean) = newMomentsDeleteAction(fragment.trackFrom, if (b) "delete" else "cancel")
}
