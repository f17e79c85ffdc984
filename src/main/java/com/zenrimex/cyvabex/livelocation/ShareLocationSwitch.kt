/*
 * Replaces each permission result with the fragment's rxShareLocation source, whichever permission
 * arrived. Its shape suits a flatMap that switches a permission stream into location sharing.
 */
package com.zenrimex.cyvabex.livelocation

import com.zenrimex.cyvabex.utils.JTPermissions
import io.reactivex.ObservableSource

internal class ShareLocationSwitch(
        private val fragment: JTLiveLocationSupportFragment
) : (JTPermissions.JTPermission) -> ObservableSource<*> {
    override fun invoke(it: JTPermissions.JTPermission): ObservableSource<*> = fragment.rxShareLocation
}
