package com.zenrimex.cyvabex.event

/**
 * 首页启动事件
 *
 */
class JTAppStartEvent
