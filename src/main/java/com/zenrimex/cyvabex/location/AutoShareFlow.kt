package com.zenrimex.cyvabex.location

import pk.l
import pk.o_2

class AutoShareFlow(
    private val fragment: JTLiveLocationSupportFragment,
) : (List<*>) -> o_2<Boolean> {
    override fun invoke(it: List<*>): o_2<Boolean> {
        return checkAutoShare(it)
    }

    fun checkAutoShare(it: List<*>): o_2<Boolean> {
        // The status is fetched only when the auto-share argument is true. A missing bundle or key
        // yields false at once, with no footer.
        return if (fragment.arguments?.getBoolean("arg_kids_auto_share") != true) {
            l.v0(false)
        } else {
            JTLiveLocationSupportFragment.fetchShareStatus(fragment.requireContext())
                .T { FooterRemoverOnSuccess(fragment).invoke(it) }
                .R { FooterRemoverOnError(fragment).invoke(it) }
                .K0(ErrorDialogMapper(fragment))
                .U { ProgressFooterShower(fragment).invoke(it) }
        }
    }
}
