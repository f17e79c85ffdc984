/*
 * Maps a purchase result code to a tracking label, where any code other than -13, -12 or -1
 * becomes "cancel".
 */
package com.zenrimex.cyvabex.vip

class JTPurchaseResult(val result: Int) {
    fun trackString(): String {
        return when (result) {
            -13 -> "skip"
            -12 -> "fail"
            -1 -> "ok"
            else -> "cancel"
        }
    }
}
