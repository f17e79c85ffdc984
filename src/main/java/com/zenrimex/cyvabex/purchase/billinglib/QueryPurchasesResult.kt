/*
 * Pairs a billing result with an untyped purchase list, which defaults to empty.
 */
package com.zenrimex.cyvabex.purchase.billinglib

import com.android.billingclient.api.BillingResult

internal class QueryPurchasesResult @JvmOverloads constructor(
        val billingResult: BillingResult,
        val purchaseList: List<*> = emptyList<Any>(),
)
