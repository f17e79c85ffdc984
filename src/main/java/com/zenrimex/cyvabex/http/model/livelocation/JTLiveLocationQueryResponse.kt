/*
 * The envelope of a live location query, holding the sharing list.
 */
package com.zenrimex.cyvabex.http.model.livelocation

import com.zenrimex.cyvabex.http.model.BaseResponse

class JTLiveLocationQueryResponse : BaseResponse<JTLiveLocationQueryResponseData>()
