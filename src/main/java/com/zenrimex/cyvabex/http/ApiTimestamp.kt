package com.zenrimex.cyvabex.http

import io.reactivex.ObservableTransformer

/**
 * The clock that API requests and expiry checks share. Every request passes its body through
 * transformer() before it is sent; due times (VIP, second phone, moments) are compared against
 * currentTimeMillis.
 */
object ApiTimestamp {

    val currentTimeMillis: Long
        @JvmName("currentTimeMillis") get() = getCurrentTimeMillis()

    fun getCurrentTimeMillis(): Long = System.currentTimeMillis()

    /**
     * Hands the body on unchanged, on the subscriber's thread: the request that follows reads the
     * time when it is built.
     */
    fun <T> transformer(): ObservableTransformer<T, T> = ObservableTransformer { it }
}
