/*
 * Wraps the group screens' multi-step UI actions as RxJava Observables: inviting or adding
 * members, group calls, creating a group, transfer, removing members, and renaming the group or a
 * member alias. Each public entry point builds a chain of confirm dialogs, edit dialogs or a user
 * picker. The button press is handed to a nested PickUserButtonClickFunction,
 * ConfirmDialogButtonClickFunction or EditTextDialogConfirmClickFunction, which runs the server
 * call through MtcGroupManager or GroupInviteHelper. Intermediate values travel in untyped RxPair
 * objects, so each step casts first(), second() and third() to what the previous step put there.
 * Many steps use zipWith(Observable.just(x), ...) to swap in a saved value once the previous step
 * emits, so a filtered or empty step ends the chain quietly.
 */
package com.zenrimex.cyvabex.ui.group;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.zenrimex.cyvabex.base.JTSupportFragment;
import com.zenrimex.cyvabex.events.PagePathTracker;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction;
import com.zenrimex.cyvabex.dialog.rx.EditTextDialogConfirmClickFunction;
import unnamed.FamilyJoinChecker;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import unnamed.FamilyPlan;
import com.zenrimex.cyvabex.ui.pick.PickUserButtonClickFunction;
import com.cyvabex.ui.JTCallDelegate;

import com.zenrimex.cyvabex.events.PurchaseTracker;

import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;
import com.zenrimex.cyvabex.dialog.EditTextDialogFragment;

import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import com.zenrimex.cyvabex.dialog.rx.RxEditTextDialog;

import com.zenrimex.cyvabex.utils.ChannelHelper;
import common.GroupInviteHelper;
import com.zenrimex.cyvabex.utils.JTPermissions;
import com.zenrimex.cyvabex.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import com.zenrimex.cyvabex.db.ServerGroupExtKtKt;
import com.zenrimex.cyvabex.db.ServerMemberExtKtKt;

import com.zenrimex.cyvabex.exception.JTException;

import com.zenrimex.cyvabex.ui.pick.JTPickUserResult;
import com.zenrimex.cyvabex.ui.pick.RxPickUser;
import com.zenrimex.cyvabex.ui.pick.JTPickUserFragment;

import androidx.activity.result.ActivityResult;
import com.zenrimex.cyvabex.vip.JTRxVipPurchase;

import com.zenrimex.cyvabex.manager.MtcGroupManager;

import com.cyvabex.R;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import com.zenrimex.cyvabex.rx.RxFunction;
import com.zenrimex.cyvabex.rx.RxPair;

/**
 * 将复杂的UI操作转换为Rx链式编程
 */
public abstract class UiGroupHelper {

    // ========================================================================
    // 群聊邀请
    // ========================================================================

    /**
     * 检查是否可以邀请群成员，可以就选择群成员
     */
    public static Observable checkGroupInvite(Fragment fragment, ServerGroup group) {
        // Passing the fragment as host makes the dialogs and the picker its children; see
        // hostFragmentManager.
        return addMemberFlow(group, fragment);
    }

    /**
     * The same check-then-pick flow for a screen hosted by an activity (GroupMemberListActivity,
     * the chat's group details): dialogs and picker go on the activity's fragment manager.
     */
    public static Observable pickUserForAddMember(ServerGroup group, FragmentActivity activity) {
        return addMemberFlow(group, activity);
    }

    /**
     * The pair starts with TRUE in third(). prepareGroupAction may show a blocking dialog and set
     * it to FALSE, in which case the filter ends the chain without opening the picker. Only while
     * the flag stays TRUE does pickFriendsForGroup open the picker, whose request Observable is
     * what the caller subscribes to.
     */
    private static Observable addMemberFlow(ServerGroup group, Object host) {
        return Observable.just(new RxPair(group, host, Boolean.TRUE))
                .flatMap(it -> prepareGroupAction((RxPair) it))
                .filter(it -> (Boolean) ((RxPair) it).third())
                .flatMap(it -> pickFriendsForGroup((RxPair) it));
    }

    // The host of the add-member flow is a Fragment (checkGroupInvite) or a FragmentActivity
    // (pickUserForAddMember): a fragment shows its dialogs and picker as children, an activity on
    // its own fragment manager.
    private static FragmentActivity hostActivity(Object host) {
        return host instanceof Fragment ? ((Fragment) host).requireActivity() : (FragmentActivity) host;
    }

    /**
     * A fragment host uses its child fragment manager, so the picker is tied to that fragment's
     * lifecycle; an activity host uses its support fragment manager.
     */
    private static FragmentManager hostFragmentManager(Object host) {
        return host instanceof Fragment ? ((Fragment) host).getChildFragmentManager()
                : ((FragmentActivity) host).getSupportFragmentManager();
    }

    /**
     * Picks the RxBasicConfirmDialog.Builder constructor that matches the host type; like the two
     * helpers above, any host that is neither a Fragment nor a FragmentActivity fails the cast
     * with ClassCastException.
     */
    private static RxBasicConfirmDialog.Builder hostDialog(Object host) {
        return host instanceof Fragment ? new RxBasicConfirmDialog.Builder((Fragment) host)
                : new RxBasicConfirmDialog.Builder((FragmentActivity) host);
    }

