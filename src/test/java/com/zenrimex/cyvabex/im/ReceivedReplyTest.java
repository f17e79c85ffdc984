package com.zenrimex.cyvabex.im;

import static com.zenrimex.cyvabex.im.ChatSupportFragmentTest.await;
import static com.zenrimex.cyvabex.im.ChatSupportFragmentTest.clickMenu;
import static com.zenrimex.cyvabex.im.ChatSupportFragmentTest.find;
import static com.zenrimex.cyvabex.im.ChatSupportFragmentTest.menuOf;
import static com.zenrimex.cyvabex.im.ChatSupportFragmentTest.openChat;
import static com.zenrimex.cyvabex.im.ChatSupportFragmentTest.sendText;
import static com.zenrimex.cyvabex.im.ChatSupportFragmentTest.shows;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.R;
import com.cyvabex.ui.MtcDelegate;
import com.zenrimex.cyvabex.ApiServer;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * On the friend's side: an answer received shows the message it answers above it, found by the IMDN
 * id the sender gave that message. A class of its own, started once (as MessageMenuTest: a message received after a
 * second process start in one JVM would be kept twice).
 */
@RunWith(RobolectricTestRunner.class)
public class ReceivedReplyTest {

    @Test
    public void anAnswerReceivedShowsTheMessageItAnswersAboveIt() throws Exception {
        ApiServer.get();
        String rae = LoggedIn.as("rae", "pw1");
        String sol = LoggedIn.create("sol", "pw2");
        MessageActivity toSol = openChat(Person.create(null, sol, "sol"));
        sendText(toSol, "ahoy");
        List<CallLog> sent = RealmHelper.getRealm().where(CallLog.class).equalTo("type", "Text").findAll();
        await(() -> sent.size() == 1 && sent.get(0).getMsgId() > 0);
        menuOf(toSol, "ahoy");
        clickMenu(toSol, "Reply");
        sendText(toSol, "aye");
        await(() -> sent.size() == 2 && sent.get(1).getMsgId() > 0);
        toSol.finish();

        // Sol logs in here and opens rae's chat: the answer shows "ahoy" in its reply box.
        MtcDelegate.logout();
        LoggedIn.idle();
        LoggedIn.logIn("sol", "pw2");
        // (the two are kept side by side on IO threads: the answer is linked to "ahoy" by whichever is kept second)
        await(() -> RealmHelper.getRealm().where(CallLog.class).equalTo("uid", rae).equalTo("content", "aye").isNotNull("replyCallLog").findFirst() != null);
        MessageActivity chat = openChat(Person.create(null, rae, "rae"));
        RecyclerView list = chat.findViewById(R.id.recycler_view);
        assertTrue(shows(list, "aye"));
        TextView quote = list.findContainingItemView(find(list, "aye")).findViewById(R.id.tv_reply);
        assertTrue(quote.isShown() && quote.getText().toString().endsWith("ahoy"));
    }
}
