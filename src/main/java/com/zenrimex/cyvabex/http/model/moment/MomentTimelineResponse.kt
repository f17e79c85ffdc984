/*
 * One page of the moment feed asked for by MomentTimelineBody; momentList may be null.
 */
package com.zenrimex.cyvabex.http.model.moment

import com.zenrimex.cyvabex.http.model.BaseResponse

class MomentTimelineResponse : BaseResponse<MomentTimelineResponse.MomentTimelineData>() {
    class MomentTimelineData(val momentList: List<MomentBean>?)
}