    /**
     * Opens a multi-select picker of kind "type_members_call" for this group's members; type is
     * passed to the builder unchanged. The confirm press goes to PickUserForGroupCallFunction.
     */
    public static Observable pickUsersForGroupCall(Fragment fragment, ServerGroup group, int type) {
        return new RxPickUser.Builder(fragment.getChildFragmentManager(), "type_members_call", type)
                .setTitleText(fragment.getString(R.string.sic_call))
                .setGroupId(group.getId())
                .setMultipleMode(true)
                .setPickUserButtonClickFunction(new PickUserForGroupCallFunction(fragment.requireContext(), group))
                .build()
                .request();
    }

    /**
     * Handles the call picker's confirm press. The chain runs checkMemberLimit, then buildCallFlow
     * for permissions, then buildCallUsers and sendCallInvite, and emits TRUE once the call has
     * been started. A declined dialog, a failed purchase or a denied permission filters the item
     * out, so nothing is emitted.
     */
    public static class PickUserForGroupCallFunction extends PickUserButtonClickFunction {

        /**
         * Context handed to JTCallDelegate.callConf when the call starts.
         */
        public final Context context;
        public final ServerGroup group;

        public PickUserForGroupCallFunction(Context context, ServerGroup group) {
            this.context = context;
            this.group = group;
        }

        /**
         * The types line up step by step: RxPair(result, picker) goes into both checks,
         * buildCallFlow emits the JTPickUserResult, and buildCallUsers turns it into RxPair(video
         * flag, members) for sendCallInvite.
         */
        @Override
        public Observable apply(JTPickUserResult result, JTPickUserFragment pickUserFragment) {
            return Observable.just(new RxPair(result, pickUserFragment))
                    .flatMap(it -> checkMemberLimit((RxPair) it))
                    .flatMap(it -> buildCallFlow((RxPair) it))
                    .map(it -> buildCallUsers((JTPickUserResult) it))
                    .doOnNext(it -> sendCallInvite((RxPair) it))
                    .map(it -> Boolean.TRUE);
        }

        /**
         * Lets the pair through unchanged when fewer than 16 people are picked or
         * FamilyJoinChecker.isJoined() is true. For example, 15 picks pass at once, while 16 picks
         * without it show the limit dialog. In that case only a positive answer followed by a
         * purchase that showLargeMeetingDialog reports as successful re-emits the original pair.
         * Any other outcome filters it out and the call never starts.
         */
        public static ObservableSource checkMemberLimit(RxPair pair) {
            JTPickUserResult result = (JTPickUserResult) pair.first();
            if (result.getPeople().size() < 16 || FamilyJoinChecker.isJoined()) {
                return Observable.just(pair);
            } else {
                Fragment fragment = (JTPickUserFragment) pair.second();
                // Mask 4 on the picker action chooses the video wording of the limit message;
                // buildCallFlow and buildCallUsers use the same test to pick a video call.
                boolean highVideoType = JTPickUserResult.Companion.hasMask(result.getAction(), 4);
                return new RxBasicConfirmDialog.Builder(fragment)
                        .setMessage(fragment.getString(highVideoType ? R.string.call_limit_tips_4k : R.string.call_limit_tips_hd))
                        .setPositiveButtonText(fragment.getString(R.string.buy_premium))
                        .setNegativeButtonText(fragment.getString(R.string.not_now))
                        .build()
                        .request()
                        .filter(it -> (Boolean) it)
                        .zipWith(Observable.just(fragment), (a, b) -> b)
                        .flatMap(it -> showLargeMeetingDialog((JTPickUserFragment) it))
                        .filter(it -> (Boolean) it)
                        .zipWith(Observable.just(pair), (a, b) -> b);
            }
        }

        /**
         * Requests video-call permissions when the action carries mask 4, and voice-call
         * permissions otherwise, from the picker fragment in second(). Only a granted result
         * continues, and zipWith replaces it with the picked result, so the next step works on the
         * selection rather than the permission.
         */
        public static ObservableSource buildCallFlow(RxPair pair) {
            return Observable.just(pair)
                    .flatMap(it -> {
                        RxPair callPair = (RxPair) it;
                        if (JTPickUserResult.Companion.hasMask(((JTPickUserResult) callPair.first()).getAction(), 4)) {
                            return JTPermissions.Companion.requestForVideoCall((Fragment) callPair.second());
                        } else {
                            return JTPermissions.Companion.requestForVoiceCall((Fragment) callPair.second());
                        }
                    })
                    .filter(it -> ((JTPermissions.JTPermission) it).granted)
                    .zipWith(Observable.just((JTPickUserResult) pair.first()), (a, b) -> b);
        }

        /**
         * Launches the premium purchase flow from the picker fragment, with a tracking source
         * built from "largeMeeting" and "group". It emits true only when the result code is -1,
         * the value of Android's RESULT_OK.
         */
        public static ObservableSource showLargeMeetingDialog(JTPickUserFragment fragment) {
            return new JTRxVipPurchase(fragment).launchPurchaseFlow(PurchaseTracker.formatFrom("largeMeeting", "group"))
                    .map(it -> it.getResult() == -1);
        }

