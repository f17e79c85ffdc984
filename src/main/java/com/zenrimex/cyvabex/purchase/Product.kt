/*
 * Holds one product's attributes; the month count and both flags are strings, and discountCycle
 * defaults to 0.
 */
package com.zenrimex.cyvabex.purchase

import androidx.annotation.Keep

@Keep
class Product(val type: String,
              val months: String,
              val isSubscription: String,
              val isDiscount: String,
              val discountCycle: Int = 0)
