package com.zenrimex.cyvabex.moment.ui

import com.zenrimex.cyvabex.events.newSpeedUpClick
import io.reactivex.disposables.Disposable

/**
 * A stateless hook that ignores its Disposable and calls newSpeedUpClick once per invocation.
 */
object SpeedUpClickTrackAction : Function1<Disposable, Unit> {
  override fun invoke(disposable: Disposable) = newSpeedUpClick()
}
