package com.zenrimex.cyvabex.moment.ui

import com.zenrimex.cyvabex.moment.db.Moment
import com.zenrimex.cyvabex.moment.onMomentDeleteObservable
import io.reactivex.ObservableSource

class MomentListDeleteAction(private val moment: Moment) : Function1<Boolean, ObservableSource<*>> {
  /**
   * The Boolean is ignored. Each emission of onMomentDeleteObservable for this moment's uuid is
   * flat-mapped into one deleteMoment call through DeleteMomentFunction.
   */
  override fun invoke(it: Boolean) = onMomentDeleteObservable(moment.momentUuid).flatMap(DeleteMomentFunction(moment))
}
