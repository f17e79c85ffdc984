/*
 * Stores the latest call-log event per role and posts each event on JTRxBus. Subscribers get the
 * bus stream, which carries every role's events, with the role's stored sticky copy merged in if
 * one exists.
 */
package com.zenrimex.cyvabex.rx

import android.util.SparseArray
import com.zenrimex.cyvabex.im.IMCallLogEvent
import io.reactivex.Observable

/**
 * 消息事件
 */
object RxIMCallLogBus {

    private val stickyEvents = SparseArray<IMCallLogEvent>()

    /**
     * 通话记录通知
     */
    fun post(role: Int, event: IMCallLogEvent) {
        synchronized(stickyEvents) {
            stickyEvents.put(role, event)
        }
        JTRxBus.post(event)
    }

    /**
     * 获取通话记录被观察者
     */
    fun <T : IMCallLogEvent> toObservable(role: Int): Observable<T> {
        synchronized(stickyEvents) {
            @Suppress("UNCHECKED_CAST")
            val stream = JTRxBus.toObservable(IMCallLogEvent::class.java) as Observable<T>
            // When no event is stored for the role, the plain bus stream is returned.
            val imEvent: T = (stickyEvents[role] ?: return stream) as T
            return stream.mergeWith(Observable.just<T>(imEvent.stickyCopy as T))
        }
    }
}
