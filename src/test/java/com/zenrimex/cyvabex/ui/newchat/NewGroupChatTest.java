/*
 * Drives the new-chat picker end to end under Robolectric. It logs in one user, creates two more
 * accounts and stores them as friend rows in Realm, then starts the main screen through the splash
 * screen's next intent and shows the picker in the home's secondary pane. It taps both friends and
 * the chat button, then polls Realm and the fragment tree until a group with three members and a
 * ChatSupportFragment both appear, and asserts on both.
 */
package com.zenrimex.cyvabex.ui.newchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.im.ChatSupportFragment;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import kotlin.Pair;

/**
 * Job 44: two friends picked on the new-chat screen and its chat button make a group on the SDK
 * (stand-in), kept in Realm with its members, and its chat opens.
 */
@RunWith(RobolectricTestRunner.class)
public class NewGroupChatTest {

    @Test
    public void twoFriendsMakeAGroupChat() {
        String me = LoggedIn.as("nc-ann", "pw");
        List<String> friends = new ArrayList<>();
        friends.add(LoggedIn.create("nc-bob", "pw"));
        friends.add(LoggedIn.create("nc-cat", "pw"));
        // The friend rows are committed in one transaction before any screen is built; each row
        // uses its uid as both nickname and sort key.
        try (Realm realm = RealmHelper.getInstance()) {
            realm.executeTransaction(r -> {
                for (String uid : friends) {
                    ServerFriend f = new ServerFriend().withUid(uid).withNickName(uid).withRelation(13);
                    f.setSortKey(uid);
                    r.copyToRealmOrUpdate(f);
                }
            });
        }
        // The logged-in start, then the chats tab's new chat (TabSupportFragment.openNewChat) on the
        // home's secondary pane.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The intent the splash screen started is the one MainSupportActivity is built with, so
        // main starts as the logged-in launch would start it.
        MainSupportActivity main = Robolectric.buildActivity(MainSupportActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        LoggedIn.idle();
        JTNewChatFriendsSupportFragment picker = new JTNewChatFriendsSupportFragment();
        // The picker reads its mode from the keyTypeMasks argument, which must be set before it is
        // attached.
        picker.setArguments(BundleKt.bundleOf(new Pair<>("keyTypeMasks", 3)));
        main.getHomeFragment().secondaryStart(picker);
        LoggedIn.idle();

        RecyclerView list = picker.getBinding().recyclerView;
        // Row 0 is the header; the friends follow.
        tap(list, 1);
        tap(list, 2);
        picker.getBinding().layoutButtons.buttonChat.performClick();

        // The group, kept in Realm with ann and the two friends, and its chat opened.
        List<String> uids = new ArrayList<>();
        // Creating the group and opening its chat finish asynchronously, so the loop idles and
        // rereads until both conditions hold or five seconds pass; on a timeout the assertions
        // below report what was last read.
        long end = System.currentTimeMillis() + 5_000;
        while ((uids.size() < 3 || LoggedIn.find(main.getSupportFragmentManager(), ChatSupportFragment.class) == null)
                && System.currentTimeMillis() < end) {
            LoggedIn.idle();
            // Cleared on each pass so the list holds only the latest read, not members piled up
            // from earlier passes.
            uids.clear();
            try (Realm realm = RealmHelper.getInstance()) {
                ServerGroup group = realm.where(ServerGroup.class).findFirst();
                // Before the group is written findFirst returns null, and the empty list keeps the
                // count under three so polling goes on.
                for (ServerMember m : group == null ? new ArrayList<ServerMember>() : group.getServerMembers()) {
                    uids.add(m.getUid());
                }
            }
        }
        assertEquals(3, uids.size());
        // Member order is not checked, only that the creator and both friends are among the three.
        assertTrue(uids.containsAll(friends) && uids.contains(me));
        assertNotNull("chat opened", LoggedIn.find(main.getSupportFragmentManager(), ChatSupportFragment.class));
    }

    /**
     * Robolectric gives the RecyclerView no real layout pass, so it is measured and laid out at
     * 480 by 1600 px first; findViewHolderForAdapterPosition finds holders only for rows that were
     * laid out, and returns null for the others.
     */
    private static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        LoggedIn.idle();
    }
}
