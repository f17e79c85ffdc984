@file:JvmName("GooglePlayOutCall500ConstantsKt")

package com.zenrimex.cyvabex.purchase.billing

/*
 * The Google Play product ids of the outCall500 plan, in the slots the purchase pages read: [0] yearly,
 * [1] unused, [2] monthly. They name this build's store catalog; the billing client is a
 * stand-in that answers unpaid.
 */
@JvmField
val OUT_CALL_500_SUBS_SKUS: Array<String> = arrayOf("outcall500.yearly", "", "outcall500.monthly")

@JvmField
val OUT_CALL_500_SUBS_SKUS_DISCOUNT: Array<String> = arrayOf("outcall500.discount.yearly", "", "outcall500.discount.monthly")

