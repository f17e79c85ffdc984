/*
 * Opens the friend picker for a running conference with its current members disabled, and invites
 * the people picked into that conference.
 */
package com.zenrimex.cyvabex.conf.dialog;

import android.os.Bundle;

import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.manager.ConfManager;
import com.zenrimex.cyvabex.rx.RxConf;
import com.zenrimex.cyvabex.ui.pick.JTPickUserDialogFragment;
import com.zenrimex.cyvabex.ui.pick.JTPickUserResult;

import java.util.ArrayList;

import io.reactivex.subjects.PublishSubject;

/**
 * The conference's invite dialog: the friend picker with the present members disabled; the people
 * picked are invited into the running conference (RxConf.invite).
 */
public class ConfInviteMemberFragment extends JTPickUserDialogFragment {

    /**
     * Takes the uids of confInfo's participants at creation time as disabled_uids, and stores
     * confInfo itself as a parcelable argument so didPickOk can read it back.
     */
    public static ConfInviteMemberFragment newInstance(ConfInfo confInfo) {
        ArrayList<String> uids = new ArrayList<>();
        for (ConfParticipant participant : confInfo.getParticipants()) {
            uids.add(participant.getUid());
        }
        Bundle args = new Bundle();
        args.putString("pick_type", "type_friends");
        args.putString("conf_number", confInfo.getConfNumber());
        args.putStringArrayList("disabled_uids", uids);
        args.putParcelable("conf_info", confInfo);
        ConfInviteMemberFragment fragment = new ConfInviteMemberFragment();
        fragment.setArguments(args);
        fragment.setPublishSubject(PublishSubject.create());
        return fragment;
    }

    @Override
    public void didPickOk(JTPickUserResult result) {
        super.didPickOk(result);
        // The stored ConfInfo is a copy from creation time. The manager's current record with the
        // same id is preferred, and the copy is used when the manager has none. The stream is
        // subscribed only to start the invite, and nothing here observes its result.
        ConfInfo info = requireArguments().getParcelable("conf_info");
        ConfInfo live = ConfManager.getInstance().getConfInfo(info.getId());
        RxConf.invite(live != null ? live : info, result.getPeople()).subscribe();
    }
}
