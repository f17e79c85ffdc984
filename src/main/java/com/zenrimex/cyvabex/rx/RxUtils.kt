package com.zenrimex.cyvabex.rx

import com.zenrimex.cyvabex.JTApp
import com.zenrimex.cyvabex.event.JTAppStartEvent
import com.zenrimex.cyvabex.event.JTConnectOutEvent
import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.manager.KeepWakeUpManager
import com.cyvabex.ui.MtcDelegate
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.Scheduler
import java.util.concurrent.TimeUnit

/**
 * The app's stream steps: where work runs (each scheduler step delivers on the main thread), the
 * waits for network, foreground and login, and the timers.
 */
private fun <T> onThread(scheduler: Scheduler) = ObservableTransformer<T, T> {
    it.subscribeOn(scheduler).observeOn(RxSchedulers.mainThread())
}

fun <T> ioTransformer(): ObservableTransformer<T, T> = onThread(RxSchedulers.ioThread())

/**
 * Runs the work on the single Realm thread, so Realm reads and writes keep their order.
 */
fun <T> realmTransformer(): ObservableTransformer<T, T> = onThread(RxSchedulers.realmThread())

fun <T> httpTransformer(): ObservableTransformer<T, T> = onThread(RxSchedulers.httpThread())

fun <T> videoRetrieverTransformer(): ObservableTransformer<T, T> = onThread(RxSchedulers.videoThread())

fun <T> imageCompressTransformer(): ObservableTransformer<T, T> = onThread(RxSchedulers.imageThread())

/**
 * Lets each item on only while there is a network; without one the stream fails with reason
 * -110 (not connected).
 */
fun <T> connectTransformer() = ObservableTransformer<T, T> { upstream ->
    upstream.map {
        if (!MtcDelegate.checkNet()) throw JTException(-110, "not connected")
        it
    }
}

/**
 * Like connectTransformer(), but each item waits up to timeoutMs for the network (checked every
 * second) before the stream fails with reason -110.
 */
fun <T> connectTransformer(timeoutMs: Long) = ObservableTransformer<T, T> { upstream ->
    upstream.concatMap { item ->
        Observable.interval(0, 1, TimeUnit.SECONDS)
            .filter { MtcDelegate.checkNet() }
            .take(1)
            .timeout(timeoutMs, TimeUnit.MILLISECONDS)
            .onErrorResumeNext { _: Throwable -> Observable.error(JTException(-110, "not connected")) }
            .map { item }
    }
}

/**
 * Passes each item on once the client is provisioned. Nothing in the app reports provisioning
 * apart from MtcDelegate.cliStart having run, so items pass straight on.
 */
fun <T> provisionOkTransformer() = ObservableTransformer<T, T> { it }

/**
 * Holds the app awake (KeepWakeUpManager) from subscription until the stream ends or is disposed.
 */
fun <T> keepWakeUpTransformer(tag: String) = ObservableTransformer<T, T> { upstream ->
    upstream.doOnSubscribe { KeepWakeUpManager.hitStart(tag) }
        .doFinally { KeepWakeUpManager.hitStop(tag) }
}

/**
 * Passes each item on while the app is in the foreground, or else once it comes back
 * (JTAppStartEvent).
 */
fun <T> appStartTransformer() = ObservableTransformer<T, T> { upstream ->
    upstream.concatMap { item ->
        if (JTApp.isInForeground) {
            Observable.just(item)
        } else {
            JTRxBus.toObservable(JTAppStartEvent::class.java).firstElement().toObservable().map { item }
        }
    }
}

/**
 * Ends the stream when the account logs out or the connection is dropped (JTConnectOutEvent).
 */
fun <T> loginLifecycleTransformer() = ObservableTransformer<T, T> { upstream ->
    upstream.takeUntil(JTRxBus.toObservable(JTConnectOutEvent::class.java))
}

/**
 * Any failure of a server call reaches the subscriber as a JTException, which keeps the server's
 * reason; another error (I/O, parsing) is wrapped, with reason 0.
 */
fun <T> rpcExceptionTransformer() = ObservableTransformer<T, T> { upstream ->
    upstream.onErrorResumeNext { t: Throwable ->
        Observable.error<T>(if (t is JTException) t else JTException(t))
    }
}

/**
 * Emits the elapsed milliseconds every period, from 0 at once up to total, then completes.
 */
fun countDown(period: Long, total: Long): Observable<Long> =
    Observable.intervalRange(0, total / period + 1, 0, period, TimeUnit.MILLISECONDS)
        .map { it * period }
