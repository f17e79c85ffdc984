/*
 * One callback object serves several fragments and works both as an RxJava Action and as a Kotlin
 * Function0. Each constructor sets one fragment field plus the action number, and run or invoke
 * branch on which field is set and on that number. Ringtone calls go through invoke, whether they
 * arrive by run or by a direct invoke. Group-page calls start the ownership transfer from invoke.
 * The calls-tab and invite cases are handled only in run.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FragmentAction implements io.reactivex.functions.Action, Function0 {
    /**
     * Set only by the VipDiscountPurchaseFragment constructor; the other constructors leave it
     * null.
     */
    public final VipDiscountPurchaseFragment fragment;
    public final PickRingtoneFragment ringtoneFragment;
    public final int action;

    public FragmentAction(VipDiscountPurchaseFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
        this.ringtoneFragment = null;
    }

    /** PickRingtoneFragment: 1 its "from" source (the fromSource lazy), 2 the Done menu item. */
    public FragmentAction(PickRingtoneFragment ringtoneFragment, int action) {
        this.action = action;
        this.fragment = null;
        this.ringtoneFragment = ringtoneFragment;
    }

    /** SupportGroupManagerFragment: 1 the transfer-ownership click. */
    public SupportGroupManagerFragment groupFragment;

    public FragmentAction(SupportGroupManagerFragment groupFragment, int action) {
        this.action = action;
        this.fragment = null;
        this.ringtoneFragment = null;
        this.groupFragment = groupFragment;
    }

    /** GroupInvitePreviewFragment: 18 the end of the join chain (InviteActionFunction kind 5). */
    public GroupInvitePreviewFragment inviteFragment;

    public FragmentAction(GroupInvitePreviewFragment inviteFragment, int action) {
        this.action = action;
        this.fragment = null;
        this.ringtoneFragment = null;
        this.inviteFragment = inviteFragment;
    }

    /**
     * Set only by the CallsTabFragment constructor and read by run for action 9.
     */
    public CallsTabFragment callsFragment;

    public FragmentAction(CallsTabFragment callsFragment, int action) {
        this.action = action;
        this.fragment = null;
        this.ringtoneFragment = null;
        this.callsFragment = callsFragment;
    }

    @Override
    public final Object invoke() {
        // The group field is checked first, so a group-page instance transfers ownership whatever
        // its action number.
        if (groupFragment != null) {
            return transferOwnership(groupFragment);
        }
        // Action 1 returns the fragment's "arg_from" argument string. requireArguments throws if
        // the fragment has no arguments bundle.
        if (action == 1) {
            return ringtoneFragment.requireArguments().getString("arg_from");
        }
        // Done finishes with the picked ringtone, as the save dialog's yes does.
        PickRingtoneViewModel viewModel = ringtoneFragment.getViewModel();
        viewModel.finishEvent.setValue(viewModel.selectedRingtone);
        return Unit.INSTANCE;
    }

    @Override
    public final void run() {
        // A ringtone instance is checked before the switch, so its action numbers never reach the
        // IllegalStateException below.
        if (ringtoneFragment != null) {
            invoke();
            return;
        }
        // The remaining numbers are 9 for the calls tab and 18 for the invite preview. Any other
        // number throws, with the number in the message.
        switch (action) {
            case 9:
                // The calls tab's group-call check is over: the next tap may start another.
                callsFragment.unreadDisposable = null;
                return;
            case 18:
                // Once joined (the chat opened), the preview sheet closes; after a failure it stays.
                if (inviteFragment.confirmed) {
                    inviteFragment.dismissAllowingStateLoss();
                }
                return;
            default: throw new IllegalStateException("kind " + action);
        }
    }

    /**
     * The group page's transfer of ownership, as ManageGroupActivity.onTransferOwnershipClicked does
     * it: the picked member becomes owner (257) and this user an admin (259) on the server, then in
     * the stored group; an info message tells the group and the page closes. A failure shows a
     * toast.
     */
    private static Object transferOwnership(SupportGroupManagerFragment page) {
        // The group is read from the page's holder once, at click time. Its id and name are
        // captured for the later server call and the info message.
        com.zenrimex.cyvabex.db.ServerGroup serverGroup = (com.zenrimex.cyvabex.db.ServerGroup) page.groupHolder.getValue();
        String groupId = serverGroup.getId();
        String groupName = serverGroup.getName();
        // The picker's result drives the chain. flatMap runs the server update, and errors show a
        // toast and are swallowed by resuming with an empty Observable. doFinally hides the
        // progress dialog on completion, error or disposal, and the chain is disposed at
        // DESTROY_VIEW.
        io.reactivex.Observable picked = com.zenrimex.cyvabex.ui.group.UiGroupHelper.pickUserForTransfer(serverGroup, page.requireActivity());
        picked.flatMap(result -> {
            io.realm.Realm realm = com.zenrimex.cyvabex.realm.RealmHelper.getInstance();
            // copyFromRealm gives detached copies, so changing relation types here touches neither
            // the stored self nor the stored member. The copies only feed the JSON sent to the
            // server.
            com.zenrimex.cyvabex.db.ServerMember oldManager = realm.copyFromRealm(serverGroup.getSelf());
            oldManager.setRelationType(259);
            // Only the first picked person becomes the new owner.
            String newUid = ((com.zenrimex.cyvabex.ui.pick.JTPickUserResult) result).getPeople().get(0).uid;
            com.zenrimex.cyvabex.db.ServerMember newManager = realm.copyFromRealm(serverGroup.getMember(newUid));
            newManager.setRelationType(257);
            // Builds a JSON object with one key, ListToUpdate, holding serverMember2Json of the
            // two changed copies, old owner first.
            String params = new org.json.JSONObject().put("ListToUpdate",
                    com.zenrimex.cyvabex.manager.MtcGroupManager.serverMember2Json(kotlin.collections.CollectionsKt.arrayListOf(oldManager, newManager))).toString();
            // The progress dialog opens only after a user has been picked, just before the
            // request.
            com.zenrimex.cyvabex.dialog.ProgressDialogFragment.Companion.show(page, page.getString(com.cyvabex.kids.android.R.string.Checking), false);
            return com.zenrimex.cyvabex.rx.RxMtcGroup.Mtc_GroupSetRelations(groupId, params).doOnNext(done -> {
                // The stored group is looked up again by id inside the transaction, where its
                // managed objects may be changed. This local change happens only after the server
                // call emits.
                com.zenrimex.cyvabex.realm.RealmHelper.getInstance().executeTransaction(r -> {
                    com.zenrimex.cyvabex.db.ServerGroup group = com.zenrimex.cyvabex.db.ServerGroupHelpers.getGroupById(r, groupId);
                    group.getSelf().setRelationType(259);
                    group.getMember(newUid).setRelationType(257);
                });
                com.zenrimex.cyvabex.manager.MtcUserManager.sendGroupInfoMessage(com.zenrimex.cyvabex.utils.InfoGroupCallLogUtils.generateTransferOwnershipCallLog(
                        page.requireContext(), groupId, groupName, newUid, newManager.getDisplayName()));
                // The page closes last, after the info message has been sent.
                page.pop();
            });
        })
                .doOnError(error -> com.zenrimex.cyvabex.utils.ToastUtils.fail(page.requireContext(), com.cyvabex.kids.android.R.string.request_failed_please_try_again))
                .onErrorResumeNext(io.reactivex.Observable.empty())
                .doFinally(() -> com.zenrimex.cyvabex.dialog.ProgressDialogFragment.Companion.hide(page))
                .compose(page.bindUntilEvent(com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent.DESTROY_VIEW))
                .subscribe();
        // Returns at once; the transfer completes asynchronously through the subscription above.
        return Unit.INSTANCE;
    }
}
