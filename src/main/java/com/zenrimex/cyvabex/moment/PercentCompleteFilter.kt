/*
 * Keeps only OSS responses whose percent is exactly 100, dropping progress updates.
 */
package com.zenrimex.cyvabex.moment

import com.zenrimex.cyvabex.oss.OSSResponse

object PercentCompleteFilter : io.reactivex.functions.Predicate<OSSResponse> {
    override fun test(it: OSSResponse): Boolean {
        return it.percent == 100
    }
}