        /**
         * Builds the call roster: first the caller's own group member, looked up by the profile's
         * account key, then the group member for each picked uid in pick order. For example, two
         * picks give a three-entry list with self at index 0, returned as RxPair(video flag,
         * members).
         */
        private RxPair buildCallUsers(JTPickUserResult result) {
            boolean video = JTPickUserResult.Companion.hasMask(result.getAction(), 4);
            List members = new ArrayList<>();
            ServerMember self = ServerGroupExtKtKt.findServerMember(group, JTProfileManager.getInstance().getAccountKey());
            members.add(self);
            for (int i = 0; i < result.getPeople().size(); ++i) {
                Person person = (Person) result.getPeople().get(i);
                ServerMember member = ServerGroupExtKtKt.findServerMember(group, person.getUid());
                members.add(member);
            }
            return new RxPair(Boolean.valueOf(video), members);
        }

        /**
         * Starts the conference for this group with the roster from buildCallUsers. A Person made
         * from the group's id and name is passed as the last argument.
         */
        private void sendCallInvite(RxPair pair) {
            JTCallDelegate.callConf(context, group.getId(), (Boolean) pair.first(), (List) pair.second(), false, null,
                    Person.create("", group.getId(), group.getName()));
        }
    }

    /**
     * Runs when the positive button of the permission dialog in GroupAddFunction is pressed. It
     * locks the dialog into loading, sends the invitation for the prepared members through
     * GroupInviteHelper, shows a success toast and ends with TRUE. On failure the dialog is made
     * cancelable again and the error still propagates, so the caller's onErrorResumeNext can show
     * it.
     */
    public static class GroupInviteFunction extends ConfirmDialogButtonClickFunction {

        public final List members;
        public final FragmentActivity activity;
        public final ServerGroup group;

        public GroupInviteFunction(List members, FragmentActivity activity, ServerGroup group) {
            this.members = members;
            this.activity = activity;
            this.group = group;
        }

        @Override
        public Observable<Boolean> apply(BasicConfirmDialogFragment dialog) {
            return Observable.just(dialog)
                    .doOnNext(it -> setupInviteProgress((BasicConfirmDialogFragment) it))
                    .flatMap(it -> requestInvite((BasicConfirmDialogFragment) it))
                    .doOnNext(it -> sendInvite((Boolean) it))
                    .flatMap(it -> sendFamilyInvite((Boolean) it))
                    .doOnError(err -> hideInviteProgressOnError(dialog, (Throwable) err));
        }

        /**
         * Must run before the request, so the dialog cannot be dismissed while the invitation is
         * in flight.
         */
        public static void setupInviteProgress(BasicConfirmDialogFragment p) {
            p.setCancelable(false);
            p.startLoading();
        }

        private ObservableSource requestInvite(BasicConfirmDialogFragment dialog) {
            return GroupInviteHelper.inviteMembers(activity, group.getId(), members);
        }

        /**
         * Shows the success toast for each item the invite request emits.
         */
        private void sendInvite(Boolean b) {
            ToastUtils.success(activity, R.string.SuccessInvitationSent);
        }

        private ObservableSource sendFamilyInvite(Boolean b) {
            return Observable.just(Boolean.TRUE);
        }

        /**
         * Undoes setupInviteProgress. It is only reached through doOnError, which observes the
         * error without consuming it.
         */
        public static void hideInviteProgressOnError(BasicConfirmDialogFragment p, Throwable err) {
            p.setCancelable(true);
            p.stopLoading();
        }
    }

    /**
     * Handles the add-member picker for non-family groups. It either sends the picked people as an
     * invitation behind a confirm dialog, or adds them at once with
     * MtcGroupManager.addGroupMembers.
     */
    public static class GroupAddFunction extends PickUserButtonClickFunction {

        public final ServerGroup group;
        public final FragmentActivity activity;

        public GroupAddFunction(ServerGroup group, FragmentActivity activity) {
            this.group = group;
            this.activity = activity;
        }

        @Override
        public Observable apply(JTPickUserResult result, JTPickUserFragment pickUserFragment) {
            // Example: admin permission type with isSelfOwner() false takes the invitation path.
            // The owner, or a user without admin permission type, takes the direct-add path below.
            if (group.isPermissionTypeAdmin() && !group.isSelfOwner()) {
                List members = new ArrayList<>();
                for (int i = 0; i < result.getPeople().size(); i++) {
                    Person person = (Person) result.getPeople().get(i);
                    ServerMember member = new ServerMember();
                    member.setUid(person.getUid());
                    member.setName(person.getName());
                    // Relation type 259 is set the same way in toMembers and in
                    // GroupInviteFunctionForPickUser.
                    member.setRelationType(259);
                    members.add(member);
                }
                return new RxBasicConfirmDialog.Builder(activity)
                        .setMessage(activity.getString(R.string.group_invite_confirm))
                        .setPositiveButtonText(activity.getString(R.string.get_permission))
                        .setNegativeButtonText(activity.getString(R.string.cancel))
                        .setButtonClickFunction(new GroupInviteFunction(members, activity, group))
                        .build()
                        .request()
                        .onErrorResumeNext(new RxFunction(members, group.getId()) {
                            @Override
                            public Object apply(Object o) {
                                return onError((Throwable) o);
                            }

                            public Observable onError(Throwable err) {
                                ToastUtils.fail(activity, err.getMessage());
                                return Observable.empty();
                            }
                        });
            } else {
                // Direct-add path: shows the picker's loading, sends the picked people and maps
                // success to TRUE. onErrorReturnItem turns a failed request into FALSE, so the
                // final zip still runs and stopLoading is called for both outcomes.
                return Observable.just(pickUserFragment)
                        .doOnNext(it -> ((JTPickUserFragment) it).startLoading())
                        .zipWith(Observable.just(result.getPeople()), (a, b) -> b)
                        .flatMap(it -> addMembers((List) it))
                        .map(it -> Boolean.TRUE)
                        .onErrorReturnItem(Boolean.FALSE)
                        .zipWith(Observable.just(pickUserFragment),
                                (a, b) -> {
                                    ((JTPickUserFragment) b).stopLoading();
                                    return a;
                                });
            }
        }

