/*
 * Supplies the custom view of a confirm dialog: it inflates the reciprocal-waiting layout with the
 * host activity's inflater and binds the given person's display name into it.
 */
package com.zenrimex.cyvabex.ui.friends;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogCustomPanelFunction;
import com.zenrimex.cyvabex.model.Person;
import com.cyvabex.kids.android.R;

import androidx.databinding.ViewDataBinding;
import com.cyvabex.databinding.ViewAddFriendReciprocalWaitingBinding;
import androidx.databinding.DataBindingUtil;

public final class AddFriendWaitingPanelFunction extends ConfirmDialogCustomPanelFunction {
    public final Person person;
    public final FragmentActivity host;

    public AddFriendWaitingPanelFunction(FragmentActivity nVar, Person person) {
        this.host = nVar;
        this.person = person;
    }

    @Override
    public final View createView() {
        // The layout is inflated detached, with no parent and attachToRoot false; whoever receives
        // createView's result adds it to a parent.
        ViewDataBinding h = DataBindingUtil.inflate(this.host.getLayoutInflater(), R.layout.view_add_friend_reciprocal_waiting, null, false);
        ViewAddFriendReciprocalWaitingBinding viewAddFriendReciprocalWaitingBinding = (ViewAddFriendReciprocalWaitingBinding) h;
        // The binding's setter marks it dirty and rebinds, so displayName reaches the inflated view.
        viewAddFriendReciprocalWaitingBinding.setDisplayName(this.person.displayName);
        View e = viewAddFriendReciprocalWaitingBinding.getRoot();
        return e;
    }
}
