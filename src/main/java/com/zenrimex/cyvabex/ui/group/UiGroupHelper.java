package com.zenrimex.cyvabex.ui.group;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction;
import com.zenrimex.cyvabex.dialog.rx.EditTextDialogConfirmClickFunction;
import com.zenrimex.cyvabex.family.JTFamilyUtils;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.purchase.DisplayUtils;
import com.zenrimex.cyvabex.ui.pick.PickUserButtonClickFunction;
import com.cyvabex.ui.ActivityLauncher;

import analytics.Analytics;

import dialog.ConfirmDialogFragment;
import dialog.EditTextDialogFragment;

import dialogbuilder.AlertDialogs;
import dialogbuilder.EditTextDialog;

import helper.AppPlatform;
import helper.GroupActions;
import helper.GroupPlatform;
import helper.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import members.GroupMemberUtils;
import members.MemberNames;

import net.ServerException;

import pick.PickResult;
import pick.PickUserDialog;
import pick.PickUserFragment;

import premium.ActivityResult;
import premium.Features;
import premium.PremiumLauncher;

import request.GroupRequests;

import res.StringRes;

import rx.Observable;
import rx.ObservableSource;

import util.ErrorFallback;
import util.Pair;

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
        // The third element is the proceed flag. prepareGroupAction either passes the pair through
        // unchanged or sets the flag to FALSE after showing a dialog, and the filter then stops
        // the picker from opening.
        return Observable.just(new Pair(group, fragment, Boolean.TRUE))
                .flatMap(it -> prepareGroupAction((Pair) it))
                .filter(it -> (Boolean) ((Pair) it).third())
                .flatMap(it -> pickFriendsForGroup((Pair) it));
    }

    public static Observable pickUsersForGroupCall(Fragment fragment, ServerGroup group, int type) {
        return new PickUserDialog.Builder(fragment.getChildFragmentManager(), "type_members_call", type)
                .setTitle(fragment.getString(StringRes.sic_call))
                .setGroupId(group.getGroupId())
                .setMultiSelect(true)
                .setButtonFunction(new PickUserForGroupCallFunction(fragment.requireContext(), group))
                .build()
                .show();
    }

    public static class PickUserForGroupCallFunction extends PickUserButtonClickFunction {

        public final Context context;
        public final ServerGroup group;

        public PickUserForGroupCallFunction(Context context, ServerGroup group) {
            this.context = context;
            this.group = group;
        }

        @Override
        public Observable onPickButtonClick(PickResult result, PickUserFragment pickUserFragment) {
            return Observable.just(new Pair(result, pickUserFragment))
                    .flatMap(it -> checkMemberLimit((Pair) it))
                    .flatMap(it -> buildCallFlow((Pair) it))
                    .map(it -> buildCallUsers((PickResult) it))
                    .doOnNext(it -> sendCallInvite((Pair) it))
                    .map(it -> Boolean.TRUE);
        }

        public static ObservableSource checkMemberLimit(Pair pair) {
            PickResult result = (PickResult) pair.first();
            // Only picked persons are counted; the caller is added later in buildCallUsers. 15
            // picked passes (16 on the call). 16 picked needs premium.
            if (result.getPersons().size() < 16 || Features.isPremium()) {
                return Observable.just(pair);
            } else {
                Fragment fragment = (PickUserFragment) pair.second();
                // Flag 4 marks a video call here, as in buildCallFlow and buildCallUsers. It only
                // selects which limit message is shown.
                boolean highVideoType = PickResult.Companion.hasFlag(result.getType(), 4);
                return new AlertDialogs.Builder(fragment)
                        .setMessage(fragment.getString(highVideoType ? StringRes.call_limit_tips_4k : StringRes.call_limit_tips_hd))
                        .setPositiveText(fragment.getString(StringRes.buy_premium))
                        .setNegativeText(fragment.getString(StringRes.not_now))
                        .build()
                        .show()
                        .filter(it -> (Boolean) it)
                        .zipWith(Observable.just(fragment), (a, b) -> b)
                        .flatMap(it -> showLargeMeetingDialog((PickUserFragment) it))
                        .filter(it -> (Boolean) it)
                        .zipWith(Observable.just(pair), (a, b) -> b);
            }
        }

        public static ObservableSource buildCallFlow(Pair pair) {
            return Observable.just(pair)
                    .flatMap(it -> {
                        Pair callPair = (Pair) it;
                        if (PickResult.Companion.hasFlag(((PickResult) callPair.first()).getType(), 4)) {
                            return GroupPlatform.INSTANCE.checkVideoCall((Fragment) callPair.second());
                        } else {
                            return GroupPlatform.INSTANCE.checkAudioCall((Fragment) callPair.second());
                        }
                    })
                    .filter(it -> ((GroupPlatform.CheckResult) it).passed)
                    .zipWith(Observable.just((PickResult) pair.first()), (a, b) -> b);
        }

        public static ObservableSource showLargeMeetingDialog(PickUserFragment fragment) {
            // This returns true only when the premium screen finishes with RESULT_OK (-1).
            return new PremiumLauncher(fragment).launchPremium(Analytics.buildSource("largeMeeting", "group"), Features.getSource())
                    .map(it -> ((ActivityResult) it).getResultCode() == -1);
        }

        private Pair buildCallUsers(PickResult result) {
            boolean video = PickResult.Companion.hasFlag(result.getType(), 4);
            // The caller's own member comes first, followed by the picked persons in pick order.
            List members = new ArrayList<>();
            ServerMember self = GroupMemberUtils.getMember(group, JTProfileManager.getInstance().getAccountKey());
            members.add(self);
            for (int i = 0; i < result.getPersons().size(); ++i) {
                Person person = (Person) result.getPersons().get(i);
                ServerMember member = GroupMemberUtils.getMember(group, person.getUid());
                members.add(member);
            }
            return new Pair(Boolean.valueOf(video), members);
        }

        private void sendCallInvite(Pair pair) {
            ActivityLauncher.INSTANCE.startGroupCall(context, Person.create("", group.getGroupId(), group.getName()),
                    (Boolean) pair.first(), (List) pair.second());
        }
    }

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
        public Observable onConfirmButtonClick(ConfirmDialogFragment dialog) {
            // The dialog is made non-cancelable and shows progress before the request, so it can't
            // be dismissed mid-request. After a successful invite, onInvited runs before
            // afterInvite.
            return Observable.just(dialog)
                    .doOnNext(it -> setupInviteProgress((ConfirmDialogFragment) it))
                    .flatMap(it -> requestInvite((ConfirmDialogFragment) it))
                    .doOnNext(it -> sendInvite((Boolean) it))
                    .flatMap(it -> sendFamilyInvite((Boolean) it))
                    .doOnError(err -> hideInviteProgressOnError(dialog, (Throwable) err));
        }

        /**
         * Showing progress on a non-cancelable dialog prevents dismissal while the invite is
         * running.
         */
        public static void setupInviteProgress(ConfirmDialogFragment p) {
            p.setCancelable(false);
            p.showProgress();
        }

        private ObservableSource requestInvite(ConfirmDialogFragment dialog) {
            return GroupActions.inviteMembers(group.getGroupId(), members);
        }

        private void sendInvite(Boolean b) {
            GroupActions.onInvited(activity, group, members);
        }

        private ObservableSource sendFamilyInvite(Boolean b) {
            return GroupActions.afterInvite(activity, GroupMemberUtils.isFamilyGroup(group));
        }

        /**
         * The dialog is made cancelable again so the user can leave after a failure.
         */
        public static void hideInviteProgressOnError(ConfirmDialogFragment p, Throwable err) {
            p.setCancelable(true);
            p.hideProgress();
        }
    }

    public static class GroupAddFunction extends PickUserButtonClickFunction {

        public final ServerGroup group;
        public final FragmentActivity activity;

        public GroupAddFunction(ServerGroup group, FragmentActivity activity) {
            this.group = group;
            this.activity = activity;
        }

        @Override
        public Observable onPickButtonClick(PickResult result, PickUserFragment pickUserFragment) {
            // Groups that need confirmation get a permission dialog whose positive button runs
            // GroupInviteFunction. Other groups add the picked persons directly.
            if (GroupMemberUtils.needsInviteConfirm(group)) {
                List members = new ArrayList<>();
                for (int i = 0; i < result.getPersons().size(); i++) {
                    Person person = (Person) result.getPersons().get(i);
                    ServerMember member = new ServerMember();
                    member.setUid(person.getUid());
                    member.setName(person.getName());
                    // Each picked person is copied into a new ServerMember with type 259, the same
                    // type the family invite path uses.
                    member.setType(259);
                    members.add(member);
                }
                return new AlertDialogs.Builder(activity)
                        .setMessage(activity.getString(StringRes.group_invite_confirm))
                        .setPositiveText(activity.getString(StringRes.get_permission))
                        .setNegativeText(activity.getString(StringRes.cancel))
                        .setPositiveFunction(new GroupInviteFunction(members, activity, group))
                        .build()
                        .show()
                        .onErrorResumeNext(new ErrorFallback(members, group.getGroupId()) {
                            @Override
                            public Object apply(Object o) {
                                return onError((Throwable) o);
                            }

                            public Observable onError(Throwable err) {
                                return GroupActions.handleInviteError(activity, err.getMessage(), (List) first(), (String) second());
                            }
                        });
            } else {
                return Observable.just(pickUserFragment)
                        .doOnNext(it -> ((PickUserFragment) it).showProgress())
                        .zipWith(Observable.just(result.getPersons()), (a, b) -> b)
                        .flatMap(it -> addMembers((List) it))
                        .map(it -> Boolean.TRUE)
                        .onErrorReturnItem(Boolean.FALSE)
                        .zipWith(Observable.just(pickUserFragment),
                                (a, b) -> {
                                    ((PickUserFragment) b).hideProgress();
                                    return a;
                                });
            }
        }

        private ObservableSource addMembers(List members) {
            return GroupActions.addMembers(activity, group.getGroupId(), group.getVersion(), members);
        }
    }

    public static class GroupTransferFunction extends PickUserButtonClickFunction {

        @Override
        public Observable onPickButtonClick(PickResult result, PickUserFragment pickUserFragment) {
            // The transfer picker is single-select, so index 0 is the chosen member. An empty pick
            // would throw. This only returns the confirm dialog's answer and sends no transfer
            // request.
            String message = pickUserFragment.getString(
                    StringRes.group_transfer_confirm, ((Person) result.getPersons().get(0)).getName());
            return new AlertDialogs.Builder(pickUserFragment)
                    .setMessage(message)
                    .setPositiveText(pickUserFragment.getString(StringRes.i_know))
                    .setNegativeText(pickUserFragment.getString(StringRes.cancel))
                    .build()
                    .show();
        }
    }

    public static class GroupCreateFunction extends PickUserButtonClickFunction {

        public final BaseActivity host;
        public final Person person;

        public GroupCreateFunction(BaseActivity host, Person person) {
            this.host = host;
            this.person = person;
        }

        @Override
        public Observable onPickButtonClick(PickResult result, PickUserFragment f) {
            // The preset person is inserted at the front of the picked list itself.
            // pickFriendsForNewGroup excludes that person's uid from the picker, so the person
            // can't appear twice.
            if (person != null) {
                result.getPersons().add(0, person);
            }
            host.start(GroupCreateFragment.Companion.newInstance(result.getPersons()));
            // The creation screen is started before returning, so the pick always reports TRUE.
            return Observable.just(Boolean.TRUE);
        }
    }

    public static class GroupDeleteFunction extends PickUserButtonClickFunction {

        public final ServerGroup group;
        public final FragmentActivity activity;

        public GroupDeleteFunction(ServerGroup group, FragmentActivity activity) {
            this.group = group;
            this.activity = activity;
        }

        @Override
        public Observable onPickButtonClick(PickResult result, PickUserFragment pickUserFragment) {
            return Observable.just(result.getPersons())
                    .map(it -> buildDeleteMessage((List) it))
                    .flatMap(it -> showDeleteConfirm((Pair) it));
        }

        private Pair buildDeleteMessage(List<Person> persons) {
            List<String> uids = new ArrayList<>();
            for (Person person : persons) {
                uids.add(person.getUid());
            }
            int count = persons.size();
            String message;

            StringBuilder sb = new StringBuilder();
            // Names come only from the first three picks, and picks not found among the group's
            // members are skipped, so fewer than three names can appear. The uid list still holds
            // every pick.
            for (int i = 0; i < 3 && i < count; i++) {
                ServerMember member = (ServerMember) group.getMembers().where()
                        .equalTo("uid", (String) uids.get(i))
                        .findFirst();
                if (member != null) {
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append(MemberNames.getDisplayName(member));
                }
            }

            // With more than three picks, the total is shown alongside the names. For example, 5
            // picks give "A,B,C" and "5". With three or fewer, only the names are used.
            if (count > 3) {
                message = activity.getString(StringRes.group_delete_confirm_full, sb.toString(), String.valueOf(count));
            } else {
                message = activity.getString(StringRes.group_delete_confirm, sb.toString());
            }
            return new Pair(message, uids);
        }

        private ObservableSource showDeleteConfirm(Pair pair) {
            CharSequence message = (CharSequence) pair.first();
            return new AlertDialogs.Builder(activity)
                    .setMessage(message)
                    .setPositiveText(activity.getString(StringRes.delete_group_tips))
                    .setNegativeText(activity.getString(StringRes.cancel))
                    .setPositiveFunction(new GroupDeleteConfirmFunction(activity, group, (List) pair.second()))
                    .build()
                    .show();
        }
    }

    public static class GroupDeleteConfirmFunction extends ConfirmDialogButtonClickFunction {

        public final FragmentActivity activity;
        public final ServerGroup group;
        public final List members;

        public GroupDeleteConfirmFunction(FragmentActivity activity, ServerGroup group, List members) {
            this.activity = activity;
            this.group = group;
            this.members = members;
        }

        @Override
        public Observable onConfirmButtonClick(ConfirmDialogFragment fragment) {
            return Observable.just(fragment)
                    .doOnNext(f -> setupDeleteProgress((ConfirmDialogFragment) f))
                    .flatMap(it -> requestDeleteGroup(fragment, (ConfirmDialogFragment) it))
                    .zipWith(Observable.just(fragment), (a, b) -> new Pair(a, b))
                    .doOnNext(it -> hideDeleteProgress((Pair) it))
                    .map(it -> ((Pair) it).first());
        }

        /**
         * Showing progress on a non-cancelable dialog prevents dismissal while members are being
         * removed.
         */
        public static void setupDeleteProgress(ConfirmDialogFragment dialog) {
            dialog.setCancelable(false);
            dialog.showProgress();
        }

        private ObservableSource requestDeleteGroup(ConfirmDialogFragment fragment, ConfirmDialogFragment dialog) {
            return GroupRequests.removeMembers(activity, group, members)
                    .map(it -> Boolean.TRUE)
                    .onErrorResumeNext(new ErrorFallback(fragment) {
                        @Override
                        public Object apply(Object o) {
                            return onError((Throwable) o);
                        }

                        public Observable onError(Throwable err) {
                            ((ConfirmDialogFragment) first()).setCancelable(true);
                            ((ConfirmDialogFragment) first()).hideProgress();
                            // Failures become a Boolean instead of an error, so the outer chain
                            // always reaches hideDeleteProgress. Only a single-member removal that
                            // fails with server code 2010 counts as success, and it shows no
                            // toast. Every other failure shows the failure toast and yields FALSE.
                            if (members.size() > 1 || !(err instanceof ServerException)) {
                                ToastHelper.show(StringRes.group_delete_failed);
                                return Observable.just(Boolean.FALSE);
                            } else if (((ServerException) err).getCode() == 2010) {
                                return Observable.just(Boolean.TRUE);
                            } else {
                                ToastHelper.show(StringRes.group_delete_failed);
                                return Observable.just(Boolean.FALSE);
                            }
                        }
                    });
        }

        public static void hideDeleteProgress(Pair pair) {
            ((ConfirmDialogFragment) pair.second()).setCancelable(true);
            ((ConfirmDialogFragment) pair.second()).hideProgress();
        }
    }

    public static ObservableSource pickFriendsForGroup(Pair pair) {
        ServerGroup group = (ServerGroup) pair.first();
        ArrayList existingWxids = new ArrayList<>();
        // Current members' uids are excluded so the picker offers only non-members.
        for (ServerMember g : (Iterable<ServerMember>) group.getMembers()) {
            existingWxids.add(g.getUid());
        }
        String title;
        PickUserButtonClickFunction function;
        // Family groups go through the invite flow with its 6-member check. Other groups use the
        // add flow.
        if (GroupMemberUtils.isFamilyGroup(group)) {
            title = ((Fragment) pair.second()).getString(StringRes.group_invite_title);
            function = new GroupInviteFunctionForPickUser(group, ((Fragment) pair.second()).requireActivity());
        } else {
            title = ((Fragment) pair.second()).getString(StringRes.group_add_member_title);
            function = new GroupAddFunction(group, ((Fragment) pair.second()).requireActivity());
        }
        return new PickUserDialog.Builder(((Fragment) pair.second()).getChildFragmentManager(), "type_friends")
                .setTitle(title)
                .setButtonText(((Fragment) pair.second()).getString(StringRes.confirm))
                .setExcludedUids(existingWxids)
                .setButtonFunction(function)
                .build()
                .show();
    }

    public static ObservableSource prepareGroupAction(Pair pair) {
        ServerGroup group = (ServerGroup) pair.first();

        // Family groups are checked in a fixed order: the member cap first, then family
        // membership. A family group whose user is in a family falls through to the invite-type
        // check below.
        if (GroupMemberUtils.isFamilyGroup(group)) {
            // 判断群聊成员数量是否满了
            if (group.getMembers().size() >= 6) {
                return new AlertDialogs.Builder((Fragment) pair.second())
                        .setMessage(((Fragment) pair.second()).getString(StringRes.group_reach_member_limit))
                        .setPositiveText(((Fragment) pair.second()).getString(StringRes.i_know))
                        .build()
                        .show()
                        .zipWith(Observable.just(pair), (a, b) -> ((Pair) b).withThird(Boolean.FALSE));
            } else if (!JTFamilyUtils.INSTANCE.isInFamily()) {
                if (AppPlatform.isFamilyEnabled()) {
                    // 不是家人
                    ServerMember creator = GroupMemberUtils.getCreator(group);
                    if (creator != null && creator.getUid().equals(JTProfileManager.getInstance().getAccountKey())) {
                        // 本人是群主
                        return new AlertDialogs.Builder((Fragment) pair.second())
                                .setMessage(((Fragment) pair.second()).getString(StringRes.notice))
                                .setPositiveText(((Fragment) pair.second()).getString(StringRes.family_invite_tips))
                                .setNegativeText(((Fragment) pair.second()).getString(StringRes.cancel))
                                .build()
                                .show()
                                .zipWith(Observable.just((Fragment) pair.second()), (a, b) -> new Pair(a, b))
                                .flatMap(it -> addFamilyMember((Pair) it))
                                .zipWith(Observable.just(pair), (a, b) -> ((Pair) b).withThird(a));
                    }
                }

                return new AlertDialogs.Builder((Fragment) pair.second())
                        .setMessage(((Fragment) pair.second()).getString(StringRes.notice))
                        .setPositiveText(((Fragment) pair.second()).getString(StringRes.i_know))
                        .build()
                        .show()
                        .zipWith(Observable.just(pair), (a, b) -> ((Pair) b).withThird(Boolean.FALSE));
            }
        }

        // 本人不是群主时给出提示
        if (((ServerGroup) pair.first()).getInviteType() == 0) {
            ServerMember creator = GroupMemberUtils.getCreator((ServerGroup) pair.first());
            if (creator != null && !creator.getUid().equals(JTProfileManager.getInstance().getAccountKey())) {
                return new AlertDialogs.Builder((Fragment) pair.second())
                        .setMessage(((Fragment) pair.second()).getString(StringRes.transfer_group_invite_tip))
                        .setPositiveText(((Fragment) pair.second()).getString(StringRes.i_know))
                        .build()
                        .show()
                        .zipWith(Observable.just(pair), (a, b) -> ((Pair) b).withThird(Boolean.FALSE));
            }
        }

        // Reached only when no dialog applies. The pair keeps the TRUE it was created with, so
        // checkGroupInvite goes on to the picker.
        return Observable.just(pair);
    }

    public static ObservableSource addFamilyMember(Pair pair) {
        // The first element is the dialog's answer. A negative answer yields FALSE without opening
        // the purchase screen.
        if ((Boolean) pair.first()) {
            PremiumLauncher features = new PremiumLauncher((Fragment) pair.second());
            return features.launchProduct(Analytics.buildSource("family", "add"), Features.getSource(), DisplayUtils.Family.getType(), true, false, true)
                    .map(it -> ((ActivityResult) it).getResultCode() == -1);
        } else {
            return Observable.just(Boolean.FALSE);
        }
    }

    public static class GroupInviteFunctionForPickUser extends PickUserButtonClickFunction {

        public final ServerGroup group;
        public final FragmentActivity activity;

        public GroupInviteFunctionForPickUser(ServerGroup group, FragmentActivity activity) {
            this.group = group;
            this.activity = activity;
        }

        @Override
        public Observable onPickButtonClick(PickResult result, PickUserFragment pickUserFragment) {
            // Existing plus newly picked members must not exceed 6. For example, 4 + 2 = 6
            // proceeds, while 4 + 3 = 7 shows the limit dialog and sends nothing.
            int count = group.getMembers().size() + result.getPersons().size();
            if (count <= 6) {
                List members = new ArrayList<>();
                for (int i = 0; i < result.getPersons().size(); i++) {
                    Person person = (Person) result.getPersons().get(i);
                    ServerMember member = new ServerMember();
                    member.setUid(person.getUid());
                    member.setName(person.getName());
                    member.setType(259);
                    members.add(member);
                }
                return Observable.just(pickUserFragment)
                        .doOnNext(it -> ((PickUserFragment) it).showProgress())
                        .zipWith(Observable.just(members), (a, b) -> b)
                        .flatMap(it -> requestInviteMembers((List) it))
                        .zipWith(Observable.just(members), (a, b) -> b)
                        .doOnNext(it -> sendInvite((List) it))
                        .flatMap(it -> sendFamilyInvite((List) it))
                        .onErrorResumeNext(new ErrorFallback(members, group.getGroupId()) {
                            @Override
                            public Object apply(Object o) {
                                return onError((Throwable) o);
                            }

                            public Observable onError(Throwable err) {
                                return GroupActions.handleInviteError(activity, err.getMessage(), (List) first(), (String) second());
                            }
                        })
                        .zipWith(Observable.just(pickUserFragment),
                                (a, b) -> {
                                    ((PickUserFragment) b).hideProgress();
                                    return a;
                                });
            } else {
                return new AlertDialogs.Builder(activity)
                        .setMessage(activity.getString(StringRes.group_reach_member_limit))
                        .setPositiveText(activity.getString(StringRes.i_know))
                        .build()
                        .show();
            }
        }

        private void sendInvite(List members) {
            GroupActions.onInvited(activity, group, members);
        }

        private ObservableSource sendFamilyInvite(List members) {
            return GroupActions.afterInvite(activity, GroupMemberUtils.isFamilyGroup(group));
        }

        private ObservableSource requestInviteMembers(List members) {
            return GroupActions.inviteMembers(group.getGroupId(), members);
        }
    }

    public static ObservableSource pickFriendsForNewGroup(Pair pair) {
        ArrayList existingWxids = new ArrayList<>();
        // With no preset person, nothing is excluded from the picker.
        if (pair.second() != null) {
            existingWxids.add(((Person) pair.second()).getUid());
        }
        return new PickUserDialog.Builder(((Fragment) pair.first()).requireActivity().getSupportFragmentManager(), "type_friends")
                .setTitle(((Fragment) pair.first()).getString(StringRes.start_group_title))
                .setButtonText(((Fragment) pair.first()).getString(StringRes.create_group_button))
                .setExcludedUids(existingWxids)
                .setButtonFunction(new GroupCreateFunction((BaseActivity) pair.first(), (Person) pair.second()))
                .build()
                .show();
    }

    public static Observable createGroupWithPerson(BaseActivity activity, Person person) {
        return Observable.just(new Pair(activity, person))
                .flatMap(it -> pickFriendsForNewGroup((Pair) it));
    }

    public static Observable transferGroup(Fragment fragment, ServerGroup group) {
        return new PickUserDialog.Builder(fragment.getChildFragmentManager(), "type_members")
                .setTitle(fragment.getString(StringRes.group_transfer_title))
                .setGroupId(group.getGroupId())
                .setMultiSelect(false)
                .setButtonFunction(new GroupTransferFunction())
                .build()
                .show();
    }

    public static Observable deleteGroup(ServerGroup group, FragmentActivity activity) {
        return Observable.just(new Pair(group, activity))
                .filter(it -> hasGroupPermission((Pair) it))
                .flatMap(it -> pickMembersForDelete((Pair) it));
    }

    public static ObservableSource pickMembersForDelete(Pair pair) {
        return new PickUserDialog.Builder(((FragmentActivity) pair.second()).getSupportFragmentManager(), "type_members")
                .setTitle(((FragmentActivity) pair.second()).getString(StringRes.delete_group_title))
                .setButtonText(((FragmentActivity) pair.second()).getString(StringRes.delete_group_tips))
                .setGroupId(((ServerGroup) pair.first()).getGroupId())
                .setButtonFunction(new GroupDeleteFunction((ServerGroup) pair.first(), (FragmentActivity) pair.second()))
                .build()
                .show();
    }

    public static boolean hasGroupPermission(Pair pair) {
        // The null check comes first so isAdmin is never called on a null group.
        return pair.first() != null && ((ServerGroup) pair.first()).isAdmin();
    }

    public static class RenameGroupFunction extends EditTextDialogConfirmClickFunction {

        public final FragmentActivity activity;
        public final ServerGroup group;

        public RenameGroupFunction(FragmentActivity activity, ServerGroup group) {
            this.activity = activity;
            this.group = group;
        }

        @Override
        public Object apply(Object o, Object o1) {
            return onConfirmClick((String) o, (EditTextDialogFragment) o1);
        }

        @Override
        public Observable onConfirmClick(String inputText, EditTextDialogFragment dialog) {
            // The dialog shows progress and is made non-cancelable before the rename request. Once
            // the request emits, the failure toast is shown if needed and the dialog is restored.
            // The request's Boolean is the result.
            return Observable.just(new Pair(inputText, dialog))
                    .doOnNext(it -> finishRename((Pair) it))
                    .flatMap(it -> requestRename((Pair) it))
                    .zipWith(Observable.just(dialog), (a, b) -> new Pair(a, b))
                    .doOnNext(it -> showRenameProgress((Pair) it))
                    .map(it -> ((Pair) it).first());
        }

        public static void finishRename(Pair pair) {
            ((EditTextDialogFragment) pair.second()).showProgress();
            ((EditTextDialogFragment) pair.second()).setCancelable(false);
        }

        private ObservableSource requestRename(Pair pair) {
            String newName = (String) pair.first();
            return GroupRequests.renameGroup(group, newName);
        }

        public static void showRenameProgress(Pair pair) {
            // Only a FALSE result shows the toast; the dialog is restored either way.
            if (!(Boolean) pair.first()) {
                ToastHelper.show(StringRes.group_edit_group_name_fail_toast);
            }
            ((EditTextDialogFragment) pair.second()).hideProgress();
            ((EditTextDialogFragment) pair.second()).setCancelable(true);
        }
    }

    public static Observable renameGroup(FragmentActivity activity, ServerGroup group) {
        return new EditTextDialog.Builder(activity)
                .setTitle(activity.getString(StringRes.rename_group_title, group.getName()))
                .setHint(activity.getString(StringRes.rename_group_preview))
                .setPositiveText(activity.getString(StringRes.ok))
                .setNegativeText(activity.getString(StringRes.cancel))
                .setMaxLength(32)
                .setText(group.getName())
                .setConfirmFunction(new RenameGroupFunction(activity, group))
                .build()
                .show()
                .map(it -> isNotEmptyName((String) it));
    }

    public static Boolean isNotEmptyName(String s) {
        return !TextUtils.isEmpty(s);
    }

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
            return onConfirmClick((String) o, (EditTextDialogFragment) o1);
        }

        @Override
        public Observable onConfirmClick(String inputText, EditTextDialogFragment dialog) {
            // This follows the same order as the group rename: progress first, then the alias
            // request, then restoring the dialog with a toast on failure.
            return Observable.just(new Pair(inputText, dialog))
                    .doOnNext(it -> finishAliasRename((Pair) it))
                    .flatMap(it -> requestAliasRename((Pair) it))
                    .zipWith(Observable.just(dialog), (a, b) -> new Pair(a, b))
                    .doOnNext(it -> showAliasProgress((Pair) it))
                    .map(it -> ((Pair) it).first());
        }

        public static void finishAliasRename(Pair pair) {
            ((EditTextDialogFragment) pair.second()).showProgress();
            ((EditTextDialogFragment) pair.second()).setCancelable(false);
        }

        private ObservableSource requestAliasRename(Pair pair) {
            String newName = (String) pair.first();
            return GroupRequests.setMemberAlias(alias, member, newName);
        }

        public static void showAliasProgress(Pair pair) {
            // Only a FALSE result shows the toast; the dialog is restored either way.
            if (!(Boolean) pair.first()) {
                ToastHelper.show(StringRes.set_group_alias_name_fail_toast);
            }
            ((EditTextDialogFragment) pair.second()).hideProgress();
            ((EditTextDialogFragment) pair.second()).setCancelable(true);
        }
    }

    public static Observable renameGroupAlias(FragmentActivity activity, String alias, ServerMember member) {
        return new EditTextDialog.Builder(activity)
                .setTitle(activity.getString(StringRes.rename_group_alias_title, member.getName()))
                .setHint(activity.getString(StringRes.rename_group_alias_preview))
                .setPositiveText(activity.getString(StringRes.ok))
                .setNegativeText(activity.getString(StringRes.cancel))
                .setMaxLength(32)
                .setText(member.getName())
                .setConfirmFunction(new RenameGroupAliasFunction(activity, alias, member))
                .build()
                .show()
                .map(it -> isNotEmptyAlias((String) it));
    }

    public static Boolean isNotEmptyAlias(String s) {
        return !TextUtils.isEmpty(s);
    }
}
