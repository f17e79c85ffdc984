/*
 * Three tests feed IntermediateJumpEmptyActivity an intent made three ways: by hand as the
 * friend's shortcut, from the talkie's published shortcut, and from newCallLogIntent. Each test
 * checks where that intent sends the user. Each logs in through LoggedIn and launches
 * SplashActivity before the jump screen is built. After building it, each test idles the main
 * looper so queued work runs, then reads either what the jump screen started, from its shadow, or
 * CallManager's call list.
 */
package com.zenrimex.cyvabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.IntentCompat;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;

import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.manager.CallManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.talkie.JTTalkieForegroundService;
import com.zenrimex.cyvabex.talkie.TalkieManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 95 (the launcher shortcut's way in): with the app running, a friend's shortcut, as
 * JTShortcutManager builds it, opens the main screen's chats with that friend waiting; the talkie's
 * shortcut, published when its service starts, opens the chats on the talkie once it is off.
 */
@RunWith(RobolectricTestRunner.class)
public class IntermediateJumpEmptyActivityTest {

    @Test
    public void aFriendsShortcutOpensTheChatWithThem() {
        LoggedIn.as("shortcutOwner", "pw1234");
        // create returns the new account's uid, which becomes both the uid extra and part of the
        // uri extra below.
        String friend = LoggedIn.create("shortcutFriend", "pw1234");
        // The app is running (its launcher has been through).
        Robolectric.buildActivity(com.zenrimex.cyvabex.ui.splash.SplashActivity.class).setup();
        Intent shortcut = new Intent(RuntimeEnvironment.getApplication(), IntermediateJumpEmptyActivity.class)
                .setAction("com.zenrimex.cyvabex.shortcut.ADD_SHORTCUT")
                .putExtra("extra_uid", friend)
                .putExtra("extra_uri", "[username:" + friend + "]")
                .putExtra("extra_display_name", "Friend");
        // setup runs the jump screen's create, start and resume; whatever it forwards is recorded
        // by its shadow rather than run.
        IntermediateJumpEmptyActivity jump = Robolectric.buildActivity(IntermediateJumpEmptyActivity.class, shortcut).setup().get();
        LoggedIn.idle();
        Intent main = shadowOf(jump).getNextStartedActivity();
        assertEquals(MainSupportActivity.class.getName(), main.getComponent().getClassName());
        // The friend reaches the main screen as a Person parcelable whose uid and display name
        // come from the shortcut's uid and display-name extras.
        Person waiting = IntentCompat.getParcelableExtra(main, "extra_friend_waiting_person", Person.class);
        assertEquals(friend, waiting.uid);
        assertEquals("Friend", waiting.displayName);
    }

    @Test
    public void theTalkiesShortcutIsPublishedWhenItStartsAndOpensTheTalkieAgain() {
        LoggedIn.as("talkieShortcutOwner", "pw1234");
        Robolectric.buildActivity(com.zenrimex.cyvabex.ui.splash.SplashActivity.class).setup();
        Application app = RuntimeEnvironment.getApplication();
        TalkieManager.start(app);
        // Robolectric records a started service without running it, so the queued start intent is
        // taken here and the service is created and started by hand.
        Intent service = shadowOf(app).getNextStartedService();
        Robolectric.buildService(JTTalkieForegroundService.class, service).create().startCommand(0, 1);
        LoggedIn.idle();
        ShortcutInfoCompat talkie = null;
        // Scans every dynamic shortcut for the id talkie; if several matched, the last one would
        // be kept.
        for (ShortcutInfoCompat info : ShortcutManagerCompat.getDynamicShortcuts(app)) {
            if (info.getId().equals("talkie")) {
                talkie = info;
            }
        }
        assertNotNull("talkie shortcut published", talkie);

        // Only the shortcut's own intent is replayed here, so what it carries alone must lead the
        // main screen back to the talkie's uri.
        TalkieManager.exit();
        IntermediateJumpEmptyActivity jump = Robolectric.buildActivity(IntermediateJumpEmptyActivity.class, talkie.getIntent()).setup().get();
        LoggedIn.idle();
        Intent main = shadowOf(jump).getNextStartedActivity();
        assertEquals(MainSupportActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(TalkieManager.TALKIE_URI, IntentCompat.getParcelableExtra(main, "extra_from_uri", Uri.class));
    }

    @Test
    public void aCallLogNotificationsVoiceCallActionCallsTheFriendBack() {
        LoggedIn.as("callBackOwner", "pw1234");
        String friend = LoggedIn.create("callBackFriend", "pw1234");
        // RECORD_AUDIO is granted up front, so the audio call action runs here with the microphone
        // permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Robolectric.buildActivity(com.zenrimex.cyvabex.ui.splash.SplashActivity.class).setup();
        CallLog log = CallLog.create(Person.create(null, friend, "Friend"), "Text", "hi");
        Intent action = IntermediateJumpEmptyActivity.newCallLogIntent(RuntimeEnvironment.getApplication(), log,
                "com.zenrimex.cyvabex.ACTION_CALL_AUDIO");
        Robolectric.buildActivity(IntermediateJumpEmptyActivity.class, action).setup();
        LoggedIn.idle();
        // The call is awaited rather than read at once; await idles the looper between looks until
        // exactly one call is listed.
        LoggedIn.await(() -> CallManager.getInstance().mJTCallList.size() == 1);
        JTCall call = (JTCall) CallManager.getInstance().mJTCallList.peek();
        assertEquals(friend, call.getServerFriend().getUid());
        // The ACTION_CALL_AUDIO action passed to newCallLogIntent must yield a voice call, not a
        // video one.
        assertFalse(call.isVideoCall);
    }
}
