package com.zenrimex.cyvabex.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.DialogFragment;

import com.cyvabex.R;
import com.cyvabex.cloud.lemon.MtcCall;
import com.cyvabex.ui.MtcDelegate;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.call.incoming.CallInComingFragment;
import com.zenrimex.cyvabex.call.main.CallMainFragment;
import com.zenrimex.cyvabex.call.main.CallMainFragmentTest;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.CallLogUtils;
import com.zenrimex.cyvabex.manager.CallManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import io.realm.Realm;

/**
 * 1:1 calls (jobs 48 and 49) through the SDK stand-in: a call from CallManager.callOut rings the
 * other user on the call screen, and hanging up closes it; the other user, logging in, is rung
 * on the incoming-call screen (opened from the call's notification) and declines, or answers, talks and hangs up
 * (the call's log then reads the time talked).
 */
@RunWith(RobolectricTestRunner.class)
public class CallActivityTest {
    private final String suffix = "" + System.nanoTime();

    @Test
    public void aCallOutRingsTheOtherUserAndHangingUpEndsIt() throws Exception {
        LoggedIn.start();
        String bob = LoggedIn.create("bob" + suffix, "pw");
        LoggedIn.create("ann" + suffix, "pw");
        LoggedIn.logIn("ann" + suffix, "pw");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);

        CallManager.getInstance().callOut(RuntimeEnvironment.getApplication(), Person.create(null, bob, "bob"), false, "test");
        LoggedIn.idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<CallActivity> screen = Robolectric.buildActivity(CallActivity.class, next).setup();
        CallActivity activity = screen.get();
        JTCall call = (JTCall) CallManager.getInstance().mJTCallList.peek();
        // The stand-in rings the other user (alerted: state 4) and the call log is kept.
        LoggedIn.await(() -> call.getCallState() == 4 && log(bob) != null);
        assertNameStatusAndTimerRead(screen);

