/*
 * On each emitted value, clears all footer views from the fragment's adapter; the value itself is
 * ignored.
 */
package com.zenrimex.cyvabex.location

class FooterRemoverOnSuccess(
    private val fragment: JTLiveLocationSupportFragment,
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        removeFooter(success)
    }

    fun removeFooter(success: Boolean) {
        fragment.getAdapter()!!.removeAllFooterView()
    }
}
