package com.zenrimex.cyvabex.event

/**
 * Posted when the data refresh after a log-in has finished.
 */
class LoginOkToRefreshFinishedEvent
