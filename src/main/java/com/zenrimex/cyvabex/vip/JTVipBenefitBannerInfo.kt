/*
 * Holds the data for one benefit banner: a background colour, an image, a title and a description
 * as resource ids, plus optional string and URL forms that default to null.
 */
package com.zenrimex.cyvabex.vip

import androidx.annotation.DrawableRes
import androidx.annotation.IntegerRes
import androidx.annotation.StringRes

data class JTVipBenefitBannerInfo(
    val bgColorResId: Int,
    @DrawableRes
    @IntegerRes
    val imgResId: Int,
    @StringRes
    val titleResId: Int,
    @StringRes
    val descriptionResId: Int,
    val bgColorStr: String? = null,
    val imgUrl: String? = null,
    val titleStr: String? = null,
    val descriptionStr: String? = null,
)
