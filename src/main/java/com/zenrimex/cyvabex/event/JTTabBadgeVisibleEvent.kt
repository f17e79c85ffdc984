/*
 * An event telling whether the tab badge picked by type is visible.
 */
package com.zenrimex.cyvabex.event

class JTTabBadgeVisibleEvent(val type: Int, val isVisible: Boolean) {
    companion object
}
