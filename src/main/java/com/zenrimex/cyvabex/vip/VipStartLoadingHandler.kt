/*
 * A callback that puts the dialog fragment into its loading state and ignores the Boolean it
 * receives.
 */
package com.zenrimex.cyvabex.vip

class VipStartLoadingHandler(
    private val fragment: JTBenefitDetailDialogFragment
) : (Boolean) -> Unit {

    override fun invoke(result: Boolean) {
        fragment.startLoading()
    }
}
