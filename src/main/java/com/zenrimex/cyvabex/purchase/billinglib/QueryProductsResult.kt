/*
 * Holds a billing result together with an untyped list of queried product details.
 */
package com.zenrimex.cyvabex.purchase.billinglib

import com.android.billingclient.api.BillingResult

internal class QueryProductsResult(
        val billingResult: BillingResult,
        val productDetailList: List<*>
)
