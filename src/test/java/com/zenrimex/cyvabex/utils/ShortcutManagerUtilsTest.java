/*
 * Runs the whole shortcut cycle for one account: it adds a second account as a contact and sends
 * it a message so that a chat exists. It then logs out and back in and expects exactly one dynamic
 * shortcut whose id ends with the friend's uid. That shortcut's intent, replayed through the jump
 * activity, must reach the main screen's chats tab with the friend attached. A second log-out must
 * leave no dynamic shortcuts.
 */
package com.zenrimex.cyvabex.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.widget.EditText;

import androidx.core.content.IntentCompat;

import com.cyvabex.R;
import com.cyvabex.ui.MtcDelegate;
import com.zenrimex.cyvabex.IntermediateJumpEmptyActivity;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.friend.ServerFriendManager;
import com.zenrimex.cyvabex.im.MessageActivity;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;

/**
 * Job 95, the friends' launcher shortcuts: a log-in (as each start of the app logs the stored
 * account in) puts up one dynamic shortcut per friend the user chats with, which opens the chats
 * with that friend; a log-out takes them down.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortcutManagerUtilsTest {

    @Test
    public void aLogInPutsUpAShortcutPerFriendsChatAndALogOutTakesThemDown() {
        LoggedIn.as("shortcutsAmy", "pw1234");
        String bob = LoggedIn.create("shortcutsBob", "pw1234");
        ServerFriend contact = new ServerFriend();
        contact.setUid(bob);
        contact.setName("shortcutsBob");
        ServerFriendManager.addAsContact(Person.create(contact), false, "test").subscribe();
        // Adding the contact completes asynchronously; relation() polls the local Realm record,
        // reading 0 until the row exists, until its relation type is 13.
        LoggedIn.await(() -> relation(bob) == 13);
        Intent chat = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)
                .putExtra(MessageActivity.EXTRA_PERSON, Person.create(null, bob, "Bob"));
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, chat).setup().get();
        ((EditText) messages.findViewById(R.id.et_input)).setText("hi bob");
        // Sending a text is what gives the user a chat with this friend; the shortcut built at the
        // next log-in depends on it.
        messages.findViewById(R.id.ib_send_text).performClick();
        LoggedIn.idle();

        MtcDelegate.logout();
        // The log-in that follows only starts once the stored login uid has been cleared, so it
        // runs as a fresh log-in.
        LoggedIn.await(() -> MMKVUtils.getLoginUid().isEmpty());
        LoggedIn.logIn("shortcutsAmy", "pw1234");
        ShortcutManager shortcuts = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class);
        LoggedIn.await(() -> shortcuts.getDynamicShortcuts().size() == 1);
        ShortcutInfo bobs = shortcuts.getDynamicShortcuts().get(0);
        // The shortcut id is a fixed prefix followed by the friend's uid.
        assertEquals("shortcut_manager_id_search" + bob, bobs.getId());

        Robolectric.buildActivity(SplashActivity.class).setup();
        // The shortcut's own intent is handed to the jump activity, and the activity it starts
        // next is the one checked.
        IntermediateJumpEmptyActivity jump = Robolectric.buildActivity(IntermediateJumpEmptyActivity.class, bobs.getIntent()).setup().get();
        LoggedIn.idle();
        Intent main = shadowOf(jump).getNextStartedActivity();
        assertEquals(MainSupportActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(MainSupportActivity.TAB_CHATS, main.getIntExtra("extra_tab", -1));
        assertEquals(bob, IntentCompat.getParcelableExtra(main, "extra_friend_waiting_person", Person.class).uid);

        MtcDelegate.logout();
        LoggedIn.await(() -> shortcuts.getDynamicShortcuts().isEmpty());
    }

    private static int relation(String uid) {
        // try-with-resources closes the Realm instance after each poll, since relation() is called
        // repeatedly by await.
        try (Realm realm = RealmHelper.getInstance()) {
            ServerFriend f = realm.where(ServerFriend.class).equalTo("uid", uid).findFirst();
            return f == null ? 0 : f.getRelationType();
        }
    }
}
