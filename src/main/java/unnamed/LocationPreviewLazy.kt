package unnamed

import android.view.View
import androidx.core.os.BundleCompat
import com.zenrimex.cyvabex.conf.view.SheetBehavior
import com.zenrimex.cyvabex.location.JTIMLocationData

/**
 * The location preview's lazy values; the kind says which: 0 the shared location (the "key_data"
 * argument), 1 the bottom sheet's behavior, 2 whether the page is laid out right to left.
 */
class LocationPreviewLazy(private val fragment: LocationPreviewFragment, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> BundleCompat.getParcelable(fragment.requireArguments(), "key_data", JTIMLocationData::class.java)
        1 -> SheetBehavior.from(fragment.binding.bottomSheet as View)
        else -> fragment.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
    }
}
