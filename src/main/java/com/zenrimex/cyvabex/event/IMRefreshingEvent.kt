package com.zenrimex.cyvabex.event

/**
 * Posted on JTRxBus while the message list is being refreshed from the server.
 */
class IMRefreshingEvent
