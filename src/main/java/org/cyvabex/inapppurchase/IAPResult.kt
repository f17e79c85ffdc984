package org.cyvabex.inapppurchase

/**
 * The outcome of a store request, with the store's message.
 */
data class IAPResult(val resultCode: IAPResultCode, val message: String = "")
