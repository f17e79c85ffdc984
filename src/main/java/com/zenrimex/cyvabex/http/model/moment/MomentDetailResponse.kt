/*
 * The moments asked for by id, in the detail envelope; momentList may be null.
 */
package com.zenrimex.cyvabex.http.model.moment

import com.zenrimex.cyvabex.http.model.BaseResponse

class MomentDetailResponse : BaseResponse<MomentDetailResponse.MomentDetailData>() {
    class MomentDetailData(val momentList: List<MomentBean>?)
}
