/*
 * The published moment as the server returns it; it may be null.
 */
package com.zenrimex.cyvabex.http.model.moment

import com.zenrimex.cyvabex.http.model.BaseResponse

class MomentPublishResponse : BaseResponse<MomentPublishResponse.MomentPublishData>() {
    class MomentPublishData(val moment: MomentBean?)
}