        CallMainFragment main = (CallMainFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CallMainFragment).findFirst().get();
        main.endCallButton.performClick();
        LoggedIn.idle();
        assertEquals(10, call.getCallState());
        // The screen closes a second after the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(activity.isFinishing());
        screen.pause().stop().destroy();
        // (the end is written to the call's log on the realm thread)
        LoggedIn.await(() -> log(bob).getState() == 2);
        assertEquals("AudioCall", log(bob).getType());
    }

    @Test
    public void theCalledUserLoggingInIsRungAndDeclines() throws Exception {
        ActivityController<CallActivity> screen = ringAtLogIn();
        JTCall call = (JTCall) CallManager.getInstance().mJTCallList.peek();
        assertNameStatusAndTimerRead(screen);
        answerButtons(screen).getChildAt(0).performClick();
        LoggedIn.idle();
        assertEquals(10, call.getCallState());
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
        // The call's log is kept in bob's Realm as an incoming call not taken (state 3).
        LoggedIn.await(() -> log(call.getServerFriend().getUid()) != null && log(call.getServerFriend().getUid()).getState() == 3);
    }

    @Test
    public void theCalledUserAnswersTalksAndHangsUp() throws Exception {
        ActivityController<CallActivity> screen = ringAtLogIn();
        JTCall call = (JTCall) CallManager.getInstance().mJTCallList.peek();
        answerButtons(screen).getChildAt(1).performClick();
        LoggedIn.await(() -> call.getCallState() == 8);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        CallMainFragment main = (CallMainFragment) screen.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CallMainFragment).findFirst().get();
        main.endCallButton.performClick();
        LoggedIn.idle();
        assertEquals(10, call.getCallState());
        // The call's log line, which the Calls tab and the chat's call row show, reads the 1 min 5 s talked:
        // the realm thread writes it with the time talked up to then, so it is kept before the clock moves on.
        String ann = call.getServerFriend().getUid();
        LoggedIn.await(() -> log(ann) != null && log(ann).getState() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
        assertEquals("1 min 5 secs", CallLogUtils.getDuration(RuntimeEnvironment.getApplication(), log(ann)));
    }

    /** The call's network dips (the SDK reports status -3) and recovers: the call goes on past the 30 s watchdog. */
    @Test
    public void aBriefNetworkDipDoesNotEndTheCall() throws Exception {
        ActivityController<CallActivity> screen = CallMainFragmentTest.answeredCall("dip");
        JTCall call = (JTCall) CallManager.getInstance().mJTCallList.peek();
        LoggedIn.await(() -> call.getCallState() == 8);
        for (int status : new int[]{-3, 0}) {
            CallManager.getInstance().onMtcCallNetworkStatusChangedNotify(
                    "{\"MtcCallIdKey\":" + call.getCallId() + ",\"MtcCallNetworkStatusKey\":" + status + "}");
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(35));
        LoggedIn.idle();
        assertEquals(8, call.getCallState());
        ((CallMainFragment) screen.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CallMainFragment).findFirst().get()).endCallButton.performClick();
        LoggedIn.idle();
        screen.pause().stop().destroy();
    }

    /** On mobile data the call asks once; Continue goes on without Wi-Fi, and it is not asked again. */
    @Test
    public void continuingWithoutWifiIsNotAskedAgain() throws Exception {
        ActivityController<CallActivity> screen = CallMainFragmentTest.answeredCall("wifi");
        // What the call reports to its screen when, in video, the network turns to mobile data (JTCall.mtcDelegateNetChanged).
        JTCall.CallListener controller = (JTCall.CallListener) screen.get().callController;
        controller.onMobileNetworkPrompt(true);
        LoggedIn.idle();
        DialogFragment prompt = (DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("DialogFragmentWifiUnavailable");
        prompt.requireView().findViewById(R.id.tv_ok).performClick(); // Continue
        LoggedIn.idle();
        controller.onMobileNetworkPrompt(true);
        LoggedIn.idle();
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("DialogFragmentWifiUnavailable"));
    }

    /**
     * ann's phone calls bob, who is not logged in here, so the call is held ringing for bob; bob
     * then logs in and is rung: the incoming call's notification (the app is not in view) opens
     * the call screen on the incoming-call page.
     */
    private ActivityController<CallActivity> ringAtLogIn() throws Exception {
        LoggedIn.start();
        String ann = LoggedIn.create("ann" + suffix, "pw");
        String bob = LoggedIn.create("bob" + suffix, "pw");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        LoggedIn.logIn("ann" + suffix, "pw");
        assertTrue(MtcCall.Mtc_CallJ(bob, 0L, "{\"MtcCallInfoDisplayNameKey\":\"ann\"}") > 0);
        MtcDelegate.logout();
        LoggedIn.idle();

        LoggedIn.logIn("bob" + suffix, "pw");
        LoggedIn.idle();
        android.app.NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager.class);
        Intent full = shadowOf(shadowOf(nm).getAllNotifications().get(0).fullScreenIntent).getSavedIntent();
        ActivityController<CallActivity> screen = Robolectric.buildActivity(CallActivity.class, full).setup();
        JTCall call = (JTCall) CallManager.getInstance().mJTCallList.peek();
        assertTrue(call.isIncomingCall());
        assertEquals(ann, call.getServerFriend().getUid());
        return screen;
    }

    /**
     * The call's name, status and timer, and every other text shown on the call screen (the
     * buttons' labels), stand out on its black background (contrast 4.5:1 or more).
     */
    private static void assertNameStatusAndTimerRead(ActivityController<CallActivity> screen) {
        for (int id : new int[]{R.id.name, R.id.status, R.id.timer}) {
            TextView text = screen.get().commonFragment.requireView().findViewById(id);
            assertTrue(text.getResources().getResourceEntryName(id) + " on black",
                    ColorUtils.calculateContrast(text.getCurrentTextColor(), Color.BLACK) >= 4.5);
        }
        assertTextsRead(screen.get().getWindow().getDecorView());
    }

    private static void assertTextsRead(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            assertTrue(((TextView) view).getText() + " on black",
                    ColorUtils.calculateContrast(((TextView) view).getCurrentTextColor(), Color.BLACK) >= 4.5);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            assertTextsRead(((ViewGroup) view).getChildAt(i));
        }
    }

    /** The incoming-call page's buttons: decline (0), answer with the camera off (1), answer (2). */
    private static ViewGroup answerButtons(ActivityController<CallActivity> screen) {
        CallInComingFragment incoming = (CallInComingFragment) screen.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CallInComingFragment).findFirst().get();
        return incoming.requireView().findViewById(R.id.call_incoming_slide_view);
    }

    private static CallLog log(String uid) {
        try (Realm realm = RealmHelper.getInstance()) {
            List<CallLog> logs = realm.copyFromRealm(realm.where(CallLog.class).equalTo("uid", uid).findAll());
            assertTrue(logs.size() <= 1);
            return logs.isEmpty() ? null : logs.get(0);
        }
    }
}
