/*
 * Handles a permission result for the live location fragment: on a first or newly made grant it
 * refreshes the own-sharing view, tells the map, and then, when JTGMSAvailability reports
 * available, starts location updates and possibly activity registration.
 */
package com.zenrimex.cyvabex.livelocation

import com.zenrimex.cyvabex.notification.JTNotificationHelper
import com.zenrimex.cyvabex.utils.JTGMSAvailability
import com.zenrimex.cyvabex.utils.JTPermissions.JTPermission

class RxPermissionGrantedAction(
    private val isFirstRequest: Boolean,
    private val fragment: JTLiveLocationSupportFragment
) : (JTPermission) -> Unit {
    override fun invoke(permission: JTPermission) {
        // A repeated request for a permission that was already held does nothing.
        if (permission.granted && (isFirstRequest || !permission.grantedBefore)) {
            if (!permission.grantedBefore) {
                fragment.adapter?.run {
                    notifyMySharingUpdate()
                    fragment.focusHelper?.notifyMySharingUpdate(data)
                }
            }

            fragment.locationMap.onPermissionGranted()

            val gmsOk = JTGMSAvailability.isAvailable()

            if (gmsOk) {
                JTLiveLocationMonitor.startLocationUpdates(fragment.visibilityLifecycle)
            }

            // Activity registration also needs the user-activity permission and notification
            // channel 1 enabled, each checked against the fragment's context.
            if (gmsOk && JTLiveLocationUtil.isUserActivityGranted(fragment.requireContext()) && JTNotificationHelper.isChannelEnabled(fragment.requireContext(), 1)) {
                JTLiveLocationMonitor.registerUserActivity()
            }
        }
    }
}
