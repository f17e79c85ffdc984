package com.zenrimex.cyvabex.event

/**
 * Posted on JTRxBus when a message refresh has ended.
 */
class IMRefreshCompleteEvent
