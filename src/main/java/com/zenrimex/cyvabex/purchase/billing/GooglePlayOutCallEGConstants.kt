@file:JvmName("GooglePlayOutCallEGConstantsKt")

package com.zenrimex.cyvabex.purchase.billing

/*
 * The Google Play product ids of the outCall30_eg plan, in the slots the purchase pages read: [0] yearly,
 * [1] unused, [2] monthly. They name this build's store catalog; the billing client is a
 * stand-in that answers unpaid.
 */
@JvmField
val OUT_CALL_EG_SUBS_SKUS: Array<String> = arrayOf("outcall30.eg.yearly", "", "outcall30.eg.monthly")

