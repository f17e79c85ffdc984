/*
 * Names the moment to delete by its id, momentId.
 */
package com.zenrimex.cyvabex.http.model.moment

class MomentDeleteBody(val momentId: String)
