/*
 * Lets a group's settings be changed from a screen opened for one group id: toggling invitation
 * approval and handing the owner role to another member. On creation it loads the group from its
 * own realm by the id passed through launch, seeds the switch from it, and wires both the switch
 * and a throttled click on the transfer view. Each action calls the Mtc group service first, then
 * updates the local database, then posts an info message to the group. On failure it logs, shows a
 * toast and resumes with an empty stream, so the chain ends quietly. Subscriptions are bound to
 * DESTROY, and the realm is closed in onDestroy.
 */
package com.zenrimex.cyvabex.im

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zenrimex.cyvabex.base.BaseActivityKt
import com.zenrimex.cyvabex.db.ServerGroup
import com.zenrimex.cyvabex.db.ServerGroupHelpers
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment
import com.zenrimex.cyvabex.manager.MtcGroupManager
import com.zenrimex.cyvabex.manager.MtcUserManager
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.rx.JTRxView
import com.zenrimex.cyvabex.rx.RxMtcGroup
import com.zenrimex.cyvabex.rx.RxSource
import com.zenrimex.cyvabex.rx.connectTransformer
import com.trello.rxlifecycle3.android.ActivityEvent
import com.zenrimex.cyvabex.rx.realmTransformer
import com.zenrimex.cyvabex.ui.group.UiGroupHelper
import com.zenrimex.cyvabex.ui.pick.JTPickUserResult
import com.zenrimex.cyvabex.utils.InfoGroupCallLogUtils
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.ToastUtils
import com.cyvabex.R
import com.cyvabex.databinding.ActivityManageGroupBinding
import io.reactivex.Observable
import io.realm.Realm
import org.json.JSONObject

class ManageGroupActivity : BaseActivityKt<ActivityManageGroupBinding>() {

    companion object {

        /**
         * Starts this screen for a result from the fragment, so the fragment receives RESULT_OK
         * for requestCode after an ownership transfer finishes the screen.
         */
        fun launch(fragment: Fragment, requestCode: Int, groupId: String) {
            Intent(fragment.requireContext(), ManageGroupActivity::class.java).apply {
                putExtra("arg_group_id", groupId)
                fragment.startActivityForResult(this, requestCode)
            }
        }
    }

    // The ButterKnife binding's fields (ManageGroupActivity_ViewBinding).
    @JvmField var cbInvitationApproval: android.widget.CheckBox? = null
    @JvmField var viewTransferOwnership: android.view.View? = null

    /**
     * Set from the intent extra in onDidCreate; reading it before then throws.
     */
    lateinit var groupId: String

    /**
     * Managed object from the screen's realm, loaded once in onDidCreate; both actions read its
     * id, name and permission.
     */
    lateinit var serverGroup: ServerGroup

    override fun getClassName(): String = "ManageGroupActivity"

    override fun getLayoutId(): Int = R.layout.activity_manage_group

    override fun getTitleStr(): String = ""

    override fun getTrackFrom(): String = "manageGroup"

    override fun realmRequest() = true

    /** The screen's realm (realmRequest() is true), closed with the screen. */
    val realm: Realm by lazy { RealmHelper.getInstance() }

    /**
     * The lazy realm has already been opened by onDidCreate, so this close matches that open and
     * runs after the base teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        realm.close()
    }

    override fun onDidCreate(savedInstanceState: Bundle?) {
        super.onDidCreate(savedInstanceState)
        // Both !! throw if the extra is absent or the group is not stored locally, so launch must
        // pass the id of a stored group.
        groupId = intent.getStringExtra("arg_group_id")!!
        serverGroup = ServerGroupHelpers.getGroupById(realm, groupId)!!
        binding.scInvitationApproval.apply {
            // The checked state is set before the listener is attached, so seeding the switch does
            // not send a server request.
            isChecked = serverGroup.isPermissionTypeAdmin
            setOnCheckedChangeListener { _, isChecked ->
                onInvitationApprovalClicked(isChecked)
            }
        }
        binding.tvTransferOwnership.run {
            // Throttling keeps repeated taps from opening several pickers; the subscription is
            // disposed at DESTROY.
            JTRxView.throttleClicks(this)
                .doOnNext {
                    onTransferOwnershipClicked()
                }
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe()
        }
    }

    /**
     * Maps the switch state to a permission code (checked gives 0, unchecked gives 2) and returns
     * early when it equals the stored one. For example, unchecking while the permission is already
     * 2 sends nothing.
     */
    fun onInvitationApprovalClicked(approval: Boolean) {
        val oldPermission = serverGroup.permission
        val permission =
            if (approval) 0 else 2
        if (permission == oldPermission) {
            return
        }
        val json = JSONObject().put("Permission", permission)
        // The server is updated first; the local permission changes only after that call succeeds.
        RxMtcGroup.Mtc_GroupSetProperties(serverGroup.id, json.toString())
            .flatMap {
                ServerGroupHelpers.updatePermission(serverGroup.id, permission)
            }
            .filter { oldPermission != 1 }
            .doOnNext {
                // Reached only when the old permission was not 1, because of the filter above. For
                // example, going from 0 to 2 posts a message, while going from 1 to 2 updates
                // silently.
                MtcUserManager.sendGroupInfoMessage(
                    InfoGroupCallLogUtils.generateInvitationApprovalChangedCallLog(
                        this,
                        serverGroup.id,
                        serverGroup.name,
                        permission
                    )
                )
            }
            .doOnError { e ->
                LogUtils.e(className, "change group permission failed:", e)
                ToastUtils.fail(this, R.string.request_failed_please_try_again)
                // Reverts the switch to its state before the tap. The listener is detached during
                // the revert so that it does not start another request, then reattached.
                binding.scInvitationApproval.apply {
                    setOnCheckedChangeListener(null)
                    isChecked = !approval
                    setOnCheckedChangeListener { _, isChecked ->
                        onInvitationApprovalClicked(isChecked)
                    }
                }
            }
            .onErrorResumeNext(Observable.empty())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe()
    }


