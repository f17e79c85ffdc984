@file:JvmName("GoogleCyvaBexNumberUSConstantsKt")

package com.zenrimex.cyvabex.purchase.billing

/*
 * The Google Play product ids of the cyvabexNumber_us plan, in the slots the purchase pages read: [0] yearly,
 * [1] unused, [2] monthly. They name this build's store catalog; the billing client is a
 * stand-in that answers unpaid.
 */
@JvmField
val CYVABEX_NUMBER_US_SUBS_SKUS: Array<String> = arrayOf("cyvabexnumber.us.yearly", "", "cyvabexnumber.us.monthly")

