package org.cyvabex.inapppurchase

/**
 * Where a purchase stands: paid, or still waiting for payment.
 */
enum class IAPPurchaseState {
    Purchased,
    Pending,
}
