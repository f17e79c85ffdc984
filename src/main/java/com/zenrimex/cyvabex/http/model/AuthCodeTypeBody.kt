package com.zenrimex.cyvabex.http.model

/**
 * Asks which provider sends the SMS code to phone (in the country countryCode) for usage.
 */
class AuthCodeTypeBody(val phone: String, val countryCode: Int, val usage: String) : BaseBody()
