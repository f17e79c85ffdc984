package com.zenrimex.cyvabex.event

/**
 * JT连接中事件
 *
 */
class JTConnectingEvent
