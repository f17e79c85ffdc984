/*
 * Works like GroupInviteListFunction, but it takes the uids from the stored GroupInviteFunction,
 * so both kinds ignore the emitted value. Kind 0 calls inviteMembers with the group id and the
 * stored members; the other kinds return handleInviteResult with the activity and the group's
 * family check.
 */
package com.zenrimex.cyvabex.ui.group;

import unnamed.FamilyVipFragmentFactory;
import io.reactivex.functions.Function;
import unnamed.GroupCodes;

public final class GroupInviteMapFunction implements Function {
    public final UiGroupHelper.GroupInviteFunction function;

    public GroupInviteMapFunction(UiGroupHelper.GroupInviteFunction groupInviteFunction, int kind) {
        this.function = groupInviteFunction;
        this.kind = kind;
    }
    public final int kind;
    @Override
    public final Object apply(Object o) {
        switch (kind) {
            case 0:
                return FamilyVipFragmentFactory.inviteMembers(
                        function.group.getId(),
                        function.members);
            default :
                return FamilyVipFragmentFactory.handleInviteResult(
                        function.activity,
                        GroupCodes.isFamily(function.group));
        }
    }
}
