/*
 * Runs the last step of a group action pipeline as an RxJava Consumer. The constructor stores a
 * Parcelable holder and a kind, and accept casts that holder to the type the kind expects before
 * calling out. Kinds 0 and 1 pass an activity, group and member list to
 * FamilyVipFragmentFactory.onMembersInvited; every other kind starts a group call through
 * GroupCallLauncher.
 */
package com.zenrimex.cyvabex.ui.group;

import android.os.Parcelable;

import com.zenrimex.cyvabex.model.Person;

import java.util.List;

import io.reactivex.functions.Consumer;
import unnamed.FamilyVipFragmentFactory;
import unnamed.GroupCallLauncher;
import unnamed.Pair3;

public final class GroupActionConsumer implements Consumer {
    public final int kind;

    public GroupActionConsumer(Parcelable parcelable, int kind) {
        this.function = parcelable;
        this.kind = kind;
    }
    public final Parcelable function;
    @Override
    public final void accept(Object flag) {
        // Kind 0 ignores the emitted value and uses the members stored in the holder, while kind 1
        // takes the member uids from the emitted value.
        switch (kind) {
            case 0:
                UiGroupHelper.GroupInviteFunction inviteFunction = (UiGroupHelper.GroupInviteFunction) function;
                FamilyVipFragmentFactory.onMembersInvited(
                        inviteFunction.activity,
                        inviteFunction.group,
                        inviteFunction.members);
                break;
            case 1:
                UiGroupHelper.GroupInviteFunctionForPickUser pick = (UiGroupHelper.GroupInviteFunctionForPickUser) function;
                FamilyVipFragmentFactory.onMembersInvited(
                        pick.activity,
                        pick.group,
                        (List<String>) flag);
                break;
            default:
                // The emitted value must be a Pair3 with a Boolean first and a List second, which
                // is the shape GroupMemberListFunction builds for call pickers.
                UiGroupHelper.PickUserForGroupCallFunction callFunction = (UiGroupHelper.PickUserForGroupCallFunction) function;
                GroupCallLauncher.launch(
                        callFunction.context,
                        Person.create("", callFunction.group.getId(), callFunction.group.getName()),
                        (Boolean) ((Pair3) flag).first,
                        (List) ((Pair3) flag).second);
                break;
        }
    }
}
