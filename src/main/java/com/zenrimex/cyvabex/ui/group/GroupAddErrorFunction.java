/*
 * Maps an error from adding group members to the result of
 * FamilyVipFragmentFactory.handleAddError, as an error-mapping step built on MemberErrorFunction.
 * The kind only decides which PickUserButtonClickFunction subtype the stored function is cast to
 * in order to reach its activity. Both branches pass the error message, the inherited members and
 * the inherited title in the same way.
 */
package com.zenrimex.cyvabex.ui.group;

import com.zenrimex.cyvabex.ui.pick.PickUserButtonClickFunction;

import java.util.ArrayList;
import java.util.List;

import unnamed.FamilyVipFragmentFactory;
import unnamed.MemberErrorFunction;

public final class GroupAddErrorFunction extends MemberErrorFunction {
    public final int kind;
    public GroupAddErrorFunction(PickUserButtonClickFunction function, ArrayList serverMemberList, String title, int kind) {
        super(serverMemberList, title);
        this.function = function;
        this.kind = kind;
    }
    public final PickUserButtonClickFunction function;

    @Override
    public final Object apply(Object o) {
        // The input must be a Throwable, and its getMessage result may be null; it is passed on
        // unchanged.
        Throwable throwable = (Throwable) o;
        switch (kind) {
            case 0:
                UiGroupHelper.GroupAddFunction addFunction = (UiGroupHelper.GroupAddFunction) function;
                return FamilyVipFragmentFactory.handleAddError(
                        addFunction.activity,
                        throwable.getMessage(),
                        (List<String>) members,
                        (String) title
                );

            default:
                UiGroupHelper.GroupInviteFunctionForPickUser pickFunction = (UiGroupHelper.GroupInviteFunctionForPickUser) function;
                return FamilyVipFragmentFactory.handleAddError(
                        pickFunction.activity,
                        throwable.getMessage(),
                        (List<String>) members,
                        (String) title
                );
        }
    }
}
