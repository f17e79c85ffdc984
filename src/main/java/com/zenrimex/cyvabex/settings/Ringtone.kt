/*
 * Holds one ringtone entry: a flag, a mutable uri string, a title resource id and an optional
 * subtitle.
 */
package com.zenrimex.cyvabex.settings

class Ringtone @JvmOverloads constructor(val flag: Int, var uri: String, val titleResId: Int, var subTitle: String? = null) {
    override fun toString(): String {
        return "Ringtone(flag=$flag, uri='$uri', titleResId=$titleResId', subTitle=$subTitle)"
    }
}
