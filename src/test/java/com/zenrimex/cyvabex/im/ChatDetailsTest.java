package com.zenrimex.cyvabex.im;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.R;
import com.cyvabex.ui.MtcDelegate;
import com.zenrimex.cyvabex.ApiServer;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.friend.ServerFriendManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.ui.background.ChatBackgroundSupportFragment;
import com.zenrimex.cyvabex.ui.infocard.JTRelationFriendDetailsFragment;
import com.zenrimex.cyvabex.ui.wallpaper.ChooseWallpaperSupportFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import unnamed.MessageChat;

import static com.zenrimex.cyvabex.im.ChatSupportFragmentTest.await;
import static com.zenrimex.cyvabex.im.ChatSupportFragmentTest.openChat;
import static com.zenrimex.cyvabex.im.ChatSupportFragmentTest.sendText;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Job 39 from the chat: the sender's avatar opens the friend's details page
 * (JTRelationFriendDetailsFragment), whose menu mutes the chat and whose wallpaper row sets the
 * chat's background (ChatBackgroundSupportFragment, ChooseWallpaperSupportFragment).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatDetailsTest {

    @Test
    public void mutesTheChatAndSetsItsWallpaper() throws Exception {
        ApiServer.get();
        String ann = LoggedIn.as("dtlAnn", "pw1");
        String bob = LoggedIn.create("dtlBob", "pw2");
        // Bob writes to ann; ann logs in and opens his chat.
        MtcDelegate.logout();
        LoggedIn.idle();
        LoggedIn.logIn("dtlBob", "pw2");
        MessageActivity toAnn = openChat(Person.create(null, ann, "Ann"));
        sendText(toAnn, "hi ann");
        List<CallLog> sent = RealmHelper.getRealm().where(CallLog.class).equalTo("content", "hi ann").findAll();
        await(() -> sent.size() == 1 && sent.get(0).getMsgId() > 0);
        toAnn.finish();
        MtcDelegate.logout();
        LoggedIn.idle();
        LoggedIn.logIn("dtlAnn", "pw1");
        await(() -> RealmHelper.getRealm().where(Conversation.class).equalTo("uid", bob).findFirst() != null);
        ServerFriendManager.addAsContact(Person.create(new ServerFriend().withUid(bob).withNickName("Bob")), false, "test").subscribe();
        await(() -> {
            ServerFriend friend = RealmHelper.getRealm().where(ServerFriend.class).equalTo("uid", bob).findFirst();
            return friend != null && friend.getRelationType() == 13;
        });
        MessageActivity activity = openChat(Person.create(null, bob, "Bob"));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View content = list.getChildAt(i).findViewById(R.id.content);
            if (content instanceof TextView && "hi ann".contentEquals(((TextView) content).getText())) {
                list.getChildAt(i).findViewById(R.id.iv_avatar).performClick();
            }
        }
        LoggedIn.idle();
        JTRelationFriendDetailsFragment card = find(activity.getSupportFragmentManager(), JTRelationFriendDetailsFragment.class);
        assertNotNull("the details page", card);

        // Its more menu mutes the chat.
        Toolbar toolbar = card.requireView().findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(1, 0);
        PopupMenu menu = new PopupMenu(activity, toolbar);
        menu.inflate(R.menu.friend_details);
        card.onMenuItemClick(menu.getMenu().findItem(R.id.action_mute));
        LoggedIn.idle();
        Conversation chat = RealmHelper.getRealm().where(Conversation.class).equalTo("uid", bob).findFirst();
        await(() -> chat.getMute() == 1);
        // and the friend's record, as the server keeps it (MtcUserManager.updateServerFriend).
        ServerFriend muted = RealmHelper.getRealm().where(ServerFriend.class).equalTo("uid", bob).findFirst();
        await(muted::isMuted);

        // The wallpaper row: a wallpaper picked and saved is the chat's background.
        card.requireView().findViewById(R.id.tvWallpaper).performClick();
        LoggedIn.idle();
        ChatBackgroundSupportFragment background = find(activity.getSupportFragmentManager(), ChatBackgroundSupportFragment.class);
        background.requireView().findViewById(R.id.tvChooseWallpaper).performClick();
        LoggedIn.idle();
        ChooseWallpaperSupportFragment wallpapers = find(activity.getSupportFragmentManager(), ChooseWallpaperSupportFragment.class);
        RecyclerView grid = wallpapers.requireView().findViewById(R.id.recyclerView);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        grid.getChildAt(2).performClick();
        LoggedIn.idle();
        Toolbar bar = wallpapers.requireView().findViewById(R.id.toolbar);
        bar.getMenu().performIdentifierAction(R.id.action_done, 0);
        LoggedIn.idle();
        String picked = ChooseWallpaperSupportFragment.Companion.getWallpaperList(activity).get(2).getResourceLargeName();
        await(() -> RealmHelper.getRealm().where(MessageChat.class).equalTo("uid", bob).equalTo("background", picked).findFirst() != null);
        // Saved, the pages close back to the chat.
        assertNull(find(activity.getSupportFragmentManager(), ChooseWallpaperSupportFragment.class));
        assertNull(find(activity.getSupportFragmentManager(), JTRelationFriendDetailsFragment.class));
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }
}
