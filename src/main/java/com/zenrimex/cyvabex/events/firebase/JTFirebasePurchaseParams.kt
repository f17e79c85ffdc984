/*
 * Holds the transaction id, currency, value and items of one Firebase purchase event; toBundle
 * turns it into event parameters.
 */
package com.zenrimex.cyvabex.events.firebase

import androidx.annotation.Keep

@Keep
data class JTFirebasePurchaseParams(
        val transactionId: String,
        val currency: String,
        val value: Double,
        val items: List<JTFirebasePurchaseItem>
) {
    override fun toString(): String {
        return "JTFirebasePurchaseParams(transactionId='$transactionId', currency='$currency', value=$value, items=$items)"
    }
}
