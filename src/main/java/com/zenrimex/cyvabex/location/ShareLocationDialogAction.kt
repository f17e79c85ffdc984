/*
 * Runs when the user confirms sharing location with a friend. The dialog is dismissed on
 * subscribe, the share request is sent, and the result drives the UI. If the server lists at least
 * one successful user, a "LiveLocation" call log entry is saved and the list is refreshed with a
 * temporary started sharing; otherwise an alert naming the friend is shown. Request errors show an
 * error toast. Every item the returned stream emits is true, on success and on failure.
 */
package com.zenrimex.cyvabex.location

import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.http.ApiClientHelper
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationShareResponseData
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationSharing
import com.zenrimex.cyvabex.model.Person
import de.ServerFriendManager
import ed.FriendNameUtils
import ff.RxSchedulers
import lc.ConfirmDialogFragment
import mc.AlertDialogs
import nh.PluralsRes
import nh.StringRes
import io.reactivex.Observable
import tk.c_2
import yg.ToastHelper

class ShareLocationDialogAction(
    private val friend: ServerFriend,
    private val fragment: JTLiveLocationSupportFragment,
    private val sharing: JTLiveLocationSharing?,
) : ConfirmDialogButtonClickFunction() {

    override fun onButtonClick(dialogFragment: ConfirmDialogFragment): Observable<Boolean> {
        return ApiClientHelper.INSTANCE.liveLocationShare(friend.uid)
            .map { hasSuccessUsers(it) }
            .s(RxSchedulers.applySchedulers())
            .doOnError { showError(it) }
            .doOnNext { onShareResult(friend, fragment, sharing, it) }
            .map { true }
            .onErrorReturnItem(true)
            .doOnSubscribe { dismissDialog(dialogFragment, it) }
    }

    companion object {
        /**
         * An empty successUserList counts as failure and leads to the alert branch.
         */
        private fun hasSuccessUsers(responseData: JTLiveLocationShareResponseData): Boolean {
            return responseData.successUserList.isNotEmpty()
        }

        private fun showError(e: Throwable) {
            ToastHelper.show(StringRes.error)
        }

        private fun onShareResult(
            friend: ServerFriend,
            fragment: JTLiveLocationSupportFragment,
            sharing: JTLiveLocationSharing?,
            b1: Boolean,
        ) {
            if (b1) {
                val person = Person.fromFriend(friend)
                // The call log text is JC_Pulic_36 formatted with the start-sharing label.
                ServerFriendManager.saveCallLog(
                    CallLog.createCallLog(
                        person,
                        "LiveLocation",
                        fragment.getString(
                            StringRes.JC_Pulic_36,
                            fragment.getString(StringRes.standard_start_sharing)
                        )
                    )
                )
                // With an existing sharing, the list gets a temporary copy of it marked "start".
                // Without one, a new temporary start sharing is built for the friend's person, and
                // person!! throws if fromFriend returned null.
                val list = arrayOf(
                    sharing?.let { s ->
                        JTLiveLocationSharing.createTempCopySharing(s, "start")
                    } ?: JTLiveLocationSharing.createTempStartSharing(person!!)
                )
                fragment.refreshSharingList(mutableListOf(*list))
            } else {
                AlertDialogs.AlertDialogBuilder(fragment)
                    .setMessage(
                        fragment.resources.getQuantityString(
                            PluralsRes.JC_Share_Location_4,
                            1,
                            FriendNameUtils.getDisplayName(friend)
                        )
                    )
                    .setPositiveButton(fragment.getString(StringRes.ok))
                    .build()
                    .show()
                    .f1()
            }
        }

        /**
         * This runs at subscription, so the confirm dialog closes before the request is issued.
         */
        private fun dismissDialog(dialogFragment: ConfirmDialogFragment, event: c_2) {
            dialogFragment.dismissDialog()
        }
    }
}
