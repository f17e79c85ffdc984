/*
 * Lazily opens one Realm through RealmHelper.getInstance() on the first read of mRealm and caches
 * it in _mainRealm until RealmHelperExt.release clears it. The thread check runs only when nothing
 * is cached yet.
 */
@file:JvmName("RealmHelperExtKt")

package com.zenrimex.cyvabex.realm

import com.zenrimex.cyvabex.isMainThread

import io.realm.Realm

internal var _mainRealm : Realm? = null

val mRealm: Realm
    get() {
        if (_mainRealm == null) {
            if (!isMainThread()) {
                throw RuntimeException("mRealm must be used in main thread!")
            }
            _mainRealm = RealmHelper.getInstance()
        }
        return _mainRealm!!
    }
