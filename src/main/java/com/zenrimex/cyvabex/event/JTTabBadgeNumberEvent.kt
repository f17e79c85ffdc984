package com.zenrimex.cyvabex.event

/**
 * Tab 未读消息 Number
 *
 */
class JTTabBadgeNumberEvent(val type: Int, val number: Int) {
    /**
     * The empty companion lets extension members be called on the class name.
     */
    companion object
}
