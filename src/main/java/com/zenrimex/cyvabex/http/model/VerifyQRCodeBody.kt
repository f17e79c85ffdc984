package com.zenrimex.cyvabex.http.model

/**
 * Looks up a scanned QR code (the fid of its link).
 */
class VerifyQRCodeBody(val code: String) : BaseBody()
