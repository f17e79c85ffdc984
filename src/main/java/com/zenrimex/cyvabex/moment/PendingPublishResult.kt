/*
 * Maps any published MomentBean to true, so a completed publish emits true.
 */
package com.zenrimex.cyvabex.moment

import com.zenrimex.cyvabex.http.model.moment.MomentBean

object PendingPublishResult : (MomentBean) -> Boolean {
    override fun invoke(it: MomentBean): Boolean {
        return true
    }
}
