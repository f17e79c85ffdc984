/*
 * Pops the moment detail fragment each time it is invoked, ignoring the Boolean argument.
 */
package com.zenrimex.cyvabex.moment.ui

class PopFragmentAction(private val fragment: MomentDetailSupportFragment) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        fragment.pop()
    }
}
