/*
 * Every sharing error, whatever its type, shows the same network-check failure toast on the
 * owner's context.
 */
package com.zenrimex.cyvabex.livelocation

import com.zenrimex.cyvabex.utils.ToastUtils
import com.cyvabex.R

/**
 * 分享时错误回调
 */
class ShareLocationErrorHandler(private val owner: JTLiveLocationSupportFragment) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        // 显示fail
        ToastUtils.fail(owner.context, R.string.Please_check_the_network_and_try_again)
    }


}
