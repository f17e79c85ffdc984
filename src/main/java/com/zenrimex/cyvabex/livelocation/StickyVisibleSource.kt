/*
 * Maps each friend-refresh event to the bus's sticky stream of the support fragment's
 * JTSupportVisible events, without using the event's content.
 */
package com.zenrimex.cyvabex.livelocation

import com.zenrimex.cyvabex.event.ServerFriendRefreshedEvent
import com.zenrimex.cyvabex.rx.JTRxBus

import io.reactivex.ObservableSource

object StickyVisibleSource : Function1<ServerFriendRefreshedEvent, ObservableSource<*>> {
    override fun invoke(event: ServerFriendRefreshedEvent): ObservableSource<*> {
        return JTRxBus.toStickyObservable(JTLiveLocationSupportFragment.JTSupportVisible::class.java)
    }


}
