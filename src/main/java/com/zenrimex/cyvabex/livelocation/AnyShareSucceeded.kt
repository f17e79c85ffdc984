/*
 * Predicate on a live-location share response that is true when at least one user appears in the
 * success list.
 */
package com.zenrimex.cyvabex.livelocation

import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationShareResponseData

internal object AnyShareSucceeded :
    Function1<JTLiveLocationShareResponseData, Boolean> {

    override fun invoke(responseData: JTLiveLocationShareResponseData): Boolean {
        return responseData.successUserList.isNotEmpty()
    }
}
