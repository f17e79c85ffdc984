/*
 * Turns an activity result into a GPS permission record for an Rx emitter and then completes the
 * stream.
 */
package com.zenrimex.cyvabex.livelocation

import android.app.Activity
import androidx.activity.result.ActivityResult
import com.zenrimex.cyvabex.utils.JTPermissions
import io.reactivex.ObservableEmitter

internal class JTLiveLocationSupportFragmentGetRxPermission2111(
    private val emitter: ObservableEmitter<JTPermissions.JTPermission>,
    private val permission: JTPermissions.JTPermission
) : Function1<ActivityResult, Unit> {

    override fun invoke(it: ActivityResult) {
        // Granted only when the activity returned RESULT_OK. grantedBefore is copied from the
        // original permission.
        val newPermission = JTPermissions.JTPermission(
            type = "GPS",
            granted = it.resultCode == Activity.RESULT_OK,
            grantedBefore = permission.grantedBefore,
        )
        emitter.onNext(newPermission)
        // Completing right after one item means the source emits exactly one permission.
        emitter.onComplete()
    }
}
