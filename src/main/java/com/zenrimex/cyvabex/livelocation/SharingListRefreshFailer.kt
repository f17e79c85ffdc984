/*
 * On any Throwable, tells the owner that the sharing list refresh failed; the error itself is not
 * inspected.
 */
package com.zenrimex.cyvabex.livelocation

class SharingListRefreshFailer(private val owner: JTLiveLocationSupportFragment) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        owner.newSharingListRefreshFail()
    }
}
