/*
 * The envelope carrying one page of a moment's comments.
 */
package com.zenrimex.cyvabex.http.model.moment

import com.zenrimex.cyvabex.http.model.BaseResponse

class MomentGetCommentResponse : BaseResponse<MomentGetCommentData>()
