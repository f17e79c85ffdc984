/*
 * Describes one app icon choice with value equality over all five constructor properties, so
 * instances behave consistently in sets and map keys.
 */
package com.zenrimex.cyvabex.settings.appicon

class JTAppIcon(
    val previewIconResId: Int,
    val appIconResId: Int,
    val component: String,
    val trackId: Int,
    val requestVip: Boolean
) {
    /**
     * Icons are equal only when every field matches, including trackId and requestVip.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JTAppIcon) return false

        if (previewIconResId != other.previewIconResId) return false
        if (appIconResId != other.appIconResId) return false
        if (component != other.component) return false
        if (trackId != other.trackId) return false
        if (requestVip != other.requestVip) return false

        return true
    }

    /**
     * Folds each field with the usual multiplier 31, with requestVip adding 1 or 0, so equal icons
     * always share a hash.
     */
    override fun hashCode(): Int {
        var result = previewIconResId
        result = 31 * result + appIconResId
        result = 31 * result + component.hashCode()
        result = 31 * result + trackId
        result = 31 * result + if (requestVip) 1 else 0
        return result
    }

    override fun toString(): String {
        return "JTAppIcon(previewIconResId=$previewIconResId, appIconResId=$appIconResId, component=$component, trackId=$trackId, requestVip=$requestVip)"
    }

}
