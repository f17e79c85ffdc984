package com.zenrimex.cyvabex.ui.group;

import androidx.fragment.app.Fragment;

import com.zenrimex.cyvabex.db.ServerGroup;
import com.cyvabex.kids.android.R;

import unnamed.ChainFunction;
import unnamed.DialogBuilderKt;
import unnamed.Pair3;
import unnamed.PickUserDialogBuilder;
import unnamed.PremiumRxFunction;
import unnamed.ZipObserver;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableFilter;

public abstract class GroupPickerHelper {
    public static Observable createGroupMemberList(Fragment hostFragment,
                                                ServerGroup group) {
        // The Pair3 holds the group, the host fragment and TRUE. GroupPickerFunction(1) later
        // casts first to ServerGroup and second to a fragment, so the steps in between must keep
        // that layout.
        Observable single = Observable.just(new Pair3(group, hostFragment, Boolean.TRUE))
                .flatMap(new PremiumRxFunction(24));
        return new ObservableFilter(single, new ChainFunction(8))
                .flatMap(new GroupPickerFunction(1));
    }

    public static Observable createCallMemberPicker(Fragment hostFragment,
                                                 ServerGroup group,
                                                 int kind) {
        // The caller's kind is forwarded to the dialog builder, whereas the other pickers always
        // pass 1.
        PickUserDialogBuilder pickDialogBuilder = new PickUserDialogBuilder(hostFragment.getChildFragmentManager(), "type_members_call", kind);
        pickDialogBuilder.title = hostFragment.getString(R.string.Select_members);
        pickDialogBuilder.groupId = group.getId();
        pickDialogBuilder.enableSelectedUsers = true;
        pickDialogBuilder.clickFunction = new UiGroupHelper.PickUserForGroupCallFunction(hostFragment.requireContext(), group);
        return DialogBuilderKt.showPicker(pickDialogBuilder);
    }

    public static Observable createOwnerTransferPicker(Fragment hostFragment,
                                                    ServerGroup group) {
        // Owner transfer uses the same "type_members" tag as member deletion but disables
        // preselected users.
        PickUserDialogBuilder pickDialogBuilder = new PickUserDialogBuilder(hostFragment.getChildFragmentManager(), "type_members", 1);
        pickDialogBuilder.title = hostFragment.getString(R.string.Select_new_owner);
        pickDialogBuilder.groupId = group.getId();
        pickDialogBuilder.enableSelectedUsers = false;
        pickDialogBuilder.clickFunction = new UiGroupHelper.GroupTransferFunction();
        return DialogBuilderKt.showPicker(pickDialogBuilder);
    }
}
