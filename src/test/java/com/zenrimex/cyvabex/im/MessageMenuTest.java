package com.zenrimex.cyvabex.im;

import com.cyvabex.R;
import com.cyvabex.ui.MtcDelegate;
import com.zenrimex.cyvabex.ApiServer;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.notify.JTNotifyMtc;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.rx.JTRxBus;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.observers.TestObserver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.function.IntSupplier;

import static com.zenrimex.cyvabex.im.ChatSupportFragmentTest.await;
import static com.zenrimex.cyvabex.im.ChatSupportFragmentTest.clickMenu;
import static com.zenrimex.cyvabex.im.ChatSupportFragmentTest.menuOf;
import static com.zenrimex.cyvabex.im.ChatSupportFragmentTest.openChat;
import static com.zenrimex.cyvabex.im.ChatSupportFragmentTest.sendText;
import static com.zenrimex.cyvabex.im.ChatSupportFragmentTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 36 on messages received: the chat opened marks them read, its menu deletes one, and one the
 * sender recalls leaves it. A class of its own, started once (LoggedIn.as): each process start made
 * again in one JVM subscribes the SDK's message events once more, and a message received would be
 * kept twice.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageMenuTest {

    @Test
    public void readsAReceivedMessageDeletesItAndLosesARecalledOne() throws Exception {
        ApiServer.get();
        String oz = LoggedIn.as("oz", "pw1");
        String pia = LoggedIn.create("pia", "pw2");
        MessageActivity toPia = openChat(Person.create(null, pia, "pia"));
        sendText(toPia, "hi pia");
        sendText(toPia, "take back");
        List<CallLog> sent = RealmHelper.getRealm().where(CallLog.class).equalTo("type", "Text").findAll();
        await(() -> sent.size() == 2 && sent.get(0).getMsgId() > 0 && sent.get(1).getMsgId() > 0);
        int takeBackId = sent.get(1).getMsgId();
        // (the state of "take back" in the store of whoever is logged in)
        IntSupplier takeBack = () -> {
            CallLog log = RealmHelper.getRealm().where(CallLog.class).equalTo("content", "take back").findFirst();
            return log == null ? -1 : log.getState();
        };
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
        activity.finish();

        // Oz recalls "take back" from the chat; pia, back again, no longer sees it, and its text does not travel again.
        MtcDelegate.logout();
        LoggedIn.idle();
        LoggedIn.logIn("oz", "pw1");
        MessageActivity recalling = openChat(Person.create(null, pia, "pia"));
        menuOf(recalling, "take back");
        clickMenu(recalling, "Recall");
        await(() -> takeBack.getAsInt() == 112);
        recalling.finish();
        MtcDelegate.logout();
        LoggedIn.idle();
        TestObserver<JTNotifyMtc> recall = JTRxBus.INSTANCE.toObservable(JTNotifyMtc.class)
                .filter(n -> "MtcImInfoDidReceiveNotification".equals(n.getName())).test();
        LoggedIn.logIn("pia", "pw2");
        await(() -> takeBack.getAsInt() == 112);
        JSONObject content = new JSONObject(new JSONObject(recall.values().get(0).getInfo()).getString("MtcImInfoContentKey"));
        assertEquals(takeBackId, content.getInt("MtcImMsgIdKey"));
        assertTrue(!content.toString().contains("take back"));
        assertEquals(0, RealmHelper.getRealm().where(CallLog.class).equalTo("type", "Recall").count());
        RecyclerView list = openChat(Person.create(null, oz, "oz")).findViewById(R.id.recycler_view);
        assertTrue(!shows(list, "take back"));
    }
}
