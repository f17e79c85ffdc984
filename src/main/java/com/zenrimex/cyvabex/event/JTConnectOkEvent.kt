package com.zenrimex.cyvabex.event

/**
 * JT连接成功事件
 *
 */
class JTConnectOkEvent
