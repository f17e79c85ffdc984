package com.zenrimex.cyvabex.im.doodle;

import static com.zenrimex.cyvabex.im.doodle.ChatDoodleSupportFragmentTest.await;
import static com.zenrimex.cyvabex.im.doodle.ChatDoodleSupportFragmentTest.drawAndSend;
import static com.zenrimex.cyvabex.im.doodle.ChatDoodleSupportFragmentTest.openChat;
import static com.zenrimex.cyvabex.im.doodle.ChatDoodleSupportFragmentTest.shownDoodle;

import com.cyvabex.R;
import com.cyvabex.ui.MtcDelegate;
import com.zenrimex.cyvabex.ApiServer;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.im.MessageActivity;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 32 on the friend's side: a doodle sent reaches him as a doodle, shown as the picture of a doodle
 * row in his chat with the sender. A class of its own, started once (as MessageMenuTest: a message received
 * after a second process start in one JVM would be kept twice).
 */
@RunWith(RobolectricTestRunner.class)
public class ReceivedDoodleTest {

    @Test
    public void aDoodleSentShowsAsADoodleRowOnTheFriendsPhone() throws Exception {
        String ann = LoggedIn.as("gotAnn", "pw1");
        String bob = LoggedIn.create("gotBob", "pw2");
        MessageActivity toBob = openChat(Person.create(null, bob, "bob"));
        drawAndSend(toBob, ApiServer.get());
        toBob.finish();

        // Bob logs in here and opens ann's chat.
        MtcDelegate.logout();
        LoggedIn.idle();
        LoggedIn.logIn("gotBob", "pw2");
        await(() -> RealmHelper.getRealm().where(CallLog.class).equalTo("uid", ann).equalTo("type", "Doodle").findFirst() != null);
        MessageActivity chat = openChat(Person.create(null, ann, "ann"));
        await(() -> shownDoodle(chat.findViewById(R.id.recycler_view)) != null);
    }
}
