/*
 * Function that ignores its Boolean argument and always returns the MomentBean it was built with.
 */
package com.zenrimex.cyvabex.moment.ui

import com.zenrimex.cyvabex.http.model.moment.MomentBean

class MomentDetailBeanProvider(
        private val bean: MomentBean
) : (Boolean) -> MomentBean {
    override fun invoke(it: Boolean): MomentBean = bean
}
