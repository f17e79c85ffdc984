/*
 * Password rules as top-level values: a minimum length of 8 or 6 depending on the channel, plus
 * regexes for length, uppercase, lowercase and digit.
 */
package com.zenrimex.cyvabex.ui.password

import com.zenrimex.cyvabex.utils.ChannelHelper

@JvmField
val PASSWORD_MIN_LENGTH = if (ChannelHelper.isCnPro()) 8 else 6

val regAtLeastLength = if (ChannelHelper.isCnPro()) Regex(".{8,}") else Regex(".{6,}")

val regUpperCaseLetter = Regex("[A-Z]")

val regLowerCaseLetter = Regex("[a-z]")

val regNumber = Regex("[\\d]")
