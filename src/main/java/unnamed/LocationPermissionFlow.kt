package unnamed

import io.reactivex.Observable
import com.zenrimex.cyvabex.livelocation.JTLiveLocationSupportFragment
import com.zenrimex.cyvabex.model.Person

/**
 * The live-location permission flow (the callers' entry, moved out of a merged glue file; it hands
 * on to the live-location screen's check). The first argument is the caller's companion holder and
 * is not read; source is the caller's track name.
 */
object LocationPermissionFlow {

        @JvmStatic
        fun requestPermissionFlow(
            helper: Any?,
            activity: androidx.fragment.app.Fragment,
            source: String,
            person0: Person?,
            flags: Int,
        ): Observable<*> {
            var person = person0
            // Bit 4 of flags discards person0 and bit 8 sets fromFab. Outside the
            // kids channel the result is always true.
            if (flags and 4 != 0) {
                person = null
            }
            // The check is the live-location screen's own (kids: members only); bit 8 gives
            // fromFab its default, true.
            return JTLiveLocationSupportFragment.getRxCheckGranted(activity, person, flags and 8 != 0)
        }

}
