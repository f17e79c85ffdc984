package com.zenrimex.cyvabex.conf.utils

import androidx.annotation.ColorInt
import androidx.annotation.StringRes

/**
 * One choice of a conference option list: its title and the colour it is written in.
 */
data class ConfChoiceItem(@StringRes val titleRes: Int, @ColorInt val textColor: Int)
