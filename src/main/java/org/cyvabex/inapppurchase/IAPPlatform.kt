package org.cyvabex.inapppurchase

/** The store an IAPManager sells through. */
enum class IAPPlatform {
    GooglePlay,
    Amazon,
}
