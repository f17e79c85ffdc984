package com.zenrimex.cyvabex.popup

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One entry of an [RxPopupFlexView]: [value] is what the popup emits when the entry is clicked,
 * [title] the label's string resource and [icon] the drawable shown above the label.
 */
data class PopupItem(val value: Int, @StringRes val title: Int, @DrawableRes val icon: Int)
