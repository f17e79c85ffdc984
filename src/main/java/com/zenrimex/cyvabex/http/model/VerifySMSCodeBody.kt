/*
 * Carries a phone number, the SMS code entered and its type.
 */
package com.zenrimex.cyvabex.http.model

class VerifySMSCodeBody(val phone: String, val type: String, val code: String) : BaseBody()