        /**
         * The picked Persons are converted with toMembers before the server call.
         */
        private ObservableSource addMembers(List members) {
            return MtcGroupManager.addGroupMembers(activity, group.getId(), toMembers(members));
        }

        // The picker hands on Persons; the group takes them as members of type 259, as the
        // permission branch above builds them.
        private static List<ServerMember> toMembers(List people) {
            List<ServerMember> members = new ArrayList<>();
            for (Object picked : people) {
                ServerMember member = new ServerMember();
                member.setUid(((Person) picked).getUid());
                member.setName(((Person) picked).getName());
                member.setRelationType(259);
                members.add(member);
            }
            return members;
        }
    }

    /**
     * Asks the user to confirm a transfer to the first picked person, whose name fills the
     * message. pickUserForTransfer opens the picker in single mode, so get(0) is the one pick. The
     * confirm dialog's Observable is returned as the button result.
     */
    public static class GroupTransferFunction extends PickUserButtonClickFunction {

        @Override
        public Observable apply(JTPickUserResult result, JTPickUserFragment pickUserFragment) {
            String message = pickUserFragment.getString(
                    R.string.group_transfer_confirm, ((Person) result.getPeople().get(0)).getName());
            return new RxBasicConfirmDialog.Builder(pickUserFragment)
                    .setMessage(message)
                    .setPositiveButtonText(pickUserFragment.getString(R.string.i_know))
                    .setNegativeButtonText(pickUserFragment.getString(R.string.cancel))
                    .build()
                    .request();
        }
    }

    /**
     * Creates no group itself. It opens GroupNewSupportFragment from the host with the picked
     * people and the host's tracking source, then emits TRUE. A given Person is inserted at index
     * 0 of the result's own list, so that person comes first; pickFriendsForNewGroup passes the
     * same uid to setDisabledUids.
     */
    public static class GroupCreateFunction extends PickUserButtonClickFunction {

        public final JTSupportFragment host;
        public final Person person;

        public GroupCreateFunction(JTSupportFragment host, Person person) {
            this.host = host;
            this.person = person;
        }

        @Override
        public Observable apply(JTPickUserResult result, JTPickUserFragment f) {
            if (person != null) {
                result.getPeople().add(0, person);
            }
            // The host must also implement PagePathTracker; otherwise this cast throws
            // ClassCastException.
            host.start(GroupNewSupportFragment.Companion.newInstance(result.getPeople(), ((PagePathTracker) host).getTrackFrom()));
            return Observable.just(Boolean.TRUE);
        }
    }

    /**
     * Turns the picked members into a confirmation message and a uid list. It then shows a confirm
     * dialog whose positive press runs GroupDeleteConfirmFunction with those uids.
     */
    public static class GroupDeleteFunction extends PickUserButtonClickFunction {

        public final ServerGroup group;
        public final FragmentActivity activity;

        public GroupDeleteFunction(ServerGroup group, FragmentActivity activity) {
            this.group = group;
            this.activity = activity;
        }

        @Override
        public Observable apply(JTPickUserResult result, JTPickUserFragment pickUserFragment) {
            return Observable.just(result.getPeople())
                    .map(it -> buildDeleteMessage((List) it))
                    .flatMap(it -> showDeleteConfirm((RxPair) it));
        }

        /**
         * Names at most the first three picks, looked up in the group's member list by uid and
         * joined with commas; uids with no member are skipped, so fewer names may appear. For
         * example, five picks give group_delete_confirm_full with the three display names and "5",
         * while two picks give group_delete_confirm with two names. Returns RxPair(message, all
         * uids).
         */
        private RxPair buildDeleteMessage(List<Person> persons) {
            List<String> uids = new ArrayList<>();
            for (Person person : persons) {
                uids.add(person.getUid());
            }
            int count = persons.size();
            String message;

            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 3 && i < count; i++) {
                // Queries the group's members on the "uid" field; the null check below covers a
                // uid with no matching member.
                ServerMember member = (ServerMember) group.getMembers().where()
                        .equalTo("uid", (String) uids.get(i))
                        .findFirst();
                if (member != null) {
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append(ServerMemberExtKtKt.displayName(member));
                }
            }

            if (count > 3) {
                message = activity.getString(R.string.group_delete_confirm_full, sb.toString(), String.valueOf(count));
            } else {
                message = activity.getString(R.string.group_delete_confirm, sb.toString());
            }
            return new RxPair(message, uids);
        }

