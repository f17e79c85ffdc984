/*
 * Adapts the fragment's goNext call to a Boolean callback and ignores the value passed in.
 */
package com.zenrimex.cyvabex.vip

class VipGoNextHandler(private val fragment: JTVipBenefitsSupportFragment) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) = fragment.goNext()
}
