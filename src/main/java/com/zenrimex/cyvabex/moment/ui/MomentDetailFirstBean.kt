/*
 * Takes the first MomentBean of a list; an empty list throws IndexOutOfBoundsException.
 */
package com.zenrimex.cyvabex.moment.ui

import com.zenrimex.cyvabex.http.model.moment.MomentBean

object MomentDetailFirstBean : (List<MomentBean>) -> MomentBean {
    override fun invoke(it: List<MomentBean>): MomentBean = it[0]
}
