/*
 * Logs the skip result to SignUpLoginTracker: a true flag is recorded as cancel and a false flag
 * as ok.
 */
package com.zenrimex.cyvabex.vip

import com.zenrimex.cyvabex.events.SignUpLoginTracker

object VipSkipResultTracker : (Boolean) -> Unit {
    override fun invoke(flag: Boolean) = SignUpLoginTracker.newSignUpPpVipResult(
        "skip",
        if (flag) "cancel" else "ok",
    )
}
