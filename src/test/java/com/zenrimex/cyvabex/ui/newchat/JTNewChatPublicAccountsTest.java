/*
 * One test plus static helpers that cover a public account's message, from arrival to being read.
 * teamWrites logs a user in, stores ACCOUNT as a friend with relation 16, and launches splash and
 * then main from splash's intent. It then pushes a text message by calling MtcNotify's private
 * notified method through reflection and waits until the conversation shows one unread message.
 * The test opens the new-chat screen, taps its public-accounts row, opens the only account listed,
 * and waits until the chat shows messages and Realm holds the message as read. find, layout and
 * shows search the fragment tree, lay out a list and search a view tree for text.
 */
package com.zenrimex.cyvabex.ui.newchat;

import android.view.View;
import android.widget.TextView;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.R;
import com.cyvabex.ui.MtcNotify;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.im.JTChatPublicAccountSupportFragment;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.ui.splash.SplashActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

import kotlin.Pair;

import static com.zenrimex.cyvabex.im.ChatSupportFragmentTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 43: a public account (uid "9999~..."; kept among the friends with relation 16, which the
 * chats tab leaves out) sends a message; the new-chat screen's "public accounts" row lists its
 * conversation, and the account's chat opens with the message, read.
 */
@RunWith(RobolectricTestRunner.class)
public class JTNewChatPublicAccountsTest {

    /**
     * The public account's uid. The friend row, the pushed message's fields and every Realm query
     * below use it.
     */
    public static final String ACCOUNT = "9999~1000";

    @Test
    public void opensAPublicAccountsChatFromTheNewChatScreen() throws Exception {
        MainSupportActivity main = teamWrites("pa-ann");
        String account = ACCOUNT;

        JTNewChatFriendsSupportFragment newChat = new JTNewChatFriendsSupportFragment();
        newChat.setArguments(BundleKt.bundleOf(new Pair<>("keyTypeMasks", 3)));
        // The new-chat fragment is started on the home fragment's secondary stack, inside main.
        main.getHomeFragment().secondaryStart(newChat);
        LoggedIn.idle();
        View row = newChat.requireView().findViewById(R.id.textSelectPublicAccount);
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        LoggedIn.idle();

        // The search is recursive, because the screens sit in nested child fragment managers.
        Fragment accounts = find(main.getSupportFragmentManager(), unnamed.NewChatPublicAccountsSupportFragment.class);
        assertNotNull(accounts);
        RecyclerView list = accounts.requireView().findViewById(R.id.recyclerView);
        // Each poll idles the main looper, so queued loading work can fill the adapter.
        await(() -> {
            LoggedIn.idle();
            return list.getAdapter() != null && list.getAdapter().getItemCount() == 1;
        });
        layout(list);
        assertEquals("Team", ((TextView) list.getChildAt(0).findViewById(R.id.textName)).getText().toString());
        list.getChildAt(0).performClick();
        LoggedIn.idle();

        Fragment chat = find(main.getSupportFragmentManager(), JTChatPublicAccountSupportFragment.class);
        assertNotNull(chat);
        RecyclerView messages = chat.requireView().findViewById(R.id.recycler_view);
        // The chat marks its messages read on the realm thread (JTMessager.markChatsAsRead): the message's readState and the
        // conversation's unread count in one transaction.
        await(() -> {
            LoggedIn.idle();
            // Passes once the chat shows messages and exactly one message for the account has
            // readState 2.
            return messages.getAdapter() != null && messages.getAdapter().getItemCount() > 0
                    && RealmHelper.getRealm().where(CallLog.class).equalTo("uid", account).equalTo("readState", 2).count() == 1;
        });
        layout(messages);
        assertTrue(shows(messages, "Welcome aboard"));
        Conversation read = RealmHelper.getRealm().where(Conversation.class).equalTo("uid", account).findFirst();
        assertEquals(0, read.getUnreadCount());
        // Exactly one CallLog shows that opening the chat stored no second copy of the message.
        assertEquals(1, RealmHelper.getRealm().where(CallLog.class).equalTo("uid", account).count());
    }

    /** The account "Team" (ACCOUNT) sends user, logged in on the home screen, a message: "Welcome aboard". */
    public static MainSupportActivity teamWrites(String user) throws Exception {
        LoggedIn.as(user, "pw1");
        String account = ACCOUNT;
        ServerFriend team = new ServerFriend().withUid(account).withNickName("Team").withRelation(16);
        team.setSortKey("team");
        RealmHelper.getInstance().executeTransaction(r -> r.copyToRealmOrUpdate(team));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Main is built from the intent splash started, so it gets whatever extras splash puts in
        // it.
        MainSupportActivity main = Robolectric.buildActivity(MainSupportActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        LoggedIn.idle();
        // The account's message, as the SDK hands the app a pushed one.
        JSONObject info = new JSONObject().put("MtcImSenderUidKey", account).put("MtcImLabelKey", account)
                .put("MtcImUserUriKey", account).put("MtcImDisplayNameKey", "Team").put("MtcImMsgIdKey", 7001)
                .put("MtcImTimeKey", System.currentTimeMillis()).put("MtcImImdnIdKey", 7001)
                .put("MtcImInfoTypeKey", "Text").put("MtcImTextKey", "Welcome aboard").put("MtcImUserDataKey", "");
        // notified is not public, so it is reached through reflection. It is static, so invoke
        // takes a null receiver.
        Method notified = MtcNotify.class.getDeclaredMethod("notified", String.class, int.class, String.class);
        notified.setAccessible(true);
        notified.invoke(null, "MtcImTextDidReceiveNotification", 0, info.toString());
        // Returns only after the conversation counts one unread message, so callers start from an
        // unread chat.
        await(() -> {
            LoggedIn.idle();
            Conversation c = RealmHelper.getRealm().where(Conversation.class).equalTo("uid", account).findFirst();
            return c != null && c.getUnreadCount() == 1;
        });
        return main;
    }

    private static boolean shows(View root, String text) {
        // contentEquals compares against the CharSequence the view holds.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return true;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static Fragment find(FragmentManager fm, Class<?> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return f;
            // Descends only into added fragments, which skips detached ones and their child
            // managers.
            Fragment inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    private static void layout(View list) {
        // Both dimensions are EXACTLY, so the list is 1080 by 1920 px, and only rows within that
        // height become children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }
}
