/*
 * Maps any Boolean to the captured MomentBean list, discarding the flag, so the list flows on.
 */
package com.zenrimex.cyvabex.moment

import com.zenrimex.cyvabex.http.model.moment.MomentBean

internal class GetMomentDetailListData(private val momentBeanList: List<MomentBean>) : (Boolean) -> List<MomentBean> {
    override fun invoke(it: Boolean): List<MomentBean> = momentBeanList
}
