/*
 * Decides whether live location sharing may go ahead, emitting a Boolean or the parent-account
 * request's stream. The incoming Boolean is not read. With no parent friend, it hands off to the
 * parent-account request. When a parent exists, an acknowledging person other than that parent
 * gets a failure dialog and false. Otherwise a member passes at once, and a non-member must finish
 * the VIP purchase flow, passing only on RESULT_OK.
 */
package com.zenrimex.cyvabex.livelocation

import android.app.Activity
import androidx.fragment.app.Fragment
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.friend.ServerFriendManager
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.vip.JTRxVipPurchase
import com.zenrimex.cyvabex.vip.isMembership
import com.zenrimex.cyvabex.vip.isVipPurchaseViewShown
import com.zenrimex.cyvabex.vip.kids.KidsVipManager
import com.cyvabex.R
import io.reactivex.Observable
import io.reactivex.ObservableSource

internal class JTLiveLocationSupportFragmentCompanionGetRxCheckGranted2(
    private val ackPerson: Person?,
    private val fragment: Fragment
) : Function1<Boolean, ObservableSource<Boolean>> {

    override fun invoke(it: Boolean): ObservableSource<Boolean> {
        return run {
            // The Realm instance is closed by use once the first parent's uid has been read. An
            // empty parent list yields null.
            val parentUid = RealmHelper.getInstance().use { realm ->
                ServerFriendManager.getParent(realm, false).firstOrNull()?.uid
            }
            if (parentUid != null) {
                // A null ackPerson is treated like the parent, so it skips the dialog and goes to
                // the membership check.
                if (ackPerson != null && ackPerson.uid != parentUid) {
                    RxBasicConfirmDialog.Builder(fragment)
                        .setTitle(fragment.getString(R.string.Live_location_sharing_failed))
                        .setMessage(
                            fragment.getString(
                                R.string.Live_location_sharing_failed_not_parent,
                                ackPerson.displayName,
                            )
                        )
                        .setPositiveButtonText(fragment.getString(R.string.OK))
                        .build()
                        .request()
                        .map { false }
                } else {
                    if (isMembership()) {
                        Observable.just(true)
                    } else {
                        JTRxVipPurchase(fragment)
                            .launchPurchaseFlow("liveLocation", isVipPurchaseViewShown())
                            .map { it.result == Activity.RESULT_OK }
                    }
                }
            } else {
                // The parent-account request's own Observable becomes this step's result.
                ProHelper.getInstance().requestParentAccount(
                    fragment.childFragmentManager,
                    "parentAccountAdd",
                    !KidsVipManager.isKidsVip(),
                    null,
                    -1,
                    R.string.Live_location_tracker_description_parent_account
                )
            }
        }
    }
}
