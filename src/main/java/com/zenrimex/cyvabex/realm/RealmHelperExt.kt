/*
 * Closes the cached main-thread Realm and clears _mainRealm, throwing off the main thread, so the
 * next mRealm read opens a fresh instance.
 */
package com.zenrimex.cyvabex.realm

import com.zenrimex.cyvabex.isMainThread

object RealmHelperExt {
    fun release() {
        if (!isMainThread()) {
            throw RuntimeException("RealmHelperExt.release must be run in main thread!")
        }
        _mainRealm?.close()
        _mainRealm = null
    }
}
