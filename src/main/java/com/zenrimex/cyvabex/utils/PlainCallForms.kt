package com.zenrimex.cyvabex.utils

import android.content.Context
import androidx.annotation.ColorInt

// The extension helpers of ExtendContext.kt and Colors.kt in the plain-call form that some
// callers use (dp2px(context, 56f), alpha(color, 0.5f)); a separate file, since the JVM names of
// both forms are the same.

fun dp2px(context: Context, dp: Float): Int = context.dp2px(dp)

fun alpha(@ColorInt color: Int, factor: Float): Int = color.alpha(factor)
