package com.zenrimex.cyvabex.event

/**
 * JT连接失败事件
 *
 */
class JTConnectFailEvent(val statCode: Int)
