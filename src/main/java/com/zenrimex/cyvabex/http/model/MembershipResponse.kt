/*
 * The answer to a membership query; its data is left untyped.
 */
package com.zenrimex.cyvabex.http.model

class MembershipResponse : BaseResponse<Any>()
