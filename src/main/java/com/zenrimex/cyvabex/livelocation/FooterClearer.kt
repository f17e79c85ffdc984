/*
 * On any Boolean value, true or false, removes all footer views from the owner's adapter, which
 * must be non-null.
 */
package com.zenrimex.cyvabex.livelocation

class FooterClearer(private val owner: JTLiveLocationSupportFragment) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        owner.adapter!!.removeAllFooterView()
    }


}
