package com.zenrimex.cyvabex.im

import com.zenrimex.cyvabex.calllog.CallLog

/**
 * Asks the chat screen to send a failed message again.
 */
class IMItemRetryEvent(val callLog: CallLog)
