@file:JvmName("GooglePlayOutCall1000ConstantsKt")

package com.zenrimex.cyvabex.purchase.billing

/*
 * The Google Play product ids of the outCall1000 plan, in the slots the purchase pages read: [0] yearly,
 * [1] unused, [2] monthly. They name this build's store catalog; the billing client is a
 * stand-in that answers unpaid.
 */
@JvmField
val OUT_CALL_1000_SUBS_SKUS: Array<String> = arrayOf("outcall1000.yearly", "", "outcall1000.monthly")

@JvmField
val OUT_CALL_1000_SUBS_SKUS_DISCOUNT: Array<String> = arrayOf("outcall1000.discount.yearly", "", "outcall1000.discount.monthly")

