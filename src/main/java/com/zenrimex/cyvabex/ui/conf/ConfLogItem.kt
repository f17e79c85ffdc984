/*
 * Holds one log entry: an integer type and a date, with optional time and description.
 */
package com.zenrimex.cyvabex.ui.conf

data class ConfLogItem(
    val type: Int,
    val date: String,
    val time: String? = null,
    val description: String? = null
    ) {
    companion object
}
