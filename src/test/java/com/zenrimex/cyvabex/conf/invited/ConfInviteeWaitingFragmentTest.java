/*
 * Covers the callee side of a group call. invite() creates host and guest accounts, has the host
 * join a room over MtcConf2 with the guest as a candidate, takes the room's id from a
 * MtcConf2MessageReceivedNotification on JTRxBus, then logs out and logs the guest in until an
 * incoming ConfInfo is on top. incomingScreen() builds ConfActivity either from a started activity
 * or from a notification's full-screen intent, and the tests press a child of the incoming slide
 * view. Answering must end in that room with two joined members; declining must leave a room whose
 * only member is not this user.
 */
package com.zenrimex.cyvabex.conf.invited;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.ViewGroup;

import com.cyvabex.R;
import com.cyvabex.cloud.lemon.MtcConf2;
import com.cyvabex.ui.MtcDelegate;
import com.zenrimex.cloud.JCConferenceParticipant;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.conf.ConfActivity;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.bean.ConfQuery;
import com.zenrimex.cyvabex.conf.conference.ConfFragment;
import com.zenrimex.cyvabex.manager.ConfManager;
import com.zenrimex.cyvabex.notify.JTNotifyMtc;
import com.zenrimex.cyvabex.rx.JTRxBus;
import com.zenrimex.cyvabex.rx.RxConf;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.TestObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 61, an invitation: another user starts a group call with this user among its candidates;
 * the SDK stand-in hands the group's "Conf" message to this user on log-in, the incoming screen
 * (ConfActivity's ConfInviteeWaitingFragment) shows, and answering joins the room, declining
 * leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfInviteeWaitingFragmentTest {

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
    public void anAnsweredInvitationJoinsTheCall() throws Exception {
        String number = invite("confInvAnn", "confInvBob");
        ConfActivity screen = incomingScreen();

        slide(screen).getChildAt(2).performClick(); // answer
        // Joining finishes some time after the click, so the test waits for both the conference
        // info and its self participant before reading them.
        LoggedIn.await(() -> ConfManager.getInstance().getConf().getConferenceInfo() != null
                && ConfManager.getInstance().getConf().getConferenceInfo().getSelf() != null);
        // The joined room must be the one the host created, matched by the id captured in
        // invite().
        assertEquals(number, ConfManager.getInstance().getConf().getConferenceInfo().getConfNumber());
        assertEquals(LoggedIn.uid(), ConfManager.getInstance().getConf().getConferenceInfo().getSelf().getUserId());
        // Counts the participants whose isJoined flag is set; host and guest give 2. The list is
        // read as plain Objects, so each one is cast.
        int joined = 0;
        for (Object p : ConfManager.getInstance().getConf().getConferenceInfo().getParticipants()) {
            joined += ((JCConferenceParticipant) p).isJoined() ? 1 : 0;
        }
        assertEquals(2, joined);
        LoggedIn.idle();
        // After idling, the activity has replaced the waiting fragment with ConfFragment.
        assertTrue(screen.getCurrentFragment() instanceof ConfFragment);
    }

    @Test
    public void aDeclinedInvitationLeavesTheCall() throws Exception {
        String number = invite("confDecAnn", "confDecBob");
        ConfActivity screen = incomingScreen();

        slide(screen).getChildAt(0).performClick(); // decline
        LoggedIn.idle();
        // The decline removes the top ConfInfo some time after the click, so the test waits for it
        // to become null.
        LoggedIn.await(() -> ConfManager.getInstance().getTopConfInfo() == null);
        // The room no longer counts this user among its members.
        TestObserver<ConfQuery> room = RxConf.queryByConfNumber(number).test();
        // Waits for the single emitted query result before reading it.
        LoggedIn.await(() -> room.valueCount() == 1);
        // Exactly one member remains, and it is not this device's user.
        assertEquals(1, room.values().get(0).getParticipantList().size());
        assertFalse(room.values().get(0).getParticipantList().get(0).isSelf());
    }

    /** The host's device starts a group call with the guest as candidate; the guest then logs in here. */
    private static String invite(String host, String guest) throws Exception {
        // Both accounts are created before anyone logs in, so the guest's uid is known when the
        // host builds the candidate list.
        LoggedIn.start();
        LoggedIn.create(host, "pw");
        String guestUid = LoggedIn.create(guest, "pw");
        LoggedIn.logIn(host, "pw");
        // The group id combines a fixed prefix with the host's name, so each test's host gets its
        // own group id.
        String group = "9999-" + host;
        // Uses the app's own create parameters with the guest as the one participant, then sets
        // type 0 on the JSON before joining.
        JSONObject config = new JSONObject(ConfManager.getInstance().getConfInfoCreateParam(false, group, "Club", "Ann",
                Collections.singletonList(ConfManager.getInstance().getConfParticipantParam(guestUid, "Bob")),
                false, null, "imdn-" + host)).put("type", 0);
        AtomicReference<String> number = new AtomicReference<>();
        // Subscribes before the join so the notification sent during it is caught; the id is read
        // from the "conference" object of the notification's info JSON.
        Disposable started = JTRxBus.INSTANCE.toObservable(JTNotifyMtc.class)
                .filter(n -> "MtcConf2MessageReceivedNotification".equals(n.getName()))
                .subscribe(n -> number.set(new JSONObject(n.getInfo()).getJSONObject("conference").getString("confId")));
        MtcConf2.Mtc_Conf2Join(0, "", config.toString());
        LoggedIn.idle();
        // Disposed after idling, so later notifications cannot overwrite the captured id.
        started.dispose();

        // The host is logged out so the same process can log in as the guest.
        MtcDelegate.logout();
        LoggedIn.idle();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        LoggedIn.logIn(guest, "pw");
        // The invitation arrives after log-in; the wait ends once the top ConfInfo is in an
        // incoming state.
        LoggedIn.await(() -> ConfManager.getInstance().getTopConfInfo() != null
                && ConfInfo.isIncoming(ConfManager.getInstance().getTopConfInfo().getInfoState()));
        assertEquals(number.get(), ConfManager.getInstance().getTopConfInfo().getConfNumber());
        return number.get();
    }

    /**
     * Pops started activities until it finds ConfActivity; the loop has an empty body because its
     * condition does the popping.
     */
    private static ConfActivity incomingScreen() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && !ConfActivity.class.getName().equals(next.getComponent().getClassName())) {
        }
        if (next == null) {
            // In the background, with the calls channel on, the invitation rings as a notice whose full-screen intent opens the screen.
            NotificationManager notices = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
            // Waits for any notification with a full-screen intent, then uses the intent saved in
            // the first such PendingIntent.
            LoggedIn.await(() -> shadowOf(notices).getAllNotifications().stream().anyMatch(n -> n.fullScreenIntent != null));
            next = shadowOf(shadowOf(notices).getAllNotifications().stream().filter(n -> n.fullScreenIntent != null)
                    .findFirst().get().fullScreenIntent).getSavedIntent();
        }
        ConfActivity screen = Robolectric.buildActivity(ConfActivity.class, next).setup().get();
        LoggedIn.idle();
        // Whichever path supplied the intent, the screen must open on the waiting fragment.
        assertTrue(screen.getCurrentFragment() instanceof ConfInviteeWaitingFragment);
        return screen;
    }

    /**
     * The tests treat this view's children by position: index 2 answers and index 0 declines.
     */
    private static ViewGroup slide(ConfActivity screen) {
        return screen.getCurrentFragment().requireView().findViewById(R.id.conf_incoming_slide_view);
    }
}
