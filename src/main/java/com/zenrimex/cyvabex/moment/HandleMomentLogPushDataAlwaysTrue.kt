/*
 * Predicate that accepts every list of moment log push entries, empty ones included.
 */
package com.zenrimex.cyvabex.moment

import com.zenrimex.cyvabex.moment.bean.MomentInfoKeyInfo

internal object HandleMomentLogPushDataAlwaysTrue : (List<MomentInfoKeyInfo>) -> Boolean {
    override fun invoke(it: List<MomentInfoKeyInfo>): Boolean {
        return true
    }
}
