/*
 * Robolectric tests that drive the chat screens end to end against the mock API server. Each test
 * logs in, creates peer accounts, sends texts and waits until Realm holds them with a positive
 * msgId before it touches the UI. The first test forwards one message through the picker sheet,
 * then multi-selects two messages and forwards them as a chat history, then opens Cy's chat to
 * render that history. The second sends a bridge request from the membership web page, routes it
 * through the picker activity and expects the answer back as evaluated JavaScript. The static
 * helpers lay views out at a fixed 1080-pixel width so RecyclerView rows exist, then search view
 * trees by text or type.
 */
package com.zenrimex.cyvabex.im;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.zenrimex.cyvabex.ApiServer;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.PlaceholderSupportActivity;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.friend.ServerFriendManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.ui.web.BridgeWebViewActivity;
import com.zenrimex.cyvabex.vip.MembershipSupportFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import java.lang.reflect.Method;
import java.util.List;

import static com.zenrimex.cyvabex.im.ChatSupportFragmentTest.await;
import static com.zenrimex.cyvabex.im.ChatSupportFragmentTest.clickMenu;
import static com.zenrimex.cyvabex.im.ChatSupportFragmentTest.menuOf;
import static com.zenrimex.cyvabex.im.ChatSupportFragmentTest.openChat;
import static com.zenrimex.cyvabex.im.ChatSupportFragmentTest.sendText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 35: a message's menu forwards it to a chat picked in the forward picker (ForwardManager); its
 * Select checks several, which the toolbar forwards as one chat history (forwardChats), and the
 * chat history in the chat opens its messages (ChatHistorySupportFragment); a web page gets one
 * picked in a chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ForwardTest {

    @Test
    public void forwardsAMessageAndSeveralAsAChatHistory() throws Exception {
        ApiServer.get();
        LoggedIn.as("fwdAnn", "pw1");
        String bob = LoggedIn.create("fwdBob", "pw2");
        String cy = LoggedIn.create("fwdCy", "pw3");
        // Cy gets a chat with one text first, so pickCy can later find a row labelled "Cy" in the
        // forward picker.
        MessageActivity toCy = openChat(Person.create(null, cy, "Cy"));
        sendText(toCy, "hi cy");
        toCy.finish();
        MessageActivity activity = openChat(Person.create(null, bob, "Bob"));
        sendText(activity, "forward me");
        sendText(activity, "and me");
        List<CallLog> texts = RealmHelper.getRealm().where(CallLog.class).equalTo("type", "Text").findAll();
        // Three texts exist here ("hi cy", "forward me", "and me"); the wait ends once the third
        // result has a positive msgId.
        await(() -> texts.size() == 3 && texts.get(2).getMsgId() > 0);

        // The menu's Forward opens the picker: Cy's chat checked, its button forwards.
        assertEquals(java.util.Arrays.asList("Reply", "Forward", "Recall", "Select", "Copy"), menuOf(activity, "forward me"));
        clickMenu(activity, "Forward");
        // pickCy finds the picker dialog among the chat fragment's children, checks Cy's row and
        // taps the send button.
        pickCy(activity);
        List<CallLog> forwarded = RealmHelper.getRealm().where(CallLog.class).equalTo("uid", cy).equalTo("content", "forward me").findAll();
        await(() -> forwarded.size() == 1 && forwarded.get(0).getMsgId() > 0);
        // Bob's chat still holds exactly one "forward me", so forwarding adds a copy in Cy's chat
        // and leaves the original in place.
        assertEquals(1, RealmHelper.getRealm().where(CallLog.class).equalTo("uid", bob).equalTo("content", "forward me").findAll().size());

        // Select: a second message checked too, the toolbar forwards both as one chat history.
        menuOf(activity, "forward me");
        // The menu was just opened on "forward me", so Select starts selection with that message
        // checked, and the tap below adds "and me".
        clickMenu(activity, "Select");
        // Without measure and layout the RecyclerView creates no child rows, and find would return
        // null.
        RecyclerView list = layout(activity.findViewById(R.id.recycler_view));
        find(list, "and me").performClick();
        LoggedIn.idle();
        Toolbar toolbar = ((ChatSupportFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).getBinding().toolbar;
        // While messages are checked, the toolbar's first item is Forward; the check after
        // forwarding expects an empty menu, which shows that selection mode has ended.
        assertEquals(activity.getString(R.string.Forward), toolbar.getMenu().getItem(0).getTitle().toString());
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
        pickCy(activity);
        List<CallLog> histories = RealmHelper.getRealm().where(CallLog.class).equalTo("type", "ChatHistory").findAll();
        await(() -> histories.size() == 1 && histories.get(0).getMsgId() > 0);
        assertEquals(cy, histories.get(0).getUid());
        // The ChatHistory message stores JSON whose chatList array holds one entry per checked
        // message, two here.
        assertEquals(2, new JSONObject(histories.get(0).getContent()).getJSONArray("chatList").length());
        assertEquals(0, toolbar.getMenu().size());

        // In Cy's chat, a tap on the chat history shows the messages it holds.
        activity.finish();
        MessageActivity cyChat = openChat(Person.create(null, cy, "Cy"));
        ChatHistorySupportFragment page = openTheHistory(cyChat);
        RecyclerView shown = page.getBinding().recyclerView;
        // Unlike layout(), this measures with an exact 1920 height.
        shown.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        shown.layout(0, 0, 1080, 1920);
        assertTrue(find(shown, "forward me") != null && find(shown, "and me") != null);
    }

    /**
     * A web page of the app (here the membership page's Education card) asks for a chat history with a friend
     * (SuperJsWebView's getChatHistory): the chat opens selecting (ChatHistoryPickSupportActivity),
     * and the messages checked come back to the page as a chat history.
     */
    @Test
    public void aWebPageGetsTheChatHistoryPickedInAChat() throws Exception {
        // Every request to the mock server gets a 404 in this test.
        ApiServer.get().setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(404);
            }
        });
        LoggedIn.as("webAnn", "pw1");
        String bob = LoggedIn.create("webBob", "pw2");
        ServerFriendManager.addAsContact(Person.create(new ServerFriend().withUid(bob).withNickName("Bob")), false, "test").subscribe();
        await(() -> {
            ServerFriend friend = RealmHelper.getRealm().where(ServerFriend.class).equalTo("uid", bob).findFirst();
            // The wait ends only once Bob's ServerFriend row in Realm reports relationType 13.
            return friend != null && friend.getRelationType() == 13;
        });
        MessageActivity chat = openChat(Person.create(null, bob, "Bob"));
        sendText(chat, "pick me");
        List<CallLog> sent = RealmHelper.getRealm().where(CallLog.class).equalTo("content", "pick me").findAll();
        await(() -> sent.size() == 1 && sent.get(0).getMsgId() > 0);
        chat.finish();
        // loadFragment starts the activity through an intent, so the test takes that intent from
        // the application's started activities and builds the activity from it; the web page below
        // is reached the same way.
        PlaceholderSupportActivity.loadFragment(RuntimeEnvironment.getApplication(), MembershipSupportFragment.class);
        PlaceholderSupportActivity membership = Robolectric.buildActivity(PlaceholderSupportActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        LoggedIn.idle();
        membership.findViewById(R.id.vPremiumEducation).performClick();
        LoggedIn.idle();
        BridgeWebViewActivity page = Robolectric.buildActivity(BridgeWebViewActivity.class, shadowOf(membership).getNextStartedActivity()).setup().get();
        LoggedIn.idle();
        BridgeWebView bridge = (BridgeWebView) findWebView(page.getWindow().getDecorView());
        // (the page loads once its launch-ad step, on the ads stand-in's threads, is over)
        await(() -> shadowOf(bridge).getLastLoadedUrl() != null);
        // Robolectric's web view does not load pages, so the client's onPageFinished is called
        // directly.
        shadowOf(bridge).getWebViewClient().onPageFinished(bridge, bridge.getUrl());
        LoggedIn.idle();

        // The bridge message nests data as a JSON string, not an object; the callbackId
        // "cb_history" is what the final wait looks for in the evaluated JavaScript.
        JSONObject message = new JSONObject().put("handlerName", "jtJsToApp").put("callbackId", "cb_history")
                .put("data", new JSONObject().put("action", "getChatHistory").put("uid", bob).toString());
        Object bridgeInterface = shadowOf(bridge).getJavascriptInterface("JsBridgeNative");
        // The interface is held only as Object, so send is looked up by reflection and made
        // accessible, then called with the JSON text as page script would call it.
        Method send = bridgeInterface.getClass().getDeclaredMethod("send", String.class);
        send.setAccessible(true);
        send.invoke(bridgeInterface, message.toString());
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent pick = shadowOf(page).getNextStartedActivity();
        assertEquals(ChatHistoryPickSupportActivity.class.getName(), pick.getComponent().getClassName());

        ChatHistoryPickSupportActivity picker = Robolectric.buildActivity(ChatHistoryPickSupportActivity.class, pick).setup().get();
        LoggedIn.idle();
        ChatSupportFragment pickChat = (ChatSupportFragment) picker.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // In the picker activity a tap checks the row directly, with no Select step first.
        find(layout(pickChat.getBinding().recyclerView), "pick me").performClick();
        LoggedIn.idle();
        Toolbar toolbar = pickChat.getBinding().toolbar;
        assertEquals(picker.getString(R.string.Done), toolbar.getMenu().getItem(0).getTitle().toString());
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
        assertTrue(picker.isFinishing());
        // The picker was built separately, so its result code and intent are handed to the page
        // through receiveResult.
        shadowOf(page).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        await(() -> {
            String answer = shadowOf(bridge).getLastEvaluatedJavascript();
            return answer != null && answer.contains("cb_history") && answer.contains("pick me");
        });
    }

    /**
     * Depth-first search for the first BridgeWebView; the loop condition skips children of any
     * view that is not a ViewGroup, and null comes back if none is found.
     */
    private static View findWebView(View view) {
        if (view instanceof BridgeWebView) return view;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = findWebView(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** A tap on the chat history's row in the chat: the page it opens. */
    static ChatHistorySupportFragment openTheHistory(MessageActivity chat) {
        // If several rows show a summary, the loop keeps the last one; with none, history stays
        // null and the click throws.
        RecyclerView list = layout(chat.findViewById(R.id.recycler_view));
        View history = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tv_chat_history_summary) != null) history = list.getChildAt(i);
        }
        history.findViewById(R.id.content).performClick();
        LoggedIn.idle();
        return LoggedIn.find(chat.getSupportFragmentManager(), ChatHistorySupportFragment.class);
    }

    /**
     * Each call waits for the looper to go idle before and after a click, so the dialog and its
     * results are in place.
     */
    static void pickCy(MessageActivity activity) {
        LoggedIn.idle();
        ChatSupportFragment chat = (ChatSupportFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        DialogFragment picker = null;
        // Any added DialogFragment counts, and the last one found among the chat fragment's
        // children is taken as the picker.
        for (Fragment f : chat.getChildFragmentManager().getFragments()) if (f instanceof DialogFragment && f.isAdded()) picker = (DialogFragment) f;
        View sheet = layout(picker.requireDialog().getWindow().getDecorView());
        ((View) find(sheet, "Cy").getParent()).performClick();
        LoggedIn.idle();
        // The sheet is laid out again before the button is looked up, so views changed by the
        // check are measured.
        layout(sheet).findViewById(R.id.loading_button).performClick();
        LoggedIn.idle();
    }

    /**
     * Width is exactly 1080 and height is at most 1920 when measured, but the layout height is the
     * larger of the measured height and 1920: measured 600 gives 1920, measured 2500 gives 2500.
     * The same view is returned so calls can chain.
     */
    static <T extends View> T layout(T view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, Math.max(view.getMeasuredHeight(), 1920));
        return view;
    }

    /** The first text view under root whose text is text. */
    static View find(View root, String text) {
        // contentEquals compares characters, so styled text still matches; the search is
        // pre-order, the first match wins, and null means no match.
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
