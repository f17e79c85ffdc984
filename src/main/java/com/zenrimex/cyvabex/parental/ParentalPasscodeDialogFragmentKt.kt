/*
 * Helpers derive the passcode dialog's visuals from its page and state. They choose the navigation
 * icon, the tip text and the tip color. State 1 means error and any other value means normal,
 * matching setState in ParentalPasscodeDialogFragment.
 */
@file:JvmName("ParentalPasscodeDialogFragmentKt")

package com.zenrimex.cyvabex.parental

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.zenrimex.cyvabex.utils.DrawableUtils
import com.zenrimex.cyvabex.utils.getAttrColor
import com.zenrimex.cyvabex.utils.getAttrResId
import com.zenrimex.cyvabex.utils.isCuteTheme
import com.cyvabex.juskids.R

fun getParentalPasscodeHomeAsUpIndicator(context: Context, isRoot: Boolean, passcodePage: ParentalPasscodeDialogFragment.ParentalPasscodePage): Drawable {
    // A root dialog or the confirm page gets the home-as-up arrow; a non-root set or verify page
    // gets the close icon. Both are resolved through theme attributes.
    var drawable = (if (isRoot || passcodePage == ParentalPasscodeDialogFragment.ParentalPasscodePage.PARENTAL_PASSCODE_PAGE_CONFIRM) com.cyvabex.R.attr.homeAsUpIndicator else R.attr.icClose).let {
        AppCompatResources.getDrawable(context, context.getAttrResId(it))!!
    }
    // Outside the cute theme the icon is tinted with the theme color; otherwise it is used
    // untinted.
    if (!context.isCuteTheme()) {
        drawable = DrawableUtils.tintColor(drawable, context.getAttrColor(R.attr.themeColor))!!
    }
    return drawable
}

fun getParentalPasscodeTipsText(context: Context, state: Int, passcodePage: ParentalPasscodeDialogFragment.ParentalPasscodePage): String {
    return context.run {
        // For example, state 1 on the confirm page gives "not match" text, state 1 on set or
        // verify gives the generic error, and state 0 on verify gives the check tips.
        if (state == 1) {
            when (passcodePage) {
                ParentalPasscodeDialogFragment.ParentalPasscodePage.PARENTAL_PASSCODE_PAGE_CONFIRM -> {
                    getString(R.string.Parental_passcode_not_match)
                }

                else -> {
                    getString(R.string.Parental_passcode_error)
                }
            }
        } else {
            when (passcodePage) {
                ParentalPasscodeDialogFragment.ParentalPasscodePage.PARENTAL_PASSCODE_PAGE_CONFIRM -> getString(R.string.Parental_passcode_confirm_tips)
                ParentalPasscodeDialogFragment.ParentalPasscodePage.PARENTAL_PASSCODE_PAGE_SET -> getString(R.string.Parental_passcode_set_tips)
                else -> getString(R.string.Parental_passcode_check_tips)
            }
        }
    }
}

fun getParentalPasscodeTipsColor(context: Context, state: Int): Int {
    // An error uses a fixed error color resource; any other state follows the theme's primary text
    // color.
    return if (state == 1) ContextCompat.getColor(context, R.color.error_text_color) else context.getAttrColor(android.R.attr.textColorPrimary)
}
