/*
 * On a stream error, clears all footer views from the fragment's adapter, which must already be
 * non-null.
 */
package com.zenrimex.cyvabex.location

class FooterRemoverOnError(
    private val fragment: JTLiveLocationSupportFragment,
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        removeFooter(error)
    }

    fun removeFooter(error: Throwable) {
        fragment.getAdapter()!!.removeAllFooterView()
    }
}
