package com.zenrimex.cyvabex.im;

import com.cyvabex.R;
import com.cyvabex.ui.MtcDelegate;
import com.zenrimex.cyvabex.ApiServer;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.zenrimex.cyvabex.im.ChatSupportFragmentTest.await;
import static com.zenrimex.cyvabex.im.ChatSupportFragmentTest.clickMenu;
import static com.zenrimex.cyvabex.im.ChatSupportFragmentTest.menuOf;
import static com.zenrimex.cyvabex.im.ChatSupportFragmentTest.openChat;
import static com.zenrimex.cyvabex.im.ChatSupportFragmentTest.sendText;
import static com.zenrimex.cyvabex.im.ChatSupportFragmentTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 36 on a message received: the chat opened marks it read, and its menu deletes it. A class
 * of its own, started once (LoggedIn.as): each process start made again in one JVM subscribes the
 * SDK's message events once more, and a message received would be kept twice.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageMenuTest {

    @Test
    public void readsAReceivedMessageAndDeletesIt() throws Exception {
        ApiServer.get();
        String oz = LoggedIn.as("oz", "pw1");
        String pia = LoggedIn.create("pia", "pw2");
        MessageActivity toPia = openChat(Person.create(null, pia, "pia"));
        sendText(toPia, "hi pia");
        List<CallLog> sent = RealmHelper.getRealm().where(CallLog.class).equalTo("type", "Text").findAll();
        await(() -> sent.size() == 1 && sent.get(0).getMsgId() > 0);
        toPia.finish();

        // Pia logs in here and opens oz's chat: the message received is read there.
        MtcDelegate.logout();
        LoggedIn.idle();
        LoggedIn.logIn("pia", "pw2");
        // (pia's store opens with the log-in)
        await(() -> RealmHelper.getRealm().where(CallLog.class).equalTo("uid", oz).equalTo("content", "hi pia").findFirst() != null);
        List<CallLog> received = RealmHelper.getRealm().where(CallLog.class).equalTo("uid", oz).equalTo("content", "hi pia").findAll();
        assertEquals(1, received.size());
        assertTrue(received.get(0).getReadState() < 2);
        MessageActivity activity = openChat(Person.create(null, oz, "oz"));
        await(() -> received.get(0).getReadState() == 2);

        // Its menu: reply, forward, delete (a message received), select, copy; deleted, it leaves the chat.
        assertEquals(java.util.Arrays.asList("Reply", "Forward", "Delete", "Select", "Copy"), menuOf(activity, "hi pia"));
        clickMenu(activity, "Delete");
        await(() -> received.isEmpty() || received.get(0).getState() == 113);
        assertTrue(!shows(activity.findViewById(R.id.recycler_view), "hi pia"));
    }
}
