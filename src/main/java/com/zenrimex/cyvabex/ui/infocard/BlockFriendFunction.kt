/*
 * Builds the block or unblock confirmation flow for the person shown in an InfoFragment, chosen by
 * the current blocked state passed to invoke. The block path puts together a prompt, hands the
 * confirm work to InfoFragment.BlockPersonButtonClick, and fires analytics events on subscribe,
 * next and error. Which events fire depends on the constructor flags. The unblock path does its
 * own server call when confirmed. It locks the dialog against cancelling, then re-adds the person
 * as a stranger or removes them. A false server answer becomes a JTException error.
 */
package com.zenrimex.cyvabex.ui.infocard

import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.events.newAddFriendDetailAction
import com.zenrimex.cyvabex.events.newDetailAction
import com.zenrimex.cyvabex.events.newFriendRequestAction
import com.zenrimex.cyvabex.events.newFriendRequestDetailAction
import com.zenrimex.cyvabex.events.newFriendRequestResult
import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.friend.ServerFriendManager
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.rx.connectTransformer
import com.zenrimex.cyvabex.utils.MtcExtUtils
import com.zenrimex.cyvabex.utils.checkNullToNone
import com.cyvabex.R
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.exceptions.Exceptions

class BlockFriendFunction(
        private val InfoFragment: InfoFragment,
        private val isFriendPeople: Boolean,
        private val isFriendRequest: Boolean) : (Boolean) -> ObservableSource<*> {

    /**
     * A false isBlocked opens the block dialog and a true one opens the unblock dialog; either way
     * the returned value is the dialog's request observable.
     */
    override fun invoke(isBlocked: Boolean): ObservableSource<*> {
        return if (!isBlocked) {
            // The prompt's extra lines depend on the person's own isFriendPeople, not the
            // constructor flag. For a friend the message has three lines: remove notice, block
            // notice, remove-friend prompt. For anyone else it is only the block notice.
            val message = StringBuilder()
            if (InfoFragment.person.isFriendPeople) {
                message.append(InfoFragment.getString(R.string.prompt_block_friend_remove, InfoFragment.person.displayName)).append("\n")
            }
            message.append(InfoFragment.getString(R.string.prompt_block_friend_im, InfoFragment.person.displayName))
            if (InfoFragment.person.isFriendPeople) {
                message.append("\n").append(InfoFragment.getString(R.string.prompt_remove_friend))
            }
            RxBasicConfirmDialog.Builder(InfoFragment)
                    .setTitle(InfoFragment.getString(R.string.title_block_friend, InfoFragment.person.displayName))
                    .setMessage(message.toString())
                    .setPositiveButtonText(InfoFragment.getString(R.string.block_friend))
                    .setNegativeButtonText(InfoFragment.getString(R.string.Cancel))
                    .setButtonClickFunction(com.zenrimex.cyvabex.ui.infocard.InfoFragment.BlockPersonButtonClick(InfoFragment))
                    .build().request()
                    .doOnNext {
                        // A result event is sent only when the person is not a friend and came
                        // from a friend request: "ok" for a true emission, "fail" for false.
                        if (!isFriendPeople && isFriendRequest) {
                            newFriendRequestResult("friendRequestDetail", "block", if (it) "ok" else "fail")
                        }
                    }
                    .doOnError {
                        // An error in that same case is also reported as "fail", so the outcome is
                        // logged on either path.
                        if (!isFriendPeople && isFriendRequest) {
                            newFriendRequestResult("friendRequestDetail", "block", "fail")
                        }
                    }
                    .doOnSubscribe {
                        // Each subscription sends exactly one action event. The friend flag wins
                        // over the request flag, and the add-friend case falls back to the
                        // "arg_from" source read from userInfo.
                        if (isFriendPeople) {
                            newDetailAction(InfoFragment.detailPageFrom, "block")
                        } else if (isFriendRequest) {
                            newFriendRequestDetailAction("block")
                            newFriendRequestAction("friendRequestDetail", "block")
                        } else {
                            newAddFriendDetailAction(checkNullToNone(InfoFragment.person.userInfo["arg_from"] as String?), "block")
                        }
                    }
        } else {
            RxBasicConfirmDialog.Builder(InfoFragment)
                    .setTitle(InfoFragment.getString(R.string.title_unblock_friend, InfoFragment.person.displayName))
                    .setPositiveButtonText(InfoFragment.getString(R.string.unblock_friend))
                    .setNegativeButtonText(InfoFragment.getString(R.string.Cancel))
                    .setButtonClickFunction(
                            object : ConfirmDialogButtonClickFunction() {
                                override fun apply(fragment: BasicConfirmDialogFragment): Observable<Boolean> {
                                    // The connection step runs first. Cancellation is switched off
                                    // only once the person is emitted, so the dialog cannot be
                                    // dismissed while the server call runs. startLoading fires on
                                    // subscribe.
                                    return Observable.just(InfoFragment.person)
                                            .compose(connectTransformer<Person>())
                                            .doOnNext { fragment.isCancelable = false }
                                            .flatMap { person ->
                                                if (MtcExtUtils.Mtc_UserIsValidUid(person.uid))
                                                    // A uid that passes Mtc_UserIsValidUid is re-added
                                                    // as a stranger; any other uid takes the
                                                    // removeFriend path instead.
                                                    ServerFriendManager.addAsStranger(person)
                                                else
                                                    ServerFriendManager.removeFriend(person)
                                            }
                                            .map { unblockOk ->
                                                if (!(unblockOk as Boolean)) throw Exceptions.propagate(JTException())
                                                // Only a true server result reaches here, so the
                                                // dialog always sees true on success; false has
                                                // already been thrown as a wrapped JTException.
                                                true
                                            }
                                            .doOnSubscribe { fragment.startLoading() }
                                }
                            }
                    )
                    .build()
                    .request()
        }
    }
}