        /**
         * The uid list from buildDeleteMessage goes to GroupDeleteConfirmFunction, and the
         * positive button reuses the delete action label.
         */
        private ObservableSource showDeleteConfirm(RxPair pair) {
            CharSequence message = (CharSequence) pair.first();
            return new RxBasicConfirmDialog.Builder(activity)
                    .setMessage(message)
                    .setPositiveButtonText(activity.getString(R.string.delete_group_tips))
                    .setNegativeButtonText(activity.getString(R.string.cancel))
                    .setButtonClickFunction(new GroupDeleteConfirmFunction(activity, group, (List) pair.second()))
                    .build()
                    .request();
        }
    }

    /**
     * Runs on the delete dialog's positive press: locks the dialog, asks MtcGroupManager to remove
     * the uids, unlocks the dialog and emits whether the removal counts as done.
     */
    public static class GroupDeleteConfirmFunction extends ConfirmDialogButtonClickFunction {

        public final FragmentActivity activity;
        public final ServerGroup group;
        public final List members;

        public GroupDeleteConfirmFunction(FragmentActivity activity, ServerGroup group, List members) {
            this.activity = activity;
            this.group = group;
            this.members = members;
        }

        /**
         * requestDeleteGroup maps every failure to a Boolean instead of an error, so
         * hideDeleteProgress runs on both outcomes and the final map emits just that Boolean.
         */
        @Override
        public Observable<Boolean> apply(BasicConfirmDialogFragment fragment) {
            return Observable.just(fragment)
                    .doOnNext(f -> setupDeleteProgress((BasicConfirmDialogFragment) f))
                    .flatMap(it -> requestDeleteGroup(fragment, (BasicConfirmDialogFragment) it))
                    .zipWith(Observable.just(fragment), (a, b) -> new RxPair(a, b))
                    .doOnNext(it -> hideDeleteProgress((RxPair) it))
                    .map(it -> ((RxPair) it).first());
        }

        public static void setupDeleteProgress(BasicConfirmDialogFragment dialog) {
            dialog.setCancelable(false);
            dialog.startLoading();
        }

        /**
         * Success maps to TRUE. On error the dialog is unlocked, and the error becomes a Boolean:
         * several uids, or any non-JTException, give the failure toast and FALSE. A single uid
         * whose JTException code is 2010 is reported as TRUE with no toast; any other code gives
         * the toast and FALSE.
         */
        private ObservableSource requestDeleteGroup(BasicConfirmDialogFragment fragment, BasicConfirmDialogFragment dialog) {
            return MtcGroupManager.delGroupMembers(activity, group, members)
                    .map(it -> Boolean.TRUE)
                    .onErrorResumeNext(new RxFunction(fragment) {
                        @Override
                        public Object apply(Object o) {
                            return onError((Throwable) o);
                        }

                        public Observable onError(Throwable err) {
                            ((BasicConfirmDialogFragment) getParamX()).setCancelable(true);
                            ((BasicConfirmDialogFragment) getParamX()).stopLoading();
                            if (members.size() > 1 || !(err instanceof JTException)) {
                                ToastUtils.show(R.string.group_delete_failed);
                                return Observable.just(Boolean.FALSE);
                            } else if (((JTException) err).getCode() == 2010) {
                                return Observable.just(Boolean.TRUE);
                            } else {
                                ToastUtils.show(R.string.group_delete_failed);
                                return Observable.just(Boolean.FALSE);
                            }
                        }
                    });
        }

        /**
         * Unlocks the dialog carried in second() once the request has produced its Boolean.
         */
        public static void hideDeleteProgress(RxPair pair) {
            ((BasicConfirmDialogFragment) pair.second()).setCancelable(true);
            ((BasicConfirmDialogFragment) pair.second()).stopLoading();
        }
    }

    /**
     * Collects the uids of everyone already in the group and passes them to the picker as disabled
     * uids. Family groups get the invitation title and GroupInviteFunctionForPickUser, which
     * enforces the member limit; other groups get the add-member title and GroupAddFunction. The
     * dialogs and the picker use the host resolved by hostActivity and hostFragmentManager.
     */
    public static ObservableSource pickFriendsForGroup(RxPair pair) {
        ServerGroup group = (ServerGroup) pair.first();
        ArrayList existingWxids = new ArrayList<>();
        for (ServerMember g : (Iterable<ServerMember>) group.getMembers()) {
            existingWxids.add(g.getUid());
        }
        String title;
        PickUserButtonClickFunction function;
        if (group.isFamily()) {
            title = hostActivity(pair.second()).getString(R.string.Group_invitation);
            function = new GroupInviteFunctionForPickUser(group, hostActivity(pair.second()));
        } else {
            title = hostActivity(pair.second()).getString(R.string.group_add_member_title);
            function = new GroupAddFunction(group, hostActivity(pair.second()));
        }
        return new RxPickUser.Builder(hostFragmentManager(pair.second()), "type_friends")
                .setTitleText(title)
                .setActionText(hostActivity(pair.second()).getString(R.string.confirm))
                .setDisabledUids(existingWxids)
                .setPickUserButtonClickFunction(function)
                .build()
                .request();
    }

    /**
     * Decides whether the add-member flow may go on, and records the answer in third() of the
     * emitted pair, which addMemberFlow filters on. Each blocking case shows a dialog and sets
     * FALSE once it emits. The one exception is the owner's offer, where the flag becomes the
     * purchase outcome from addFamilyMember. If no rule applies, the pair passes unchanged with
     * TRUE.
     */
    public static ObservableSource prepareGroupAction(RxPair pair) {
        ServerGroup group = (ServerGroup) pair.first();

        if (group.isFamily()) {
            // 判断群聊成员数量是否满了
            if (group.getMembers().size() >= 6) {
                // Example: a family group with 6 members stops here. With 5 members it continues,
                // and GroupInviteFunctionForPickUser later allows at most one more pick.
                return hostDialog(pair.second())
                        .setMessage(hostActivity(pair.second()).getString(R.string.group_reach_member_limit))
                        .setPositiveButtonText(hostActivity(pair.second()).getString(R.string.i_know))
                        .build()
                        .request()
                        .zipWith(Observable.just(pair), (a, b) -> ((RxPair) b).withThird(Boolean.FALSE));
            } else if (!FamilyJoinChecker.isFamilyJoined()) {
                // Only kids or family channels can reach the upgrade offer; other channels fall
                // through to the plain notice below.
                if (ChannelHelper.isKids() || ChannelHelper.isFamily()) {
                    // 不是家人
                    ServerMember creator = group.getOwner();
                    // A group without an owner, or owned by someone else, skips the offer and gets
                    // the plain notice.
                    if (creator != null && creator.getUid().equals(JTProfileManager.getInstance().getAccountKey())) {
                        // 本人是群主
                        return hostDialog(pair.second())
                                .setMessage(hostActivity(pair.second()).getString(R.string.notice))
                                .setPositiveButtonText(hostActivity(pair.second()).getString(R.string.family_invite_tips))
                                .setNegativeButtonText(hostActivity(pair.second()).getString(R.string.cancel))
                                .build()
                                .request()
                                .zipWith(Observable.just((Fragment) pair.second()), (a, b) -> new RxPair(a, b))
                                .flatMap(it -> addFamilyMember((RxPair) it))
                                .zipWith(Observable.just(pair), (a, b) -> ((RxPair) b).withThird(a));
                    }
                }

                // Reached for a family group that has not joined when the offer above does not
                // apply; this case always sets the flag to FALSE.
                return hostDialog(pair.second())
                        .setMessage(hostActivity(pair.second()).getString(R.string.notice))
                        .setPositiveButtonText(hostActivity(pair.second()).getString(R.string.i_know))
                        .build()
                        .request()
                        .zipWith(Observable.just(pair), (a, b) -> ((RxPair) b).withThird(Boolean.FALSE));
            }
        }

        // 本人不是群主时给出提示
        if (((ServerGroup) pair.first()).getPermission() == 0) {
            ServerMember creator = ((ServerGroup) pair.first()).getOwner();
            if (creator != null && !creator.getUid().equals(JTProfileManager.getInstance().getAccountKey())) {
                return hostDialog(pair.second())
                        .setMessage(hostActivity(pair.second()).getString(R.string.transfer_group_invite_tip))
                        .setPositiveButtonText(hostActivity(pair.second()).getString(R.string.i_know))
                        .build()
                        .request()
                        .zipWith(Observable.just(pair), (a, b) -> ((RxPair) b).withThird(Boolean.FALSE));
            }
        }

        // No rule blocked the action, so the pair keeps the TRUE set in addMemberFlow and the
        // picker opens.
        return Observable.just(pair);
    }

    /**
     * first() is the offer dialog's answer and second() the host fragment. A positive answer
     * launches the purchase flow for the FamilyPlan.Family plan and emits true only for result
     * code -1. A negative answer emits FALSE without showing anything.
     */
    public static ObservableSource addFamilyMember(RxPair pair) {
        if ((Boolean) pair.first()) {
            JTRxVipPurchase features = new JTRxVipPurchase((Fragment) pair.second());
            return features.launchPurchaseFlow(PurchaseTracker.formatFrom("family", "add"), false, FamilyPlan.Family.getValue(), true, false, true)
                    .map(it -> it.getResult() == -1);
        } else {
            return Observable.just(Boolean.FALSE);
        }
    }

    /**
     * Handles the family-group picker. The current member count plus the picks must be at most 6:
     * for example, 4 members plus 2 picks is allowed, while 4 plus 3 shows the member-limit dialog
     * instead. Within the limit, the picks become members and the picker shows loading while
     * GroupInviteHelper sends the invitation. A success toast follows and TRUE is emitted.
     */
    public static class GroupInviteFunctionForPickUser extends PickUserButtonClickFunction {

        public final ServerGroup group;
        public final FragmentActivity activity;

        public GroupInviteFunctionForPickUser(ServerGroup group, FragmentActivity activity) {
            this.group = group;
            this.activity = activity;
        }

        @Override
        public Observable apply(JTPickUserResult result, JTPickUserFragment pickUserFragment) {
            int count = group.getMembers().size() + result.getPeople().size();
            if (count <= 6) {
                List members = new ArrayList<>();
                for (int i = 0; i < result.getPeople().size(); i++) {
                    Person person = (Person) result.getPeople().get(i);
                    ServerMember member = new ServerMember();
                    member.setUid(person.getUid());
                    member.setName(person.getName());
                    member.setRelationType(259);
                    members.add(member);
                }
                return Observable.just(pickUserFragment)
                        .doOnNext(it -> ((JTPickUserFragment) it).startLoading())
                        .zipWith(Observable.just(members), (a, b) -> b)
                        .flatMap(it -> requestInviteMembers((List) it))
                        .zipWith(Observable.just(members), (a, b) -> b)
                        .doOnNext(it -> sendInvite((List) it))
                        .flatMap(it -> sendFamilyInvite((List) it))
                        .onErrorResumeNext(new RxFunction(members, group.getId()) {
                            @Override
                            public Object apply(Object o) {
                                return onError((Throwable) o);
                            }

                            public Observable onError(Throwable err) {
                                ToastUtils.fail(activity, err.getMessage());
                                pickUserFragment.stopLoading();
                                return Observable.empty();
                            }
                        })
                        .zipWith(Observable.just(pickUserFragment),
                                (a, b) -> {
                                    ((JTPickUserFragment) b).stopLoading();
                                    return a;
                                });
            } else {
                return new RxBasicConfirmDialog.Builder(activity)
                        .setMessage(activity.getString(R.string.group_reach_member_limit))
                        .setPositiveButtonText(activity.getString(R.string.i_know))
                        .build()
                        .request();
            }
        }

        /**
         * Shows the success toast once the invite request has emitted.
         */
        private void sendInvite(List members) {
            ToastUtils.success(activity, R.string.SuccessInvitationSent);
        }

        private ObservableSource sendFamilyInvite(List members) {
            return Observable.just(Boolean.TRUE);
        }

        /**
         * Sends the members built in apply, each with relation type 259, through GroupInviteHelper
         * for this group.
         */
        private ObservableSource requestInviteMembers(List members) {
            return GroupInviteHelper.inviteMembers(activity, group.getId(), members);
        }
    }

    /**
     * first() is the JTSupportFragment host and second() an optional Person. That person's uid is
     * disabled in the picker, and GroupCreateFunction later puts them first in the list. The
     * picker sits on the host activity's support fragment manager, not the fragment's child
     * manager.
     */
    public static ObservableSource pickFriendsForNewGroup(RxPair pair) {
        ArrayList existingWxids = new ArrayList<>();
        if (pair.second() != null) {
            existingWxids.add(((Person) pair.second()).getUid());
        }
        return new RxPickUser.Builder(((Fragment) pair.first()).requireActivity().getSupportFragmentManager(), "type_friends")
                .setTitleText(((Fragment) pair.first()).getString(R.string.start_group_title))
                .setActionText(((Fragment) pair.first()).getString(R.string.create_group_button))
                .setDisabledUids(existingWxids)
                .setPickUserButtonClickFunction(new GroupCreateFunction((JTSupportFragment) pair.first(), (Person) pair.second()))
                .build()
                .request();
    }

    /**
     * Wraps the host and the optional person, which may be null, in a pair so
     * pickFriendsForNewGroup can open the new-group picker.
     */
    public static Observable pickUserForCreate(JTSupportFragment activity, Person person) {
        return Observable.just(new RxPair(activity, person))
                .flatMap(it -> pickFriendsForNewGroup((RxPair) it));
    }

    /**
     * Opens a single-choice picker over this group's members; GroupTransferFunction turns the
     * choice into a confirmation dialog.
     */
    public static Observable pickUserForTransfer(ServerGroup group, FragmentActivity activity) {
        return new RxPickUser.Builder(activity.getSupportFragmentManager(), "type_members")
                .setTitleText(activity.getString(R.string.group_transfer_title))
                .setGroupId(group.getId())
                .setMultipleMode(false)
                .setPickUserButtonClickFunction(new GroupTransferFunction())
                .build()
                .request();
    }

    /**
     * Opens the removal picker only when hasGroupPermission passes. For a null group, or a group
     * whose isAdmin() is false, the filter drops the pair and the Observable completes without
     * emitting or showing anything.
     */
    public static Observable pickUserForDelete(ServerGroup group, FragmentActivity activity) {
        return Observable.just(new RxPair(group, activity))
                .filter(it -> hasGroupPermission((RxPair) it))
                .flatMap(it -> pickMembersForDelete((RxPair) it));
    }

    /**
     * Lists this group's members; the selection goes to GroupDeleteFunction, which builds the
     * confirmation.
     */
    public static ObservableSource pickMembersForDelete(RxPair pair) {
        return new RxPickUser.Builder(((FragmentActivity) pair.second()).getSupportFragmentManager(), "type_members")
                .setTitleText(((FragmentActivity) pair.second()).getString(R.string.delete_group_title))
                .setActionText(((FragmentActivity) pair.second()).getString(R.string.delete_group_tips))
                .setGroupId(((ServerGroup) pair.first()).getId())
                .setPickUserButtonClickFunction(new GroupDeleteFunction((ServerGroup) pair.first(), (FragmentActivity) pair.second()))
                .build()
                .request();
    }

    public static boolean hasGroupPermission(RxPair pair) {
        return pair.first() != null && ((ServerGroup) pair.first()).isAdmin();
    }

    /**
     * Runs when the rename dialog's confirm is pressed. It puts the dialog into loading and calls
     * MtcGroupManager.renameGroup with the typed name. It then toasts on a false result, restores
     * the dialog and emits that Boolean.
     */
    public static class RenameGroupFunction extends EditTextDialogConfirmClickFunction {

        public final FragmentActivity activity;
        public final ServerGroup group;

        public RenameGroupFunction(FragmentActivity activity, ServerGroup group) {
            this.activity = activity;
            this.group = group;
        }

        /**
         * Generic entry point of the confirm function: casts the arguments to the typed text and
         * the dialog, then forwards to confirm.
         */
        @Override
        public Object apply(Object o, Object o1) {
            return confirm((String) o, (EditTextDialogFragment) o1);
        }

        @Override
        public Observable confirm(String inputText, EditTextDialogFragment dialog) {
            return Observable.just(new RxPair(inputText, dialog))
                    .doOnNext(it -> finishRename((RxPair) it))
                    .flatMap(it -> requestRename((RxPair) it))
                    .zipWith(Observable.just(dialog), (a, b) -> new RxPair(a, b))
                    .doOnNext(it -> showRenameProgress((RxPair) it))
                    .map(it -> ((RxPair) it).first());
        }

        /**
         * Runs before the request: starts loading and blocks dismissal while the rename is in
         * flight.
         */
        public static void finishRename(RxPair pair) {
            ((EditTextDialogFragment) pair.second()).startLoading();
            ((EditTextDialogFragment) pair.second()).setCancelable(false);
        }

        private ObservableSource requestRename(RxPair pair) {
            String newName = (String) pair.first();
            return MtcGroupManager.renameGroup(group, newName);
        }

        /**
         * Runs after the request has emitted: a FALSE result shows the rename-failed toast, and in
         * both cases the dialog leaves loading and becomes cancelable again.
         */
        public static void showRenameProgress(RxPair pair) {
            if (!(Boolean) pair.first()) {
                ToastUtils.show(R.string.group_edit_group_name_fail_toast);
            }
            ((EditTextDialogFragment) pair.second()).stopLoading();
            ((EditTextDialogFragment) pair.second()).setCancelable(true);
        }
    }

    /**
     * Opens an edit dialog titled with the current name, prefilled with it and limited to 32
     * characters, with the confirm press going to RenameGroupFunction. Each string the dialog's
     * request emits is mapped through isNotEmptyName, so the caller receives a Boolean rather than
     * the text.
     */
    public static Observable renameGroup(FragmentActivity activity, ServerGroup group) {
        return new RxEditTextDialog.Builder(activity)
                .setTitle(activity.getString(R.string.rename_group_title, group.getName()))
                .setHint(activity.getString(R.string.rename_group_preview))
                .setPositiveButtonText(activity.getString(R.string.ok))
                .setNegativeButtonText(activity.getString(R.string.cancel))
                .setMaxLength(32)
                .setDefaultText(group.getName())
                .setButtonConfirmClickFunction(new RenameGroupFunction(activity, group))
                .build()
                .request()
                .map(it -> isNotEmptyName((String) it));
    }

    /**
     * TextUtils.isEmpty treats both null and a zero-length string as empty, so either gives FALSE.
     */
    public static Boolean isNotEmptyName(String s) {
        return !TextUtils.isEmpty(s);
    }

    /**
     * Same confirm sequence as RenameGroupFunction, but it calls MtcGroupManager.renameGroupMember
     * with the stored alias and member, and it uses the alias failure toast.
     */
    public static class RenameGroupAliasFunction extends EditTextDialogConfirmClickFunction {

        public final FragmentActivity activity;
        public final String alias;
        public final ServerMember member;

        public RenameGroupAliasFunction(FragmentActivity activity, String alias, ServerMember member) {
            this.activity = activity;
            this.alias = alias;
            this.member = member;
        }

        @Override
        public Object apply(Object o, Object o1) {
            return confirm((String) o, (EditTextDialogFragment) o1);
        }

        @Override
        public Observable confirm(String inputText, EditTextDialogFragment dialog) {
            return Observable.just(new RxPair(inputText, dialog))
                    .doOnNext(it -> finishAliasRename((RxPair) it))
                    .flatMap(it -> requestAliasRename((RxPair) it))
                    .zipWith(Observable.just(dialog), (a, b) -> new RxPair(a, b))
                    .doOnNext(it -> showAliasProgress((RxPair) it))
                    .map(it -> ((RxPair) it).first());
        }

        /**
         * Starts loading and blocks dismissal before the alias request.
         */
        public static void finishAliasRename(RxPair pair) {
            ((EditTextDialogFragment) pair.second()).startLoading();
            ((EditTextDialogFragment) pair.second()).setCancelable(false);
        }

        private ObservableSource requestAliasRename(RxPair pair) {
            String newName = (String) pair.first();
            return MtcGroupManager.renameGroupMember(alias, member, newName);
        }

        /**
         * After the request: FALSE shows the alias-failed toast, and the dialog is restored either
         * way.
         */
        public static void showAliasProgress(RxPair pair) {
            if (!(Boolean) pair.first()) {
                ToastUtils.show(R.string.set_group_alias_name_fail_toast);
            }
            ((EditTextDialogFragment) pair.second()).stopLoading();
            ((EditTextDialogFragment) pair.second()).setCancelable(true);
        }
    }

    /**
     * Titles and prefills the dialog with the member's name, limits input to 32 characters, and
     * maps the emitted text through isNotEmptyAlias.
     */
    public static Observable renameGroupAlias(FragmentActivity activity, String alias, ServerMember member) {
        return new RxEditTextDialog.Builder(activity)
                .setTitle(activity.getString(R.string.rename_group_alias_title, member.getName()))
                .setHint(activity.getString(R.string.rename_group_alias_preview))
                .setPositiveButtonText(activity.getString(R.string.ok))
                .setNegativeButtonText(activity.getString(R.string.cancel))
                .setMaxLength(32)
                .setDefaultText(member.getName())
                .setButtonConfirmClickFunction(new RenameGroupAliasFunction(activity, alias, member))
                .build()
                .request()
                .map(it -> isNotEmptyAlias((String) it));
    }

    /**
     * Same null-or-empty test as isNotEmptyName.
     */
    public static Boolean isNotEmptyAlias(String s) {
        return !TextUtils.isEmpty(s);
    }
}
