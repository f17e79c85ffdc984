/*
 * Confirm-button handler that calls liveLocationStatus with the receiver's uid and start, and on
 * success swaps the matching entry in the fragment's adapter list for a temporary copy with status
 * start. The dialog enters its loading state when the request is subscribed. A failure shows a
 * network toast but still emits true, so the returned stream emits true whether the call succeeded
 * or failed.
 */
package com.zenrimex.cyvabex.livelocation

import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction
import com.zenrimex.cyvabex.http.ApiClientHelper
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationSharing
import com.zenrimex.cyvabex.rx.ioTransformer
import com.zenrimex.cyvabex.utils.ToastUtils
import com.cyvabex.R
import io.reactivex.Observable

internal class JTLiveLocationSupportFragmentCheckSharingAck21(
    private val sharing: JTLiveLocationSharing,
    private val fragment: JTLiveLocationSupportFragment
) : ConfirmDialogButtonClickFunction() {

    override fun apply(dialogFragment: BasicConfirmDialogFragment): Observable<Boolean> {
        return ApiClientHelper.INSTANCE.liveLocationStatus(sharing.toUser.uid, "start")
            .compose(ioTransformer())
            .map { true }
            .doOnNext {
                run {
                    // Leaves the list alone when the fragment has no adapter or the adapter has no
                    // data.
                    val list = fragment.adapter?.data ?: return@run
                    val index = list.indexOf(sharing)
                    // An index of -1 means the sharing is no longer in the list, so nothing is
                    // replaced.
                    if (index != -1) {
                        list.remove(sharing)

                        // 用状态为 start 的临时副本替换原条目
                        val newSharing = JTLiveLocationSharing.createTempCopySharing(
                            origin = sharing,
                            targetStatus = "start"
                        )
                        // Inserting at the old index keeps the entry's position. For example, a
                        // sharing at index 2 is removed and its copy is added back at index 2.
                        list.add(index, newSharing)
                    }
                }
            }
            .doOnError {
                ToastUtils.fail(fragment.context, R.string.Please_check_the_network_and_try_again)
            }
            .onErrorReturnItem(true)
            .doOnSubscribe {
                dialogFragment.startLoading()
            }
    }
}
