package com.zenrimex.cyvabex.call.main;

import android.view.View;

import com.cyvabex.kids.android.R;
import com.cyvabex.ui.JTCallDelegate;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.manager.CallManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.pick.JTPickUserResult;
import com.zenrimex.cyvabex.ui.pick.RxPickUser;

import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.Logger;

/**
 * The call page's "to group call" button: friends are picked (the peer is already in), the page's
 * limit check runs on the pick, then the call ends and a group call of the peer and the picked
 * friends starts in its place.
 */
public final class ToGroupCallClickListener implements View.OnClickListener {
    public final CallMainFragment fragment;

    public ToGroupCallClickListener(CallMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final JTCall call = fragment.getCall();
        final Person peer = Person.fromServerFriend(call.getServerFriend());
        RxPickUser.Builder builder = new RxPickUser.Builder(fragment.getChildFragmentManager(), "type_friends", 1);
        builder.titleText = fragment.getString(R.string.To_group_call);
        builder.disabledUids = new ArrayList<>(Collections.singletonList(peer.getUid()));
        builder.buttonClickFunction = fragment.new PickUserForAllButtonClickFunction();
        builder.build().request().compose(fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(result -> {
                    List<Person> people = new ArrayList<>();
                    people.add(peer);
                    people.addAll(((JTPickUserResult) result).getPeople());
                    CallManager.getInstance().term(call, 1000, "self");
                    JTCallDelegate.callConf(fragment.requireContext(), null, call.isVideoCall, people, false, null, null);
                }, e -> Logger.error("CallMainFragment", "to group call", e));
    }
}
