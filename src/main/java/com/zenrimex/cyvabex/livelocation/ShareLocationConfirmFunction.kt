/*
 * Runs when the user confirms sharing live location with a friend. It calls the share API,
 * composed with ioTransformer. On success it sends an IM call-log entry to the friend and adds a
 * temporary sharing entry to the fragment's list, and on failure it shows an explanatory dialog.
 * The returned observable emits true whether the request succeeded, failed or errored.
 */
package com.zenrimex.cyvabex.livelocation

import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.http.ApiClientHelper
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationSharing
import com.zenrimex.cyvabex.manager.MtcUserManager
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.rx.ioTransformer
import com.zenrimex.cyvabex.utils.ToastUtils
import com.cyvabex.R

import io.reactivex.Observable

class ShareLocationConfirmFunction(
    private val serverFriend: ServerFriend,
    private val fragment: JTLiveLocationSupportFragment,
    private val liveLocationSharing: JTLiveLocationSharing?
) : ConfirmDialogButtonClickFunction() {

    override fun apply(dialogFragment: BasicConfirmDialogFragment): Observable<Boolean> {
        // 请求分享位置信息
        return ApiClientHelper.INSTANCE.liveLocationShare(serverFriend.uid)
            .map {
                // Success means the server listed at least one user in successUserList; an empty
                // list counts as failure.
                it.successUserList.isNotEmpty()
            }.compose(ioTransformer())
            .doOnError {
                // Errors show this toast and are then turned into true by onErrorReturnItem below.
                ToastUtils.fail(fragment.context, R.string.Please_check_the_network_and_try_again)
            }
            .doOnNext {
                if (it) {
                    val person = Person.create(serverFriend)
                    MtcUserManager.sendImInfo(
                        CallLog.newOutCallLog(
                            person,
                            "LiveLocation",
                            fragment.getString(
                                R.string.square_brackets_format,
                                fragment.getString(R.string.Live_location_sharing)
                            )
                        )
                    )
                    // An existing sharing is copied with "start"; with none, a new temporary start
                    // sharing is built from the person.
                    val sharing = liveLocationSharing?.let { sharing -> JTLiveLocationSharing.createTempCopySharing(sharing, "start") } ?: JTLiveLocationSharing.createTempStartSharing(person)
                    fragment.newSharingListRefreshOk(arrayListOf(sharing))
                } else {
                    // The failure dialog is subscribed without handling its result; quantity 1
                    // selects the singular plural form.
                    RxBasicConfirmDialog.Builder(fragment)
                        .setMessage(fragment.resources.getQuantityString(R.plurals.Live_location_share_failed, 1, serverFriend.displayName))
                        .setPositiveButtonText(fragment.getString(R.string.OK))
                        .build()
                        .request()
                        .subscribe()
                }
            }.map {
                true
            }.onErrorReturnItem(true)
            .doOnSubscribe {
                // The loading indicator starts as soon as the request is subscribed to.
                dialogFragment.startLoading()
            }
    }
}
