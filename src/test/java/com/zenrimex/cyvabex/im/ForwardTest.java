package com.zenrimex.cyvabex.im;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.R;
import com.zenrimex.cyvabex.ApiServer;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import static com.zenrimex.cyvabex.im.ChatSupportFragmentTest.await;
import static com.zenrimex.cyvabex.im.ChatSupportFragmentTest.clickMenu;
import static com.zenrimex.cyvabex.im.ChatSupportFragmentTest.menuOf;
import static com.zenrimex.cyvabex.im.ChatSupportFragmentTest.openChat;
import static com.zenrimex.cyvabex.im.ChatSupportFragmentTest.sendText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 35: a message's menu forwards it to a chat picked in the forward picker (ForwardManager),
 * and a chat history received in a chat opens its messages (ChatHistorySupportFragment).
 */
@RunWith(RobolectricTestRunner.class)
public class ForwardTest {

    @Test
    public void forwardsAMessageAndOpensAChatHistory() throws Exception {
        ApiServer.get();
        LoggedIn.as("fwdAnn", "pw1");
        String bob = LoggedIn.create("fwdBob", "pw2");
        String cy = LoggedIn.create("fwdCy", "pw3");
        MessageActivity toCy = openChat(Person.create(null, cy, "Cy"));
        sendText(toCy, "hi cy");
        toCy.finish();
        MessageActivity activity = openChat(Person.create(null, bob, "Bob"));
        sendText(activity, "forward me");
        List<CallLog> texts = RealmHelper.getRealm().where(CallLog.class).equalTo("type", "Text").findAll();
        await(() -> texts.size() == 2 && texts.get(1).getMsgId() > 0);

        // The menu's Forward opens the picker: Cy's chat checked, its button forwards.
        assertEquals(java.util.Arrays.asList("Reply", "Forward", "Recall", "Copy"), menuOf(activity, "forward me"));
        clickMenu(activity, "Forward");
        ChatSupportFragment chat = (ChatSupportFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        DialogFragment picker = (DialogFragment) chat.getChildFragmentManager().getFragments().get(0);
        View sheet = layout(picker.requireDialog().getWindow().getDecorView());
        ((View) find(sheet, "Cy").getParent()).performClick();
        LoggedIn.idle();
        layout(sheet).findViewById(R.id.loading_button).performClick();
        LoggedIn.idle();
        List<CallLog> forwarded = RealmHelper.getRealm().where(CallLog.class).equalTo("uid", cy).equalTo("content", "forward me").findAll();
        await(() -> forwarded.size() == 1 && forwarded.get(0).getMsgId() > 0);
        assertEquals(1, RealmHelper.getRealm().where(CallLog.class).equalTo("uid", bob).equalTo("content", "forward me").findAll().size());

        // A chat history of it in Bob's chat: a tap on its row shows the message it holds.
        ForwardManager.forwardChats(Collections.singletonList(Person.create(null, bob, "Bob")), forwarded.get(0));
        List<CallLog> histories = RealmHelper.getRealm().where(CallLog.class).equalTo("type", "ChatHistory").findAll();
        await(() -> histories.size() == 1 && histories.get(0).getMsgId() > 0);
        RecyclerView list = layout(activity.findViewById(R.id.recycler_view));
        View history = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView summary = list.getChildAt(i).findViewById(R.id.tv_chat_history_summary);
            if (summary != null && summary.getText().toString().endsWith("forward me")) history = list.getChildAt(i);
        }
        history.findViewById(R.id.content).performClick();
        LoggedIn.idle();
        Fragment top = activity.getSupportFragmentManager().getFragments().get(activity.getSupportFragmentManager().getFragments().size() - 1);
        assertTrue(top instanceof ChatHistorySupportFragment);
        assertTrue(find(layout(top.requireView()), "forward me") != null);
    }

    private static <T extends View> T layout(T view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, Math.max(view.getMeasuredHeight(), 1920));
        return view;
    }

    /** The first text view under root whose text is text. */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
