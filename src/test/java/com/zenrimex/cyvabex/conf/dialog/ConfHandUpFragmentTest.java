/*
 * Starts a conference holding only this user, sends a raised hand for the user's own uri through
 * MtcConf2.Mtc_Conf2DealUsers, then opens the hand-up list from the conference fragment and lowers
 * all hands. Each step waits on the same ConfInfo's hand-up participant list: one entry after the
 * deal, none after the lower-all click. After that the list fragment must be gone from the
 * fragment manager, and leave() clears every conference after the test.
 */
package com.zenrimex.cyvabex.conf.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import com.cyvabex.R;
import com.cyvabex.cloud.lemon.MtcConf2;
import com.cyvabex.ui.JTCallDelegate;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.conf.ConfActivity;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.conference.ConfFragment;
import com.zenrimex.cyvabex.manager.ConfManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 62, raised hands: a hand raised in the room (the SDK's "handUp" deal, type 12) reaches the
 * conference's members; the screen's hand-up button lists it and "lower all hands" lowers it on the
 * SDK stand-in, after which the list closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfHandUpFragmentTest {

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
    public void raisedHandsAreListedAndLowered() throws Exception {
        // The id returned here is later put in the "uris" array, so the raised hand is this user's
        // own.
        String me = LoggedIn.as("confHands", "pw");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // No group, members, password or person are given, so the conference starts with this user
        // alone.
        JTCallDelegate.callConf(RuntimeEnvironment.getApplication(), null, false, null, false, null, null);
        LoggedIn.await(() -> ConfManager.getInstance().getConf().getConferenceInfo() != null
                && ConfManager.getInstance().getConf().getConferenceInfo().getSelf() != null);
        ConfActivity conf = Robolectric.buildActivity(ConfActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        LoggedIn.idle();
        // Kept in a local so every wait below reads the same ConfInfo.
        ConfInfo info = ConfManager.getInstance().getTopConfInfo();

        // A hand goes up in the room.
        MtcConf2.Mtc_Conf2DealUsers(0, ConfManager.getInstance().getConf().getConferenceInfo().getConfId(),
                new JSONObject().put("type", 12).put("mute", true).put("uris", new JSONArray().put(me)).toString());
        // The deal is handled some time later; the wait ends once the ConfInfo's hand-up list
        // holds exactly one entry.
        LoggedIn.await(() -> info.getHandUpParticipants().size() == 1);

        ((ConfFragment) conf.getCurrentFragment()).mHandUpView.performClick();
        LoggedIn.idle();
        // The list is looked up by its class name, the tag it is shown under.
        ConfHandUpFragment hands = (ConfHandUpFragment) conf.getSupportFragmentManager().findFragmentByTag(ConfHandUpFragment.class.getName());
        // The header must match the raised_hand_count string filled with the count 1.
        assertEquals(conf.getString(R.string.raised_hand_count, 1), ((TextView) hands.requireView().findViewById(R.id.raised_hand)).getText().toString());

        hands.requireView().findViewById(R.id.lower_all_hands).performClick();
        LoggedIn.await(() -> info.getHandUpParticipants().isEmpty());
        LoggedIn.idle();
        // A null lookup shows the list closed itself once no hand was left up.
        assertNull(conf.getSupportFragmentManager().findFragmentByTag(ConfHandUpFragment.class.getName()));
    }
}
