/*
 * Opens one of three member pickers from a Pair3, chosen by kind, and returns the picker's
 * request. Kind 0 creates a new group from a fragment and an optional Person. Kind 1 adds to an
 * existing group from a group and a fragment. Any other kind deletes members from a group and an
 * activity. Each picker gets a title, an action text and a UiGroupHelper click function that
 * carries the context later steps need.
 */
package com.zenrimex.cyvabex.ui.group;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.pick.PickUserButtonClickFunction;
import com.cyvabex.kids.android.R;

import java.util.ArrayList;

import unnamed.DialogBuilderKt;
import io.reactivex.functions.Function;
import unnamed.GroupCodes;
import com.zenrimex.cyvabex.base.JTSupportFragment;
import unnamed.Pair3;
import com.zenrimex.cyvabex.ui.pick.RxPickUser;

public final class GroupPickerFunction implements Function {
    public final int kind;

    public GroupPickerFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object o) {
        switch (kind) {
            case 0:
                Pair3 args = (Pair3) o;
                ArrayList<String> selectedUsers = new ArrayList<>();
                // The optional Person in the second field goes into disabledUids; when it is null,
                // the disabled list stays empty.
                if (((Person) args.second) != null) {
                    selectedUsers.add(((Person) args.second).uid);
                }
                // The fragment in the first field must be a JTSupportFragment, because it is cast
                // to one for GroupCreateFunction. This picker uses the activity's fragment manager
                // rather than the fragment's child manager.
                RxPickUser.Builder builderTypeFriends = new RxPickUser.Builder(((Fragment) args.first).requireActivity().getSupportFragmentManager(), "type_friends", 1);
                builderTypeFriends.titleText = ((Fragment) args.first).getString(R.string.title_group_new);
                builderTypeFriends.actionText = ((Fragment) args.first).getString(R.string.Create);
                builderTypeFriends.disabledUids = selectedUsers;
                builderTypeFriends.buttonClickFunction = new UiGroupHelper.GroupCreateFunction((JTSupportFragment) args.first, (Person) args.second);
                return builderTypeFriends.build().request();
            case 1:
                ArrayList<String> selectedUsers2 = new ArrayList<>();
                // Every current member's uid goes into disabledUids; the input is a group and a
                // fragment, the shape GroupPickerHelper.createGroupMemberList builds.
                for (ServerMember serverMember : ((ServerGroup) ((Pair3) o).first).getMembers()) {
                    selectedUsers2.add(serverMember.getUid());
                }
                PickUserButtonClickFunction clickFunction;
                int title;
                // Groups for which GroupCodes.isFamily is true get the invite function and the
                // family title; other groups get GroupAddFunction and the add-members title.
                if (GroupCodes.isFamily(((ServerGroup) ((Pair3) o).first))) {
                    clickFunction = new UiGroupHelper.GroupInviteFunctionForPickUser((ServerGroup) ((Pair3) o).first, ((Fragment) ((Pair3) o).second).requireActivity());
                    title = R.string.Add_family_members;
                } else {
                    clickFunction = new UiGroupHelper.GroupAddFunction((ServerGroup) ((Pair3) o).first, ((Fragment) ((Pair3) o).second).requireActivity());
                    title = R.string.title_group_add_members;
                }
                RxPickUser.Builder pickBuilder = new RxPickUser.Builder(((Fragment) ((Pair3) o).second).getChildFragmentManager(), "type_friends", 1);
                pickBuilder.titleText = ((Fragment) ((Pair3) o).second).getString(title);
                pickBuilder.actionText = ((Fragment) ((Pair3) o).second).getString(R.string.Add);
                pickBuilder.disabledUids = selectedUsers2;
                pickBuilder.buttonClickFunction = clickFunction;
                return pickBuilder.build().request();
            default:
                // Here the second field is an activity, not a fragment, and the picker is tied to
                // the group through groupId instead of through disabled uids.
                RxPickUser.Builder builderTypeFriends1 = new RxPickUser.Builder(((FragmentActivity) ((Pair3) o).second).getSupportFragmentManager(), "type_members", 1);
                builderTypeFriends1.titleText = ((FragmentActivity) ((Pair3) o).second).getString(R.string.Delete_members);
                builderTypeFriends1.actionText = ((FragmentActivity) ((Pair3) o).second).getString(R.string.Delete);
                builderTypeFriends1.groupId = ((ServerGroup) ((Pair3) o).first).getId();
                builderTypeFriends1.buttonClickFunction = new UiGroupHelper.GroupDeleteFunction((ServerGroup) ((Pair3) o).first, (FragmentActivity) ((Pair3) o).second);
                return builderTypeFriends1.build().request();
        }
    }
}
