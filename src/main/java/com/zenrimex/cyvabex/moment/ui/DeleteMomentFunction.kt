/*
 * Adapts deleteMoment to an RxJava Function bound to one moment, for the flatMap in
 * MomentListDeleteAction; the Boolean input is ignored.
 */
package com.zenrimex.cyvabex.moment.ui

import com.zenrimex.cyvabex.moment.db.Moment
import com.zenrimex.cyvabex.moment.deleteMoment
import io.reactivex.ObservableSource

class DeleteMomentFunction(private val moment: Moment) : io.reactivex.functions.Function<Boolean, ObservableSource<*>> {
  override fun apply(it: Boolean) = deleteMoment(moment)
}
