@file:JvmName("JTProfileManagerKt")

package com.zenrimex.cyvabex.profile

/**
 * True when a membership due or active flag is among the changed props.
 */
fun JTProfileManager.ProfileChangedEvent.hasVipProps(): Boolean = JTProfileManager.VIP_KEYS.any { mChangedProperties.has(it) }
