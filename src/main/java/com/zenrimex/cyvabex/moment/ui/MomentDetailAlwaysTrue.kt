/*
 * Predicate over MomentBean that accepts every bean, whatever its contents.
 */
package com.zenrimex.cyvabex.moment.ui

import com.zenrimex.cyvabex.http.model.moment.MomentBean

object MomentDetailAlwaysTrue : (MomentBean) -> Boolean {
    override fun invoke(it: MomentBean): Boolean = true
}
