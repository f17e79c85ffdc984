/*
 * Carries the outcome of a web-page payment: result is one of the three constants, with optional
 * error, product, order and token details.
 */
package com.zenrimex.cyvabex.purchase

import androidx.annotation.Keep

@Keep
class H5PayResult @JvmOverloads constructor(
    val result: String,  // "ok" "cancel" "fail"
    val error: String? = null,
    val productId: String? = null,
    val orderId: String? = null,
    val token: String? = null
) {
    companion object {
        const val RESULT_OK = "ok"
        const val RESULT_CANCEL = "cancel"
        const val RESULT_FAIL = "fail"
    }
}
