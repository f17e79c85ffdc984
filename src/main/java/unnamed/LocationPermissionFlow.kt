package unnamed

import io.reactivex.Observable
import io.reactivex.internal.operators.observable.ObservableFilter
import com.zenrimex.cyvabex.model.Person

/**
 * The live-location permission flow (moved out of a merged glue file, lines kept;
 * the first argument is the caller's companion holder and is not read).
 */
object LocationPermissionFlow {

        @JvmStatic
        fun requestPermissionFlow(
            helper: Any?,
            activity: androidx.fragment.app.Fragment,
            source: String,
            person0: Person?,
            i: Int,
        ): Observable<*> {
            var person = person0
            // Bit 4 of i discards person0 and bit 8 becomes the initial value of the chain. When
            // dbd.b is false, both bits are ignored and the result is always true.
            if (i and 4 != 0) {
                person = null
            }
            val z = i and 8 != 0
            if (!dbd.b) {
                return Observable.just(true)
            }
            val chain = Observable.just(z)
                .q(m15(l3(activity, 8), 13))
                .q(m15(MultiCaseLambda(person, activity, source, 15), 14))
            return ObservableFilter(chain, gk4(b25(5), 29))
        }

}
