/*
 * Builds the RxJava Observables that open group member pickers from a fragment: one for adding
 * members behind a PremiumRxFunction step, one for choosing call participants and one for choosing
 * a new owner. Each returns the built picker's request, with a UiGroupHelper click function that
 * decides what the selection does.
 */
package com.zenrimex.cyvabex.ui.group;

import androidx.fragment.app.Fragment;

import com.zenrimex.cyvabex.db.ServerGroup;
import com.cyvabex.kids.android.R;

import io.reactivex.functions.Predicate;
import unnamed.DialogBuilderKt;
import unnamed.Pair3;
import com.zenrimex.cyvabex.ui.pick.RxPickUser;
import unnamed.PremiumRxFunction;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableFilter;

public abstract class GroupPickerHelper {
    public static Observable createGroupMemberList(Fragment hostFragment,
                                                ServerGroup group) {
        Observable single = Observable.just(new Pair3(group, hostFragment, Boolean.TRUE))
                .flatMap(new PremiumRxFunction(24));
        // Only items whose third field equals Boolean.TRUE reach GroupPickerFunction(1). A null or
        // FALSE third field ends the stream without opening the picker.
        return new ObservableFilter(single, (Predicate<Object>) p -> Boolean.TRUE.equals(((Pair3) p).third))
                .flatMap(new GroupPickerFunction(1));
    }

    public static Observable createCallMemberPicker(Fragment hostFragment,
                                                 ServerGroup group,
                                                 int kind) {
        RxPickUser.Builder pickDialogBuilder = new RxPickUser.Builder(hostFragment.getChildFragmentManager(), "type_members_call", kind);
        pickDialogBuilder.titleText = hostFragment.getString(R.string.Select_members);
        pickDialogBuilder.groupId = group.getId();
        // Multiple selection is on, and the caller's kind goes to the builder in place of the
        // fixed 1 that the other pickers pass.
        pickDialogBuilder.multipleMode = true;
        pickDialogBuilder.buttonClickFunction = new UiGroupHelper.PickUserForGroupCallFunction(hostFragment.requireContext(), group);
        return pickDialogBuilder.build().request();
    }

    public static Observable createOwnerTransferPicker(Fragment hostFragment,
                                                    ServerGroup group) {
        RxPickUser.Builder pickDialogBuilder = new RxPickUser.Builder(hostFragment.getChildFragmentManager(), "type_members", 1);
        pickDialogBuilder.titleText = hostFragment.getString(R.string.Select_new_owner);
        pickDialogBuilder.groupId = group.getId();
        // Single selection is used; GroupTransferFunction receives no group or context, so groupId
        // is the picker's only link to the group.
        pickDialogBuilder.multipleMode = false;
        pickDialogBuilder.buttonClickFunction = new UiGroupHelper.GroupTransferFunction();
        return pickDialogBuilder.build().request();
    }
}
