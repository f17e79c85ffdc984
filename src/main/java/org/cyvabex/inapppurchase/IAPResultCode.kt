package org.cyvabex.inapppurchase

/**
 * How a store request ended: Ok, cancelled by the user, or failed.
 */
enum class IAPResultCode {
    Ok,
    UserCanceled,
    Error,
}
