/*
 * On confirm, the dialog is dismissed at subscription and a "start" status is sent for the
 * sharing's recipient uid. On success, the list entry is swapped in place; on error, a toast is
 * shown. The error is then turned into true, so the caller sees true either way.
 */
package com.zenrimex.cyvabex.location

import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction
import com.zenrimex.cyvabex.http.ApiClientHelper
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationSharing
import ff.RxSchedulers
import lc.ConfirmDialogFragment
import nh.StringRes
import io.reactivex.Observable
import tk.c_2
import yg.ToastHelper

/**
 * Confirm action that asks the server to start a sharing and marks it as started in the list.
 */
class SharingAckDialogAction(
    private val sharing: JTLiveLocationSharing,
    private val fragment: JTLiveLocationSupportFragment,
) : ConfirmDialogButtonClickFunction() {

    override fun onButtonClick(dialogFragment: ConfirmDialogFragment): Observable<Boolean> {
        return ApiClientHelper.INSTANCE.liveLocationStatus(sharing.toUser.uid, "start")
            .s(RxSchedulers.applySchedulers())
            .map { true }
            .doOnNext { updateSharingStatus(fragment, sharing, it) }
            .doOnError { showError(it) }
            .onErrorReturnItem(true)
            .doOnSubscribe { dismissDialog(dialogFragment, it) }
    }

    companion object {
        private fun updateSharingStatus(
            fragment: JTLiveLocationSupportFragment,
            sharing: JTLiveLocationSharing,
            b1: Boolean,
        ) {
            val adapter = fragment.getAdapter()
            // A null adapter ends the update without changing anything.
            val data = adapter?.data ?: return
            // Only a sharing found by equals is replaced, and at the same index, so the list order
            // is kept. For example, a match at index 2 is removed and the "start" copy is inserted
            // at 2; with no match (-1), nothing changes.
            data.indexOf(sharing).takeIf { it != -1 }?.let { index ->
                data.remove(sharing)
                data.add(index, JTLiveLocationSharing.createTempCopySharing(sharing, "start"))
            }
        }

        private fun showError(e: Throwable) {
            ToastHelper.show(StringRes.error)
        }

        private fun dismissDialog(dialogFragment: ConfirmDialogFragment, event: c_2) {
            dialogFragment.dismissDialog()
        }
    }
}
