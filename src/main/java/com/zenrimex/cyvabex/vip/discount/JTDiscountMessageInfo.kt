package com.zenrimex.cyvabex.vip.discount

/**
 * The offer a discount message carries as its user data (read back as JTVipDiscountMessageInfo):
 * when the 48-hour offer started, and the message's text.
 */
class JTDiscountMessageInfo(val startTime: Long, val content: String)
