/*
 * Maps an incoming value to the parental-control step and ignores the value itself. It emits true
 * at once for kids-channel signups; otherwise it defers to ProHelper's request for the fragment.
 */
package com.zenrimex.cyvabex.vip

import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.utils.ChannelHelper

import io.reactivex.Observable
import io.reactivex.ObservableSource

internal class  ParentalControlSource(
    private val fragment: JTVipPurchaseSupportFragment
) : (Boolean) -> Observable<Boolean> {
    override fun invoke(it: Boolean): Observable<Boolean> {
        // 儿童版注册之后不需要家长验证
        return if (ChannelHelper.isKids() && fragment.isSignup) {
            Observable.just(true)
        } else {
            ProHelper.getInstance().requestParentalControl(fragment)
        }
    }
}
