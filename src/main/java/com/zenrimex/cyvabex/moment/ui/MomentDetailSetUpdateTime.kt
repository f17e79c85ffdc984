/*
 * Ignores the Disposable it receives and copies the bound MomentBean's updateTime into the
 * fragment's updateTime field.
 */
package com.zenrimex.cyvabex.moment.ui

import com.zenrimex.cyvabex.http.model.moment.MomentBean

import io.reactivex.disposables.Disposable

class MomentDetailSetUpdateTime(
        private val fragment: MomentDetailSupportFragment,
        private val bean: MomentBean
) : (Disposable) -> Unit {
    override fun invoke(it: Disposable) {
        fragment.updateTime = bean.updateTime
    }
}
