/*
 * Holds a titled group of benefit entries, with resource ids for the title colour and the group
 * background.
 */
package com.zenrimex.cyvabex.vip

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class JTVipBenefitGroupInfo(
    @StringRes
    val titleResId: Int,
    @ColorRes
    val titleColorResId: Int,
    @DrawableRes
    val bgResId: Int,
    val detailList: List<JTVipBenefitDetailInfo>,
)
