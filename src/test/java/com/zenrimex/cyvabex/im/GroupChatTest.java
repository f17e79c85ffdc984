/*
 * Runs the whole group-chat path under Robolectric. A signed-in user with two friends written into
 * Realm builds a group on the new-chat picker and sends a text in the chat that opens. The user
 * then logs out so one member can log in and receive it. The group id, read from the chat fragment
 * that a recursive fragment search finds, ties together the sender's saved CallLog, the received
 * notification's fields and the member's kept CallLog. Steps wait on LoggedIn.idle or await
 * because the screens and message calls finish later than the call that starts them.
 */
package com.zenrimex.cyvabex.im;

import android.view.View;
import android.widget.EditText;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.R;
import com.cyvabex.ui.MtcDelegate;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.notify.JTNotifyMtc;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.rx.JTRxBus;
import com.zenrimex.cyvabex.ui.newchat.JTNewChatFriendsSupportFragment;
import com.zenrimex.cyvabex.ui.splash.SplashActivity;
import com.zenrimex.cyvabex.utils.MtcExtUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.observers.TestObserver;
import kotlin.Pair;

import static com.zenrimex.cyvabex.im.ChatSupportFragmentTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 27 in a group: the chat of a group made on the new-chat screen sends a text through the SDK
 * stand-in to the group's id, and a member receives it in the group's conversation.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {

    @Test
    public void sendsAGroupTextThatAMemberReceives() throws Exception {
        String ann = LoggedIn.as("g-ann", "pw1");
        List<String> friends = new ArrayList<>();
        friends.add(LoggedIn.create("g-bob", "pw2"));
        friends.add(LoggedIn.create("g-cat", "pw3"));
        // Friends are written straight into Realm in one transaction, so the new-chat picker has
        // rows to pick. copyToRealmOrUpdate overwrites a row with the same key instead of failing
        // when the key already exists.
        RealmHelper.getInstance().executeTransaction(r -> {
            for (String uid : friends) {
                ServerFriend f = new ServerFriend().withUid(uid).withNickName(uid).withRelation(13);
                f.setSortKey(uid);
                r.copyToRealmOrUpdate(f);
            }
        });
        // The group is made on the new-chat screen (two friends picked, its chat button): its chat opens.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash screen's next started intent is handed to MainSupportActivity, so main starts
        // from the intent the splash produced.
        MainSupportActivity main = Robolectric.buildActivity(MainSupportActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        LoggedIn.idle();
        JTNewChatFriendsSupportFragment picker = new JTNewChatFriendsSupportFragment();
        picker.setArguments(BundleKt.bundleOf(new Pair<>("keyTypeMasks", 3)));
        main.getHomeFragment().secondaryStart(picker);
        LoggedIn.idle();
        RecyclerView friendList = picker.getBinding().recyclerView;
        // The loop starts at adapter position 1, so it expects the two friends at positions 1 and
        // 2.
        for (int row = 1; row <= 2; row++) {
            friendList.scrollToPosition(row);
            // After each scroll the list is measured and laid out by hand at 480 by 1600, so the
            // scrolled-to row has a bound view holder. findViewHolderForAdapterPosition yields
            // null for a row without one, and the click would then throw a NullPointerException.
            friendList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            friendList.layout(0, 0, 480, 1600);
            friendList.findViewHolderForAdapterPosition(row).itemView.performClick();
            LoggedIn.idle();
        }
        picker.getBinding().layoutButtons.buttonChat.performClick();
        // A one-element array lets the await lambda store the fragment it finds, since a lambda
        // can only capture effectively final locals.
        ChatSupportFragment[] chat = new ChatSupportFragment[1];
        await(() -> (chat[0] = find(main.getSupportFragmentManager())) != null);
        String group = chat[0].person.getUid();
        // The chat's person uid must be a valid group id rather than one friend's uid, which shows
        // the button opened a group chat.
        assertTrue(MtcExtUtils.Mtc_GroupIsValidGroupId(group));

        ((EditText) chat[0].requireView().findViewById(R.id.et_input)).setText("hello all");
        chat[0].requireView().findViewById(R.id.ib_send_text).performClick();
        // RealmResults is live, so the await re-reads this same result until exactly one Text row
        // exists and carries a message id above 0.
        List<CallLog> texts = RealmHelper.getRealm().where(CallLog.class).equalTo("type", "Text").findAll();
        await(() -> texts.size() == 1 && texts.get(0).getMsgId() > 0);
        assertEquals(group, texts.get(0).getUid());

        // Bob, a member, logs in on this device: the SDK hands him the text in the group's conversation.
        MtcDelegate.logout();
        LoggedIn.idle();
        // The observer subscribes before Bob logs in, so a received-text notification posted
        // during login is not missed. The filter drops every other notification name.
        TestObserver<JTNotifyMtc> received = JTRxBus.INSTANCE.toObservable(JTNotifyMtc.class)
                .filter(n -> "MtcImTextDidReceiveNotification".equals(n.getName())).test();
        LoggedIn.logIn("g-bob", "pw2");
        await(() -> received.valueCount() == 1);
        // getInfo is parsed as JSON. The sender must be the uid LoggedIn.as returned for Ann, the
        // label the group id, and the text what was typed.
        JSONObject message = new JSONObject(received.values().get(0).getInfo());
        assertEquals(ann, message.getString("MtcImSenderUidKey"));
        assertEquals(group, message.getString("MtcImLabelKey"));
        assertEquals("hello all", message.getString("MtcImTextKey"));
        // ... and keeps it in the group's chat.
        List<CallLog> kept = RealmHelper.getRealm().where(CallLog.class).equalTo("uid", group).equalTo("content", "hello all").findAll();
        await(() -> kept.size() == 1 && ann.equals(kept.get(0).getSenderUid()));
    }

    /**
     * Searches depth-first: a fragment at this level is returned at once, otherwise each added
     * fragment's child manager is searched in turn. isAdded guards getChildFragmentManager, which
     * throws for a fragment not attached to a host. Returns null when nothing matches, which keeps
     * the caller's await polling.
     */
    private static ChatSupportFragment find(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof ChatSupportFragment) return (ChatSupportFragment) f;
            ChatSupportFragment inner = f.isAdded() ? find(f.getChildFragmentManager()) : null;
            if (inner != null) return inner;
        }
        return null;
    }
}
