/*
 * The envelope of a share request: the uids it reached and missed.
 */
package com.zenrimex.cyvabex.http.model.livelocation

import com.zenrimex.cyvabex.http.model.BaseResponse

class JTLiveLocationShareResponse : BaseResponse<JTLiveLocationShareResponseData>()