    /**
     * Picks a member and swaps relation codes between the current user and the pick on the server.
     * It then mirrors the swap locally, announces it, and finishes with RESULT_OK.
     */
    fun onTransferOwnershipClicked() {
        // 选取新的 Owner
        // The helper returns a raw Observable; typed here so that cast gives Observable<JTPickUserResult>.
        (UiGroupHelper.pickUserForTransfer(serverGroup, this) as Observable<*>)
            .cast(JTPickUserResult::class.java)
            .flatMap { picked: JTPickUserResult ->
                // 转让 Owner
                val oldManager = realm.copyFromRealm(serverGroup.self!!).apply {
                    // copyFromRealm gives unmanaged copies, so these fields can be set outside a
                    // write transaction; only these two edited entries are sent.
                    relationType = 259
                }
                // Only the first picked person is used, so picked.people must not be empty.
                val newManager =
                    realm.copyFromRealm(serverGroup.getMember((picked.people[0] as Person).uid))
                        .apply {
                            relationType = 257
                        }
                val paramsArray =
                    MtcGroupManager.serverMember2Json(arrayListOf(oldManager, newManager))
                // The payload sent is a JSON string of the form {"ListToUpdate": [old owner, new
                // owner]}.
                val params = JSONObject().put("ListToUpdate", paramsArray).toString()
                Observable.just(params)
                    .doOnNext {
                        // The progress dialog opens before connectTransformer runs and is hidden
                        // in doFinally at the end of the outer chain.
                        ProgressDialogFragment.show(this, getString(R.string.Checking))
                    }
                    .compose(connectTransformer())
                    .flatMap {
                        RxMtcGroup.Mtc_GroupSetRelations(groupId, params)
                            .compose(
                                MtcGroupManager.serverMemberTimeTransformer(
                                    groupId
                                ) {
                                    Observable.just(RxSource<String, Any, Any>(params, newManager))
                                        .doOnNext {
                                            // A separate realm instance, closed by use, makes the
                                            // same 259 and 257 edits on the stored group.
                                            RealmHelper.getInstance().use {
                                                val group = ServerGroupHelpers.getGroupById(
                                                    it,
                                                    groupId
                                                )!!
                                                it.beginTransaction()
                                                try {
                                                    group.self!!.relationType = 259
                                                    group.getMember(newManager.uid).relationType = 257
                                                    it.commitTransaction()
                                                } catch (e: Throwable) {
                                                    // A failed local write is rolled back, and its error
                                                    // does not propagate, so the chain still goes on to
                                                    // the message and finish.
                                                    if (it.isInTransaction) {
                                                        it.cancelTransaction()
                                                    }
                                                }
                                            }
                                        }
                                        .compose(realmTransformer())
                                        .doOnNext {
                                            MtcUserManager.sendGroupInfoMessage(
                                                InfoGroupCallLogUtils.generateTransferOwnershipCallLog(
                                                    this,
                                                    groupId,
                                                    serverGroup.name,
                                                    newManager.uid,
                                                    newManager.displayName
                                                )
                                            )
                                        }
                                        .doOnNext {
                                            // RESULT_OK tells the launching fragment that the
                                            // owner changed, and finish closes the screen.
                                            setResult(Activity.RESULT_OK)
                                            finish()
                                        }
                                        .map { true }
                                }
                            )
                    }
            }
            .doOnError {
                // Both error handlers run in order: first the log, then the toast.
                log("TransferOwnership fail:${it.message}")
            }
            .doOnError {
                ToastUtils.fail(this, R.string.request_failed_please_try_again)
            }
            .onErrorResumeNext(Observable.empty())
            .doFinally {
                // Hides the dialog whether the chain completes, fails or is disposed.
                ProgressDialogFragment.hide(this)
            }
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe()
    }

}
