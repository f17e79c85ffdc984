/*
 * Maps the arithmetic dialog's state value to its tip text and color: state 1 gives the error
 * string and error color, and every other value gives the normal tip in the theme's primary text
 * color.
 */
@file:JvmName("ParentalArithmeticDialogFragmentKt")

package com.zenrimex.cyvabex.parental

import android.content.Context
import androidx.core.content.ContextCompat
import com.zenrimex.cyvabex.utils.getAttrColor
import com.cyvabex.juskids.R

fun getParentalArithmeticTipsText(context: Context, state: Int): String {
    return if (state == 1) {
        context.getString(R.string.Parental_arithmetic_error)
    } else {
        context.getString(R.string.Parental_arithmetic_tips)
    }
}

fun getParentalArithmeticTipsColor(context: Context, state: Int): Int {
    return if (state == 1) {
        ContextCompat.getColor(context, R.color.error_text_color)
    } else {
        context.getAttrColor(android.R.attr.textColorPrimary)
    }
}
