@file:JvmName("GooglePlayOutCallAEConstantsKt")

package com.zenrimex.cyvabex.purchase.billing

/*
 * The Google Play product ids of the outCall60_ae plan, in the slots the purchase pages read: [0] yearly,
 * [1] unused, [2] monthly. They name this build's store catalog; the billing client is a
 * stand-in that answers unpaid.
 */
@JvmField
val OUT_CALL_AE_SUBS_SKUS: Array<String> = arrayOf("outcall60.ae.yearly", "", "outcall60.ae.monthly")

