/*
 * Carries uid, logId and imdnId together as a value-equal data class.
 */
package com.zenrimex.cyvabex.event

data class JTSendSensitiveCallLogEvent(val uid: String, val logId: Int, val imdnId: String)
