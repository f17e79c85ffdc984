package com.zenrimex.cyvabex.event

/**
 * JT连接断开事件
 *
 */
class JTConnectOutEvent(val statCode: Int) : unnamed.MainBusEvent
