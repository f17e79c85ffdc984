/*
 * Request body pairing an Int num with a test flag.
 */
package com.zenrimex.cyvabex.http.model

data class SecondPhoneAvailablePhoneBody(val num: Int, val test: Boolean)
