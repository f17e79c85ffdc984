package com.zenrimex.cyvabex.ui.friends;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogCustomPanelFunction;
import com.zenrimex.cyvabex.model.Person;
import com.cyvabex.kids.android.R;

import unnamed.BaseDataBinding;
import unnamed.ViewAddFriendReciprocalWaitingBinding;
import androidx.databinding.DataBindingUtil;

/**
 * Custom dialog panel showing the waiting-for-reciprocal-request view with the person's display
 * name.
 */
public final class JTAddFriendWaitingDialog$show$1$action$1 extends ConfirmDialogCustomPanelFunction {
    public final Person person;
    public final FragmentActivity host;

    public JTAddFriendWaitingDialog$show$1$action$1(FragmentActivity nVar, Person person) {
        this.host = nVar;
        this.person = person;
    }

    @Override
    public final View createView() {
        // The view is inflated with a null parent, so the root is returned detached for the dialog
        // to place.
        BaseDataBinding h = DataBindingUtil.inflate(this.host.getLayoutInflater(), R.layout.view_add_friend_reciprocal_waiting, null, false);
        ViewAddFriendReciprocalWaitingBinding viewAddFriendReciprocalWaitingBinding = (ViewAddFriendReciprocalWaitingBinding) h;
        viewAddFriendReciprocalWaitingBinding.displayName = this.person.displayName;
        // Dirty bit, notice and rebind are needed for displayName to reach the inflated view.
        synchronized (viewAddFriendReciprocalWaitingBinding) {
            viewAddFriendReciprocalWaitingBinding.dirtyFlags |= 1L;
        }
        viewAddFriendReciprocalWaitingBinding.notifyPropertyChanged(11);
        viewAddFriendReciprocalWaitingBinding.requestRebind();
        View e = viewAddFriendReciprocalWaitingBinding.getRoot();
        return e;
    }
}
