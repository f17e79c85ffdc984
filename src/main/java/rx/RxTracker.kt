package rx

import com.zenrimex.cyvabex.events.Tracker
import io.reactivex.Observable

/**
 * Tracks an action's result under its event name ("result": "ok" per item, "fail" on error) and
 * hands the items on unchanged.
 */
object RxTracker {

    @JvmStatic
    fun <T> track(event: String, source: Observable<T>): Observable<T> {
        return source
            .doOnNext { Tracker.track(event, "result", "ok") }
            .doOnError { Tracker.track(event, "result", "fail") }
    }
}
