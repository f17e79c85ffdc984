/*
 * Maps any Boolean to the fragment's getRxPermission request with default arguments, ignoring the
 * input value.
 */
package com.zenrimex.cyvabex.livelocation

import io.reactivex.ObservableSource

internal class PermissionRequestFunction(
        private val fragment: JTLiveLocationSupportFragment
) : (Boolean) -> ObservableSource<*> {
    override fun invoke(it: Boolean): ObservableSource<*> = fragment.getRxPermission()
}
