/*
 * Request body with a VIP type, phone number and test flag, compared field by field as a data
 * class.
 */
package com.zenrimex.cyvabex.http.model

data class SecondPhoneCyvaBexNumberBody(val vipType: String, val phoneNumber: String, val test: Boolean)
