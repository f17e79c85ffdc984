package com.zenrimex.cyvabex.http.model

/**
 * A purchase sent to the server for verification; the purchase flow builds it.
 */
class PurchaseBody : BaseBody()
