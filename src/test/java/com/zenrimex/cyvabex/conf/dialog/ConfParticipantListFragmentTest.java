/*
 * Opens a conference with only this user in it, taps the member button and checks that the
 * participant list shows exactly the logged-in user. The list fragment sits one level down as a
 * child fragment, so the test searches each top-level fragment's child manager for it before
 * reading the data of the RecyclerView's adapter.
 */
package com.zenrimex.cyvabex.conf.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.cyvabex.R;
import com.cyvabex.ui.JTCallDelegate;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.conf.ConfActivity;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.conf.dialog.adapter.ParticipantsAdapter;
import com.zenrimex.cyvabex.manager.ConfManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A running conference's screen: its member button lists the conference's participants as the SDK
 * stand-in gave them.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfParticipantListFragmentTest {

    /**
     * Walks a copy of confInfoList so leave() can change the live list, then idles until the leave
     * work is done.
     */
    @After
    public void leave() {
        for (ConfInfo info : new ArrayList<>(ConfManager.getInstance().confInfoList)) {
            ConfManager.getInstance().leave(info);
        }
        LoggedIn.idle();
    }

    @Test
    public void listsTheParticipants() throws Exception {
        // The returned id is the one the single listed participant must carry.
        String me = LoggedIn.as("confMembers", "pw");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        JTCallDelegate.callConf(RuntimeEnvironment.getApplication(), null, false, null, false, "pw1", null);
        LoggedIn.await(() -> ConfManager.getInstance().getConf().getConferenceInfo() != null
                && ConfManager.getInstance().getConf().getConferenceInfo().getSelf() != null);
        Intent screen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ConfActivity conf = Robolectric.buildActivity(ConfActivity.class, screen).setup().get();
        LoggedIn.idle();

        conf.findViewById(R.id.conf_button_member).performClick();
        LoggedIn.idle();
        // Stays null if no child fragment matches; the requireView call below then throws and
        // fails the test.
        ConfParticipantListFragment list = null;
        for (androidx.fragment.app.Fragment f : conf.getSupportFragmentManager().getFragments()) {
            // Searches only one level of child fragments; if several matched, the last one found
            // is used.
            for (androidx.fragment.app.Fragment c : f.getChildFragmentManager().getFragments()) {
                if (c instanceof ConfParticipantListFragment) list = (ConfParticipantListFragment) c;
            }
        }
        androidx.recyclerview.widget.RecyclerView rows = list.requireView().findViewById(R.id.rcl_participants);
        // Reads the adapter's data list rather than the drawn rows, so the count does not depend
        // on layout having run.
        List<ConfParticipant> shown = ((ParticipantsAdapter) rows.getAdapter()).getData();
        // With no invitees, the joining user is the only participant.
        assertEquals(1, shown.size());
        assertEquals(me, shown.get(0).getPerson().getUid());
    }
}
