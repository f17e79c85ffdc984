/*
 * Forwards removal of a URL to a newly created MtcOSSHelper on each call.
 */
package com.zenrimex.cyvabex.oss.mtc

import io.reactivex.Observable

abstract class MtcOSSHelperImpl {
    companion object {
        fun remove(url: String): Observable<*> {
            return MtcOSSHelper().removeObject(url)
        }
    }
}
