/*
 * On any Throwable, removes all footer views from the owner's adapter, which must be non-null.
 */
package com.zenrimex.cyvabex.livelocation

class FooterClearOnError(private val owner: JTLiveLocationSupportFragment) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        owner.adapter!!.removeAllFooterView()
    }


}
