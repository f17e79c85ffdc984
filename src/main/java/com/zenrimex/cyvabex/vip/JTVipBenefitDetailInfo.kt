/*
 * Holds one benefit entry as icon, name and description resource ids, together with the dialog
 * data it carries.
 */
package com.zenrimex.cyvabex.vip

import androidx.annotation.DrawableRes
import androidx.annotation.IntegerRes
import androidx.annotation.StringRes

data class JTVipBenefitDetailInfo(
    @DrawableRes
    @IntegerRes
    val iconResId: Int,
    @StringRes
    val nameResId: Int,
    @StringRes
    val descResId: Int,
    val dialogInfo: JTVipBenefitDetailDialogInfo,
)
