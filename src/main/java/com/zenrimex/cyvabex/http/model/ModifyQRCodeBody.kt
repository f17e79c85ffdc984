package com.zenrimex.cyvabex.http.model

/**
 * Replaces the info a QR code carries (a parent account's answer to the kid scanning it);
 * validityPeriod is in seconds.
 */
class ModifyQRCodeBody(val code: String, val info: Map<String, String>, val validityPeriod: Int) : BaseBody()
