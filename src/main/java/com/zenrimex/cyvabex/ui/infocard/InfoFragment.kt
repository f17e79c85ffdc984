package com.zenrimex.cyvabex.ui.infocard

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction
import com.zenrimex.cyvabex.events.newFriendRequestAction
import com.zenrimex.cyvabex.events.newFriendRequestDetailAction
import com.zenrimex.cyvabex.events.newFriendRequestResult
import com.zenrimex.cyvabex.events.newDetailPage
import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.friend.ServerFriendManager
import com.zenrimex.cyvabex.manager.MtcUserManager
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.rx.RxMtcUe
import com.zenrimex.cyvabex.rx.connectTransformer
import com.zenrimex.cyvabex.ui.friends.NewFriendsSupportFragment
import com.zenrimex.cyvabex.utils.JTPermissions
import com.zenrimex.cyvabex.utils.getParentAccountId
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.Exceptions
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class InfoFragment : VipInfoBaseFragment() {

    /**
     * Must be assigned before any block or accept chain runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var person: Person

    private var detailPageFrom: String? = null

    private class InviteFriendOnResult(private val fragment: InfoFragment) : (Boolean) -> Unit {
        /**
         * The dismiss flag is ignored, so the invite is sent on every result.
         */
        override fun invoke(dismiss: Boolean): Unit = fragment.inviteFriend()
    }

    private class BlockPersonButtonClick(private val infoFragment: InfoFragment) : ConfirmDialogButtonClickFunction() {
        override fun apply(fragment: BasicConfirmDialogFragment): Observable<Boolean> {
            // Loading starts on subscribe. Cancel is locked only once the person passes
            // connectTransformer, before any unbind or block call.
            return Observable.just(infoFragment.person).compose(connectTransformer())
                .doOnNext(DisableCancelOnBlock(fragment))
                .flatMap(ResolveParentUnbind)
                .flatMap(AddAsBlock)
                .map(BlockResultCheck)
                .doOnSubscribe(ShowBlockLoading(fragment))
        }
    }

    // A parent account is unbound before the person gets blocked
    private object ResolveParentUnbind : (Person) -> ObservableSource<Person> {
        /**
         * Only the exact relationship "parent" triggers the unbind. Any other value, or null, goes
         * straight to the block.
         */
        override fun invoke(person: Person): ObservableSource<Person> = if (person.relationship == "parent") {
            RxMtcUe.Mtc_UeUnbindRelationshipX("parentAccount", getParentAccountId(JTProfileManager.getInstance().cyvaBexId, person.uid))
                .map(ResolveBlockedPerson(person))
        } else {
            Observable.just(person)
        }
    }

    private class ResolveBlockedPerson(private val person: Person) : (Boolean) -> Person {
        /**
         * The unbind result is dropped, so the block goes ahead whether it reported true or false.
         */
        override fun invoke(blockOK: Boolean) = person
    }

    private object AddAsBlock : (Person) -> ObservableSource<Boolean> {
        /**
         * The person is sent with its relationship set to null.
         */
        override fun invoke(person: Person): ObservableSource<Boolean> = ServerFriendManager.addAsBlock(person.setRelationship(null))
    }

    private object BlockResultCheck : (Boolean) -> Boolean {
        /**
         * A false result becomes a JTException error, so downstream only ever sees true.
         */
        override fun invoke(isBlockOk: Boolean) = isBlockOk.also { if (!it) throw Exceptions.propagate(JTException()) }
    }

    private class ShowBlockLoading(private val dialog: BasicConfirmDialogFragment) : (Disposable) -> Unit {
        override fun invoke(d: Disposable) = dialog.startLoading()
    }

    private class DisableCancelOnBlock : (Person) -> Unit {
        private val dialog: BasicConfirmDialogFragment

        constructor(dialog: BasicConfirmDialogFragment) {
            this.dialog = dialog
        }

        override fun invoke(p: Person) {
            // Nothing in this chain sets cancelable back to true.
            dialog.isCancelable = false
        }
    }

    private object CyvaBexNotFound : (Boolean) -> Boolean {
        override operator fun invoke(notFound: Boolean): Boolean {
            // Returns false for every input.
            return false
        }
    }

    private class HideConversationIdentity : (Boolean) -> Boolean {
        override operator fun invoke(del: Boolean): Boolean {
            return del
        }
    }

    private class GrantedFlag : (JTPermissions.JTPermission) -> Boolean {
        override operator fun invoke(it: JTPermissions.JTPermission): Boolean {
            return it.granted
        }
    }

    private class DelConversationIdentity : (Boolean) -> Boolean {
        override operator fun invoke(isSuccess: Boolean): Boolean {
            return isSuccess
        }
    }

    private class CyvaBexIdentity : (Boolean) -> Boolean {
        override operator fun invoke(isCyvabexId: Boolean): Boolean {
            return isCyvabexId
        }
    }

    private class ShowAcceptLoading : Consumer<Disposable> {
        private val isFriendRequest: Boolean
        private val fragment: InfoFragment

        constructor(isFriendRequest: Boolean, fragment: InfoFragment) {
            this.isFriendRequest = isFriendRequest
            this.fragment = fragment
        }

        @Throws(Exception::class)
        override fun accept(disposable: Disposable) {
            // The tracking events fire only for a friend request. The loading state and the cancel
            // lock apply to every accept.
            if (isFriendRequest) {
                newFriendRequestDetailAction("accept")
                newFriendRequestAction("friendRequestDetail", "accept")
            }
            fragment.binding.pbAddFriend.startLoading()
            fragment.isCancelable = false
        }
    }

    private class TrackFriendRequestResult : Consumer<Boolean> {
        private val isFriendRequest: Boolean
        private val fragment: InfoFragment

        constructor(isFriendRequest: Boolean, fragment: InfoFragment) {
            this.isFriendRequest = isFriendRequest
            this.fragment = fragment
        }

        @Throws(Exception::class)
        override fun accept(success: Boolean) {
            // A result is recorded only for a friend request. detailPageFrom is set only on
            // success, and before newDetailPage reads it.
            if (isFriendRequest) {
                newFriendRequestResult("friendRequestDetail", "accept", if (success) "ok" else "fail")
                if (success) {
                    fragment.detailPageFrom = "friendRequestDetail"
                    newDetailPage(fragment.detailPageFrom)
                }
            }
        }
    }

    private object AcceptResultIdentity : (Boolean) -> Boolean {
        override operator fun invoke(success: Boolean): Boolean {
            return success
        }
    }

    private class HandleInviteUsageFunction : Function<Boolean, ObservableSource<*>> {
        private val requestId: String
        private val fragment: InfoFragment

        constructor(requestId: String, fragment: InfoFragment) {
            this.requestId = requestId
            this.fragment = fragment
        }

        @Throws(Exception::class)
        override fun apply(aBoolean: Boolean): ObservableSource<*> {
            // The incoming boolean is not used. Every emission starts the invite-usage handling
            // for the same requestId.
            return NewFriendsSupportFragment.handleInviteInfoUsageObservable(requestId, fragment.person, fragment)
        }
    }

    private class AcceptFriendInviteFunction : Function<ServerFriend, ObservableSource<*>> {
        private val requestId: String
        private val fragment: InfoFragment

        constructor(requestId: String, fragment: InfoFragment) {
            this.requestId = requestId
            this.fragment = fragment
        }

        @Throws(Exception::class)
        override fun apply(friend: ServerFriend): ObservableSource<*> {
            // The uid and display name are read from person when apply runs, not when the function
            // is created.
            return MtcUserManager.acceptFriendInvite(requestId, fragment.person.getUid(), fragment.person.getDisplayName(),
                ServerFriendManager.createFriendTag(friend))
        }
    }

    class ObservablePerson : BaseObservable() {
        @get:Bindable
        var vipObj by PersonVipObservable(null, this)
    }

    private object HasPositiveCount : (Int) -> Boolean {
        override operator fun invoke(positiveCount: Int): Boolean {
            // Zero and negative counts both give false.
            return positiveCount > 0
        }
    }
}
