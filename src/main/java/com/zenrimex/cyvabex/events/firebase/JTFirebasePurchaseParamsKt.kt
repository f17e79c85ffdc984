/*
 * Converts purchase parameters into the Bundle Firebase Analytics takes for a purchase event,
 * nesting each item as its own Bundle.
 */
package com.zenrimex.cyvabex.events.firebase

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Builds the Firebase purchase event parameters.
 */
fun JTFirebasePurchaseParams.toBundle(): Bundle {
    // Items go in as a typed Parcelable array of Bundles rather than a List, the form Firebase
    // reads for ITEMS.
    return bundleOf(
            FirebaseAnalytics.Param.TRANSACTION_ID to this.transactionId,
            FirebaseAnalytics.Param.CURRENCY to this.currency,
            FirebaseAnalytics.Param.VALUE to this.value,
            FirebaseAnalytics.Param.ITEMS to this.items.map { firebasePurchaseItem ->
                bundleOf(
                        FirebaseAnalytics.Param.ITEM_ID to firebasePurchaseItem.itemId
                )
            }.toTypedArray<Parcelable>()
    )
}
