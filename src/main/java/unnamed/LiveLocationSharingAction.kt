/*
 * Applies one of two callbacks to a live-location fragment, chosen by mode. Mode 0 swaps an
 * updated sharing item for a new one in the adapter's list. Any other mode lays the screen out
 * around system-bar insets. Both arguments are untyped and cast per mode, so callers must pass the
 * types that mode expects.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationSharing

class LiveLocationSharingAction(
    val fragment: JTLiveLocationSupportFragment,
    val mode: Int
) : Function2<Any?, Any?, Unit> {

    override fun invoke(p1: Any?, p2: Any?) {
        val fragment = fragment
        when (mode) {
            0 -> {
                val updatedData = p1 as JTLiveLocationSharing
                val updatingData = p2 as JTLiveLocationSharing
                val adapter = fragment.adapter
                val data = adapter?.data
                // The new item goes in at the old item's index, so list order is kept; a missing
                // item (-1) or a null adapter or list changes nothing.
                data?.indexOf(updatedData)?.let {
                    if (it != -1) {
                        data.remove(updatedData)
                        data.add(it, updatingData)
                    }
                }
            }
            else -> {
                val container = p1 as View
                val bundle = p2 as SystemBarInsets
                val insets = bundle.top
                val parentFragment = fragment.parentFragment
                // The bottom inset is applied to the container only when the parent fragment is
                // not of this fixed class.
                if (parentFragment?.javaClass?.name != "com.zenrimex.cyvabex.tab.JTFamilyTabLiveLocationSupportFragment") {
                    container.setPadding(
                        container.paddingLeft,
                        container.paddingTop,
                        container.paddingRight,
                        bundle.bottom
                    )
                }
                fragment.binding.topBar.setPadding(
                    bundle.left,
                    insets,
                    bundle.right,
                    fragment.binding.topBar.paddingBottom
                )
                val toolbar = fragment.binding.contentLayout
                val layoutParams = toolbar.layoutParams as ViewGroup.MarginLayoutParams?
                if (layoutParams != null) {
                    val actionBarSize =
                        if (DeviceConfig.isTablet || fragment.isLargeScreen()) ThemeUtils.getAttrDimension(fragment.requireContext(), android.R.attr.actionBarSize).toInt() else 0
                    // For example, a 24 px top inset with a 56 px action bar gives an 80 px margin
                    // on tablets or large screens, and 24 px otherwise.
                    layoutParams.topMargin = insets + actionBarSize
                    // Setting the params back is what makes the view pick up the new margin.
                    toolbar.layoutParams = layoutParams
                } else {
                    throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams")
                }
            }
        }
    }
}
