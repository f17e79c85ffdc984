/*
 * Maps any Boolean to the fragment's permission request, calling getRxPermission with true and
 * ignoring the input.
 */
package com.zenrimex.cyvabex.livelocation

import io.reactivex.ObservableSource

internal class FirstPermissionRequestFunction(
        private val fragment: JTLiveLocationSupportFragment
) : (Boolean) -> ObservableSource<*> {
    override fun invoke(it: Boolean): ObservableSource<*> = fragment.getRxPermission(true)
}
