/*
 * Drives three accounts in one process through messages and a call, then reads the call-log store.
 * carl sends one text each to bob and ann, and each account, once logged in, waits until its store
 * holds exactly one Text row. carl then calls bob, who answers from the incoming-call screen.
 * bob's store must still hold its one Text row and gain one AudioCall row whose uid is carl's.
 * Each change of account goes through switchTo, which logs out and idles before the next log-in.
 */
package com.zenrimex.cyvabex.calllog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.ViewGroup;

import com.cyvabex.R;
import com.cyvabex.cloud.lemon.MtcCall;
import com.cyvabex.cloud.lemon.MtcIm;
import com.cyvabex.ui.MtcDelegate;
import com.cyvabex.ui.MtcNotify;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.call.CallActivity;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.call.incoming.CallInComingFragment;
import com.zenrimex.cyvabex.manager.CallManager;
import com.zenrimex.cyvabex.realm.RealmHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;

/**
 * Jobs 49 and 27 across a change of account in one process: a call answered after
 * another account's message keeps the messages the store holds and adds its own row.
 */
@RunWith(RobolectricTestRunner.class)
public class CallLogAccountSwitchTest {
    /**
     * Appended to every user name so the names differ from run to run.
     */
    private final String suffix = "" + System.nanoTime();

    @Test
    public void aCallAnsweredAfterAnotherAccountKeepsTheStoredMessages() throws Exception {
        LoggedIn.start();
        String ann = LoggedIn.create("ann" + suffix, "pw");
        String bob = LoggedIn.create("bob" + suffix, "pw");
        String carl = LoggedIn.create("carl" + suffix, "pw");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        LoggedIn.logIn("carl" + suffix, "pw");
        MtcIm.Mtc_ImSendText(MtcNotify.addCallback((n, c, i) -> { }), bob, "to bob", "");
        MtcIm.Mtc_ImSendText(MtcNotify.addCallback((n, c, i) -> { }), ann, "to ann", "");
        switchTo("bob");
        LoggedIn.await(() -> count("Text") == 1);
        switchTo("ann");
        LoggedIn.await(() -> count("Text") == 1);
        // ann's store numbers its rows afresh, from 1.
        assertEquals(1, first("Text").getLogId());
        switchTo("carl");
        MtcCall.Mtc_CallJ(bob, 0L, "{\"MtcCallInfoDisplayNameKey\":\"carl\"}");
        switchTo("bob");

        // bob answers at once from the incoming call's screen.
        Intent full = null;
        // Keeps the last notification's full-screen intent; if no notification has one, full stays
        // null.
        for (Notification n : shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications()) {
            full = n.fullScreenIntent != null ? shadowOf(n.fullScreenIntent).getSavedIntent() : full;
        }
        CallActivity screen = Robolectric.buildActivity(CallActivity.class, full).setup().get();
        // peek reads the head of the call queue without removing it, so the call object stays
        // tracked for the wait below.
        JTCall call = (JTCall) CallManager.getInstance().mJTCallList.peek();
        CallInComingFragment incoming = (CallInComingFragment) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CallInComingFragment).findFirst().get();
        ((ViewGroup) incoming.requireView().findViewById(R.id.call_incoming_slide_view)).getChildAt(1).performClick();
        // Waits until the call's state reads 8 and bob's store holds the call's row.
        LoggedIn.await(() -> call.getCallState() == 8 && count("AudioCall") == 1);
        assertEquals(1, count("Text"));
        // The row's uid is the caller's, not the account that answered.
        assertEquals(carl, first("AudioCall").getUid());
    }

    /**
     * The idle after logout lets its pending work finish before the next log-in starts; the second
     * idle runs the log-in's work.
     */
    private void switchTo(String name) {
        MtcDelegate.logout();
        LoggedIn.idle();
        LoggedIn.logIn(name + suffix, "pw");
        LoggedIn.idle();
    }

    private static long count(String type) {
        try (Realm realm = RealmHelper.getInstance()) {
            return realm.where(CallLog.class).equalTo("type", type).count();
        }
    }

    private static CallLog first(String type) {
        try (Realm realm = RealmHelper.getInstance()) {
            // copyFromRealm detaches the row so its getters still work after the try closes the
            // Realm.
            return realm.copyFromRealm(realm.where(CallLog.class).equalTo("type", type).findFirst());
        }
    }
}
