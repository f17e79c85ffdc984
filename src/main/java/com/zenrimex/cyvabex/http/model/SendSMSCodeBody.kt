package com.zenrimex.cyvabex.http.model

/**
 * type is the provider, one of AuthCodeTypeResponse's TYPE_ values.
 */
class SendSMSCodeBody(val phone: String, val type: String) : BaseBody()
