/*
 * Asks for the details of the moments whose ids are listed.
 */
package com.zenrimex.cyvabex.http.model.moment

class MomentDetailBody(val momentIdList: List<String>)
