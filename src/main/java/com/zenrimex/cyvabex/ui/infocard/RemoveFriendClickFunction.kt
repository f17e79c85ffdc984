/*
 * Builds the stream that runs when the remove-friend confirm button is pressed. It takes the
 * person from the InfoFragment, unbinds a parent relationship first, then either turns the person
 * into a stranger or removes them as a friend, and maps a false outcome to an error.
 */
package com.zenrimex.cyvabex.ui.infocard

import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction
import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.friend.ServerFriendManager
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.rx.RxMtcUe
import com.zenrimex.cyvabex.rx.connectTransformer
import com.zenrimex.cyvabex.utils.MtcExtUtils
import com.zenrimex.cyvabex.utils.buildParentKeyString
import io.reactivex.Observable
import io.reactivex.exceptions.Exceptions

class RemoveFriendClickFunction(private val infoFragment: InfoFragment) :
    ConfirmDialogButtonClickFunction() {
    /**
     * Nothing runs until subscription, and the fragment's person is read once, at build time.
     */
    override fun apply(fragment: BasicConfirmDialogFragment): Observable<Boolean> {
        val person = infoFragment.person
        return Observable.just(person)
            .compose(connectTransformer())
            .doOnNext { DisableCancelFunction(fragment).invoke(it) }
            .flatMap {
                // A parent relationship is unbound from the parent account first
                if (it.relationship == "parent") {
                    RxMtcUe.Mtc_UeUnbindRelationshipX(
                        "parentAccount",
                        buildParentKeyString(JTProfileManager.getInstance().cyvabexId, it.uid)
                    ).map { result -> ReturnPersonFunction(it).invoke(result) }
                } else {
                    Observable.just(it)
                }
            }
            .flatMap {
                // A valid uid keeps the contact as a stranger, with the relationship cleared in
                // place on the same Person object. Any other uid removes the friend outright.
                if (MtcExtUtils.Mtc_UserIsValidUid(it.uid)) {
                    ServerFriendManager.addAsStranger(it.apply { relationship = null })
                } else {
                    ServerFriendManager.removeFriend(it)
                }
            }
            .map {
                // Any result other than true becomes a JTException error, so subscribers see only
                // true or an error.
                if (!(it as Boolean)) {
                   throw Exceptions.propagate(JTException())
                }
                true
            }
            .doOnSubscribe {
                fragment.startLoading()
            }
    }
}
