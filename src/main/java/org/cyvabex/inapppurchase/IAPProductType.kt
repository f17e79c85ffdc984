package org.cyvabex.inapppurchase

/**
 * A store product's kind: a subscription or a one-time in-app product, with the store's own name
 * for it.
 */
enum class IAPProductType(val value: String) {
    Subs("subs"),
    Inapp("inapp"),
}
