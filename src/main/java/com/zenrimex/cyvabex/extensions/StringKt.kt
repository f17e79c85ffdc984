/*
 * Copies a string to the clipboard, or strips every non-digit from it.
 */
package com.zenrimex.cyvabex.extensions

import android.content.ClipData
import android.content.Context
import com.zenrimex.cyvabex.utils.getClipboardManager

fun String.toClipboard(context: Context) {
    context.getClipboardManager()?.setPrimaryClip(ClipData.newPlainText("text", this))
}

fun String.keepDigits(): String {
    // For example, "+86 138-00" gives "8613800".
    return replace("[^0-9]".toRegex(), "")
}
