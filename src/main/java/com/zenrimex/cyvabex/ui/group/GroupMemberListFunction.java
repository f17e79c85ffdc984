/*
 * Turns a picker's selection into the next step of a group action, chosen by kind. Kind 0 passes
 * the picked uids, with the group's id and category, to FamilyVipFragmentFactory.addMembers. Any
 * other kind reads an IndexedList, converts the current user and each picked Person into call
 * members, and returns a Pair3 that GroupActionConsumer uses to launch the call.
 */
package com.zenrimex.cyvabex.ui.group;

import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.ui.pick.PickUserButtonClickFunction;

import java.util.ArrayList;
import java.util.List;

import unnamed.FamilyVipFragmentFactory;
import io.reactivex.functions.Function;
import unnamed.GroupCodes;
import unnamed.IndexedList;
import unnamed.Pair3;

public final class GroupMemberListFunction implements Function {
    public final int kind;
    public GroupMemberListFunction(PickUserButtonClickFunction function, int kind) {
        this.function = function;
        this.kind = kind;
    }
    public final PickUserButtonClickFunction function;
    @Override
    public final Object apply(Object friends) {
        switch (kind) {
            case 0:
                UiGroupHelper.GroupAddFunction addFunction = (UiGroupHelper.GroupAddFunction) function;
                return FamilyVipFragmentFactory.addMembers(
                        addFunction.activity,
                        addFunction.group.getId(),
                        addFunction.group.getCategory(),
                        (List<String>) friends
                );
            default:
                UiGroupHelper.PickUserForGroupCallFunction callFunction = (UiGroupHelper.PickUserForGroupCallFunction) function;
                ArrayList members = new ArrayList<>();
                // The current user is always the first entry.
                members.add(GroupCodes.toCallMember(callFunction.group, JTProfileManager.getInstance().getUeUid()));
                // Picked users follow in the same order as the IndexedList's users list.
                for (int i = 0; i < ((IndexedList) friends).users.size(); i++) {
                    members.add(GroupCodes.toCallMember(callFunction.group, ((Person) ((IndexedList) friends).users.get(i)).uid));
                }
                // Bit 4 of flags becomes the Boolean: flags 6 gives true, and flags 3 gives false.
                return new Pair3((((IndexedList) friends).flags & 4) == 4, members, null);
        }
    }
}
