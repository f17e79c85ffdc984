package com.zenrimex.cyvabex.dialog

import androidx.annotation.DrawableRes

/**
 * One row of the social sign-in sheet (getSocialBottomSheetAdapter): the account's icon and its
 * "Continue with ..." title, shown by SocialBottomSheetDialogAdapter.
 */
data class SocialBottomSheetDialogBean(
    @DrawableRes val iconRes: Int,
    val title: String
)
