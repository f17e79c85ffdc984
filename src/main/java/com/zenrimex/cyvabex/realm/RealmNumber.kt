/*
 * Hands out increasing long ids per model class inside a write transaction, caching one counter
 * per class seeded from the field's stored maximum.
 */
package com.zenrimex.cyvabex.realm

import android.util.SparseArray
import io.realm.Realm
import io.realm.RealmModel
import java.util.concurrent.atomic.AtomicLong

private val map = SparseArray<AtomicLong>()

/**
 * 必须在事务中使用
 */
fun refreshAndGetRealmUniqueLong(realm: Realm, clazz: Class<out RealmModel>, fieldName: String, start: Long): Long {
    val maxLong = (realm.where(clazz).max(fieldName)?.toLong() ?: start)
    val initVal = start
    val key = clazz.hashCode()
    val atomicLong = map.get(key) ?: AtomicLong(initVal).apply { map.put(key, this) }
    atomicLong.set(maxLong)
    return atomicLong.incrementAndGet()
}

/**
 * 需要在事务中使用
 */
fun getRealmUniqueLong(realm: Realm, clazz: Class<out RealmModel>, fieldName: String, start: Long = -1L): Long {
    val key = clazz.hashCode()
    val atomicLong = map.get(key) ?: AtomicLong(start).apply { map.put(key, this) }
    val get = atomicLong.incrementAndGet()
    // A result of start + 1 means the counter was just created or cleared, so it is reseeded; with
    // start -1 and a stored maximum of 41 the call returns 42.
    return if (get == start + 1) {
        refreshAndGetRealmUniqueLong(realm, clazz, fieldName, start)
    } else {
        get
    }
}

fun resetRealmUniqueLong() {
    map.clear()
}
