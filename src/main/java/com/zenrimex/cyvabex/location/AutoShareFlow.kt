/*
 * Decides whether to auto-share. It emits false unless the fragment was opened with the auto-share
 * flag; otherwise it fetches the share status while a progress footer shows in the list.
 */
package com.zenrimex.cyvabex.location

import io.reactivex.Observable
import pk.o_2

class AutoShareFlow(
    private val fragment: JTLiveLocationSupportFragment,
) : (List<*>) -> o_2<Boolean> {
    override fun invoke(it: List<*>): o_2<Boolean> {
        return checkAutoShare(it)
    }

    fun checkAutoShare(it: List<*>): o_2<Boolean> {
        // The list argument is ignored. A missing arguments bundle or a missing flag both count as
        // off.
        return if (fragment.arguments?.getBoolean("arg_kids_auto_share") != true) {
            Observable.just(false)
        } else {
            // Footers are removed on both a value and an error, and an error becomes an alert
            // whose result is mapped to false.
            JTLiveLocationSupportFragment.fetchShareStatus(fragment.requireContext())
                .doOnNext { FooterRemoverOnSuccess(fragment).invoke(it) }
                .doOnError { FooterRemoverOnError(fragment).invoke(it) }
                .onErrorResumeNext(ErrorDialogMapper(fragment))
                .doOnSubscribe { ProgressFooterShower(fragment).invoke(it) }
        }
    }
}
