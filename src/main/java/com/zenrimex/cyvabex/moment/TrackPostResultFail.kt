/*
 * Records a failed "post" in analytics for the captured source path, with a reason chosen from the
 * connection state.
 */
package com.zenrimex.cyvabex.moment

import com.zenrimex.cyvabex.moment.analysis.newMomentsPostResultFail
import com.zenrimex.cyvabex.utils.checkNullToNone
import com.cyvabex.cloud.lemon.MtcCli
import com.cyvabex.ui.MtcDelegate

class TrackPostResultFail(private val trackFromPath: String) : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        // The error message (or checkNullToNone's value when it is null) is used only when logged
        // in and not reconnecting; otherwise the reason is "not_connected".
        newMomentsPostResultFail(trackFromPath, "post", if (MtcDelegate.isLogined() && !MtcCli.Mtc_CliIsReconning()) it.message.checkNullToNone() else "not_connected")
    }
}
