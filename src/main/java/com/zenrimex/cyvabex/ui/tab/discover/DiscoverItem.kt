/*
 * Holds an entry's fixed id, icon, title and summary plus the mutable dotCount and unReadAvatar,
 * which default to 0 and null.
 */
package com.zenrimex.cyvabex.ui.tab.discover

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.zenrimex.cyvabex.model.Person

class DiscoverItem @JvmOverloads constructor(
    val id: Int,
    @DrawableRes val iconResId: Int,
    @StringRes val titleResId: Int,
    val summary: String,
    var dotCount: Long = 0,
    var unReadAvatar: Person? = null
) {
    companion object
}
