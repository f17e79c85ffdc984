package com.zenrimex.cyvabex.moment

private class GetMomentDetailListData(private val momentBeanList: List<MomentBean>) : (Boolean) -> List<MomentBean> {
    /**
     * Ignores the refresh step's Boolean so the original list flows downstream.
     */
    override fun invoke(it: Boolean): List<MomentBean> = momentBeanList
}
