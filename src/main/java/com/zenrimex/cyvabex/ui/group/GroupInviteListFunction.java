/*
 * Maps picked uids according to kind. Kind 0 sends them with the group id to
 * FamilyVipFragmentFactory.inviteMembers; any other kind ignores them and returns
 * handleInviteResult for the activity and the group's GroupCodes.isFamily check.
 */
package com.zenrimex.cyvabex.ui.group;

import java.util.List;

import unnamed.FamilyVipFragmentFactory;
import io.reactivex.functions.Function;
import unnamed.GroupCodes;

public final class GroupInviteListFunction implements Function {
    public final int kind;
    public final UiGroupHelper.GroupInviteFunctionForPickUser function;

    public GroupInviteListFunction(UiGroupHelper.GroupInviteFunctionForPickUser groupInviteFunction, int kind) {
        this.function = groupInviteFunction;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object o) {
        // The cast runs before the switch, so every kind needs a List input, even the kinds that
        // never use the list.
        List<String> strings = (List<String>) o;
        switch (kind) {
            case 0:
                return FamilyVipFragmentFactory.inviteMembers(
                        function.group.getId(),
                        strings);
            default :
                return FamilyVipFragmentFactory.handleInviteResult(
                        function.activity,
                        GroupCodes.isFamily(function.group));
        }
    }
}
