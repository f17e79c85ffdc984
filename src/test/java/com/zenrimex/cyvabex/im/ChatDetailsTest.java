/*
 * Drives the app's chat details screens through the UI under Robolectric and checks both the
 * database and the views. The first test switches sessions so one user holds a received message,
 * then goes from the chat's avatar to the friend's details page to mute, clear and set a
 * wallpaper. The other two build a group and reach its chat notification settings through the
 * friends tab (openChatSettings), where mute and the custom ringtone are exercised with and
 * without a family membership. Each step calls LoggedIn.idle() to run queued main-looper work and
 * polls Realm with await, because the writes land asynchronously.
 */
package com.zenrimex.cyvabex.im;

import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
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

import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;
import com.zenrimex.cyvabex.family.JTFamilyPremiumManager;
import com.zenrimex.cyvabex.manager.MtcGroupManager;
import com.zenrimex.cyvabex.ui.group.GroupListSupportFragment;
import com.zenrimex.cyvabex.ui.home.HomeKidsEditionTest;
import com.zenrimex.cyvabex.ui.home.HomePrimarySupportFragment;
import com.zenrimex.cyvabex.ui.infocard.RelationGroupDetailsSupportFragment;
import com.zenrimex.cyvabex.ui.splash.SplashActivity;
import com.zenrimex.cyvabex.vip.JTVipPurchaseTransitionFragment;

import io.reactivex.observers.TestObserver;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

import unnamed.ImRingtoneNotificationFragment;
import unnamed.MessageChat;
import unnamed.PickRingtoneFragment;

import static com.zenrimex.cyvabex.im.ChatSupportFragmentTest.await;
import static com.zenrimex.cyvabex.im.ChatSupportFragmentTest.openChat;
import static com.zenrimex.cyvabex.im.ChatSupportFragmentTest.sendText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 39 from the chat: the sender's avatar opens the friend's details page
 * (JTRelationFriendDetailsFragment), whose menu mutes and clears the chat and whose wallpaper row sets the
 * chat's background (ChatBackgroundSupportFragment, ChooseWallpaperSupportFragment); a group's
 * details page opens the chat's notification settings (ImRingtoneNotificationFragment): mute, and
 * the custom ringtone behind the membership.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatDetailsTest {

    @Test
    public void mutesTheChatAndSetsItsWallpaper() throws Exception {
        // Returns the shared MockWebServer; called before any login so the server is in place when
        // the app first needs it.
        ApiServer.get();
        // LoggedIn.as and LoggedIn.create each return the account's uid, which later goes into
        // Person.create and the Realm uid queries.
        String ann = LoggedIn.as("dtlAnn", "pw1");
        String bob = LoggedIn.create("dtlBob", "pw2");
        // Bob writes to ann; ann logs in and opens his chat.
        MtcDelegate.logout();
        // Idling between logout and login lets the logout's queued work finish before the session
        // switches to Bob.
        LoggedIn.idle();
        LoggedIn.logIn("dtlBob", "pw2");
        MessageActivity toAnn = openChat(Person.create(null, ann, "Ann"));
        sendText(toAnn, "hi ann");
        // The results are live Realm results, so each poll of await below sees rows written after
        // this query ran.
        List<CallLog> sent = RealmHelper.getRealm().where(CallLog.class).equalTo("content", "hi ann").findAll();
        // A positive message id is the test's sign that Bob's send went through, which must happen
        // before he logs out.
        await(() -> sent.size() == 1 && sent.get(0).getMsgId() > 0);
        toAnn.finish();
        MtcDelegate.logout();
        LoggedIn.idle();
        LoggedIn.logIn("dtlAnn", "pw1");
        await(() -> RealmHelper.getRealm().where(Conversation.class).equalTo("uid", bob).findFirst() != null);
        // Adding Bob as a contact is what makes the avatar open the friend details page; the wait
        // below holds until the stored relation type reaches 13.
        ServerFriendManager.addAsContact(Person.create(new ServerFriend().withUid(bob).withNickName("Bob")), false, "test").subscribe();
        await(() -> {
            ServerFriend friend = RealmHelper.getRealm().where(ServerFriend.class).equalTo("uid", bob).findFirst();
            return friend != null && friend.getRelationType() == 13;
        });
        MessageActivity activity = openChat(Person.create(null, bob, "Bob"));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // measure(0, 0) is an UNSPECIFIED spec of size 0; the explicit layout that follows is what
        // gives the RecyclerView rows to search.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Clicks the avatar of every row whose content text is exactly the received message; the
        // search assumes only TextView content views carry text.
        for (int i = 0; i < list.getChildCount(); i++) {
            View content = list.getChildAt(i).findViewById(R.id.content);
            if (content instanceof TextView && "hi ann".contentEquals(((TextView) content).getText())) {
                list.getChildAt(i).findViewById(R.id.iv_avatar).performClick();
            }
        }
        LoggedIn.idle();
        JTRelationFriendDetailsFragment card = LoggedIn.find(activity.getSupportFragmentManager(), JTRelationFriendDetailsFragment.class);
        assertNotNull("the details page", card);

        // Its more menu mutes the chat.
        Toolbar toolbar = card.requireView().findViewById(R.id.toolbar);
        // Opens the toolbar's overflow item; the menu items are then taken from a separately
        // inflated friend_details menu and passed to onMenuItemClick directly, so the test does
        // not depend on the shown popup's views.
        toolbar.getMenu().performIdentifierAction(1, 0);
        PopupMenu menu = new PopupMenu(activity, toolbar);
        menu.inflate(R.menu.friend_details);
        card.onMenuItemClick(menu.getMenu().findItem(R.id.action_mute));
        LoggedIn.idle();
        Conversation chat = RealmHelper.getRealm().where(Conversation.class).equalTo("uid", bob).findFirst();
        // The managed Conversation object is re-read on each poll, so the mute written by the
        // fragment shows up here.
        await(() -> chat.getMute() == 1);
        // and the friend's record, as the server keeps it (MtcUserManager.updateServerFriend).
        ServerFriend muted = RealmHelper.getRealm().where(ServerFriend.class).equalTo("uid", bob).findFirst();
        await(muted::isMuted);

        // and clears it, once confirmed (job 36): the message is gone from the chat.
        card.onMenuItemClick(menu.getMenu().findItem(R.id.action_clear_chat));
        LoggedIn.idle();
        // The clear action only asks first: the confirm dialog lives in the card's child fragment
        // manager, and nothing is cleared until its OK is clicked.
        BasicConfirmDialogFragment confirm = LoggedIn.find(card.getChildFragmentManager(), BasicConfirmDialogFragment.class);
        confirm.requireView().findViewById(R.id.tv_ok).performClick();
        LoggedIn.idle();
        List<CallLog> received = RealmHelper.getRealm().where(CallLog.class).equalTo("uid", bob).equalTo("content", "hi ann").findAll();
        // Accepts either outcome of clearing: the row deleted from Realm, or the remaining row
        // moved to state 113.
        await(() -> received.isEmpty() || received.get(0).getState() == 113);

        // The wallpaper row: a wallpaper picked and saved is the chat's background.
        card.requireView().findViewById(R.id.tvWallpaper).performClick();
        LoggedIn.idle();
        ChatBackgroundSupportFragment background = LoggedIn.find(activity.getSupportFragmentManager(), ChatBackgroundSupportFragment.class);
        background.requireView().findViewById(R.id.tvChooseWallpaper).performClick();
        LoggedIn.idle();
        ChooseWallpaperSupportFragment wallpapers = LoggedIn.find(activity.getSupportFragmentManager(), ChooseWallpaperSupportFragment.class);
        RecyclerView grid = wallpapers.requireView().findViewById(R.id.recyclerView);
        // Same measure and layout as the chat list, so that the grid has a third child to click.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        grid.getChildAt(2).performClick();
        LoggedIn.idle();
        Toolbar bar = wallpapers.requireView().findViewById(R.id.toolbar);
        // The wallpaper is only saved by the Done action; until then nothing reaches MessageChat.
        bar.getMenu().performIdentifierAction(R.id.action_done, 0);
        LoggedIn.idle();
        String picked = ChooseWallpaperSupportFragment.Companion.getWallpaperList(activity).get(2).getResourceLargeName();
        // Saving writes the picked wallpaper's large resource name into the chat's MessageChat row
        // as its background.
        await(() -> RealmHelper.getRealm().where(MessageChat.class).equalTo("uid", bob).equalTo("background", picked).findFirst() != null);
        // Saved, the pages close back to the chat.
        assertNull(LoggedIn.find(activity.getSupportFragmentManager(), ChooseWallpaperSupportFragment.class));
        assertNull(LoggedIn.find(activity.getSupportFragmentManager(), JTRelationFriendDetailsFragment.class));
        // The chat draws it behind its rows.
        ImageView shown = (ImageView) LoggedIn.find(activity.getSupportFragmentManager(), ChatSupportFragment.class).getBinding().clRoot.getChildAt(0);
        // Resolves the picked wallpaper's drawable by resource name and reads its colour; this
        // cast assumes the wallpaper is a GradientDrawable shape.
        int color = ((GradientDrawable) activity.getDrawable(activity.getResources().getIdentifier(picked, "drawable", activity.getPackageName()))).getColor().getDefaultColor();
        // Compares colours rather than drawable instances, since the view may hold its own
        // drawable built from the same resource.
        await(() -> shown.getDrawable() instanceof GradientDrawable && ((GradientDrawable) shown.getDrawable()).getColor().getDefaultColor() == color);
    }

    @Test
    public void aGroupsChatSettingsMuteItAndKeepTheRingtoneForMembers() throws Exception {
        // The API's address is read once: a later test's server must be the one the app asks.
        ApiServer.get();
        LoggedIn.as("dtlCat", "pw1");
        String dan = LoggedIn.create("dtlDan", "pw2");
        TestObserver<ServerGroup> made = MtcGroupManager.createNewGroup(RuntimeEnvironment.getApplication(), "club", null,
                Collections.singletonList(Person.create(null, dan, "Dan"))).test();
        // Waits for either a value or an error so that a failed creation ends the wait;
        // assertNoErrors then reports that error instead of failing at values().get(0).
        await(() -> made.valueCount() == 1 || made.errorCount() == 1);
        made.assertNoErrors();
        String groupId = made.values().get(0).getId();

        // Robolectric does not follow startActivity, so the splash's next started intent is taken
        // by hand to build MainSupportActivity.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainSupportActivity main = Robolectric.buildActivity(MainSupportActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        ImRingtoneNotificationFragment settings = openChatSettings(main);

        // Muted: the group is kept muted.
        settings.findPreference("im_notification_mute").performClick();
        LoggedIn.idle();
        ServerGroup group = RealmHelper.getRealm().where(ServerGroup.class).equalTo("id", groupId).findFirst();
        // The group row is looked up once; it must exist, or the poll fails with a
        // NullPointerException.
        await(() -> group.getMute() == 1);

        // A custom ringtone is for members: unpaid, the purchase page opens and no ringtone list.
        settings.findPreference("im_ringtone").performClick();
        LoggedIn.idle();
        // Without a family membership the ringtone row must open the purchase page instead of the
        // ringtone list, so both fragments are checked.
        assertNull(LoggedIn.find(main.getSupportFragmentManager(), PickRingtoneFragment.class));
        assertNotNull(LoggedIn.find(main.getSupportFragmentManager(), JTVipPurchaseTransitionFragment.class));
    }

    /**
     * A member (the server answers the family membership) picks the group chat's message ringtone
     * from the list; Done keeps it for the group and the settings row shows its name. The bar's Up arrow goes back
     * to the group's details page.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aMemberPicksTheGroupChatsRingtoneAndItIsShown() throws Exception {
        // Only the membership path is answered, with one family entry that is VIP; every other
        // request gets a 404.
        ApiServer.get().setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                return "/membership/getVipInfos".equals(r.getPath())
                        ? new MockResponse().setBody("{\"result\":1,\"data\":{\"vipInfos\":[{\"vipType\":\"family\",\"expireTime\":4102444800000,\"isVip\":true}]}}")
                        : new MockResponse().setResponseCode(404);
            }
        });
        // The qualifiers give a 360x640 dp screen at xxhdpi, three pixels per dp, so 1080x1920 px,
        // which matters for the Up arrow's visibility check below.
        LoggedIn.as("dtlEve", "pw1");
        String fay = LoggedIn.create("dtlFay", "pw2");
        TestObserver<ServerGroup> made = MtcGroupManager.createNewGroup(RuntimeEnvironment.getApplication(), "band", null,
                Collections.singletonList(Person.create(null, fay, "Fay"))).test();
        await(() -> made.valueCount() == 1 || made.errorCount() == 1);
        // This test skips assertNoErrors; a failed creation shows up as an
        // IndexOutOfBoundsException on values().get(0).
        String groupId = made.values().get(0).getId();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainSupportActivity main = Robolectric.buildActivity(MainSupportActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // The membership is fetched after login, so the test waits for isFamilyVip before opening
        // the settings; opened earlier, the ringtone row would lead to the purchase page.
        LoggedIn.await(JTFamilyPremiumManager::isFamilyVip);
        ImRingtoneNotificationFragment settings = openChatSettings(main);
        String name = pickTheSecondRingtone(settings, "im_ringtone");

        await(() -> {
            ServerGroup group = RealmHelper.getRealm().where(ServerGroup.class).equalTo("id", groupId).findFirst();
            // The group's stored ringtone is compared by its display name, resolved from
            // nameResId, against the title read from the picked row.
            return group.getRingtone() != null && name.equals(main.getString(group.getRingtone().nameResId));
        });
        // The settings row's summary is expected to show the same name once the pick is saved.
        await(() -> name.contentEquals(settings.findPreference("im_ringtone").getSummary()));
        assertNull(LoggedIn.find(main.getSupportFragmentManager(), PickRingtoneFragment.class));

        // The bar's Up arrow, whole in the window, goes back to the group's details page at a finger's tap.
        Toolbar bar = settings.requireView().findViewById(R.id.toolbar);
        View up = LoggedIn.upArrow(bar);
        assertNotNull("no Up arrow in the bar", up);
        Rect seen = new Rect();
        // getGlobalVisibleRect returns a rect equal to the view's full size only when no part of
        // it is clipped; a zero height would also mean it is not shown.
        assertTrue(up + " not shown whole", up.isShown() && up.getGlobalVisibleRect(seen) && seen.width() == up.getWidth() && seen.height() == up.getHeight() && seen.height() > 0);
        HomeKidsEditionTest.tap(up);
        assertNull(LoggedIn.find(main.getSupportFragmentManager(), ImRingtoneNotificationFragment.class));
        // Up pops the notification settings, and the group details page beneath it must be resumed
        // again rather than just present.
        assertTrue(LoggedIn.find(main.getSupportFragmentManager(), RelationGroupDetailsSupportFragment.class).isResumed());
    }

    /** The settings' ringtone row (key): in the ringtone list, the second ringtone picked and kept with Done; its name. */
    public static String pickTheSecondRingtone(ImRingtoneNotificationFragment settings, String key) {
        // Public and keyed so other settings screens with a ringtone row can reuse it; it fails if
        // the row does not open PickRingtoneFragment.
        settings.findPreference(key).performClick();
        LoggedIn.idle();
        PickRingtoneFragment pick = LoggedIn.find(settings.requireActivity().getSupportFragmentManager(), PickRingtoneFragment.class);
        assertNotNull("the ringtone list", pick);
        RecyclerView rows = pick.getBinding().recyclerView;
        // Exact specs lay out enough rows; findViewHolderForAdapterPosition returns null for
        // positions that are not laid out, which would throw here.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1600);
        View row = rows.findViewHolderForAdapterPosition(1).itemView;
        // The title is read before the click so the returned name is the row's own text,
        // independent of how the selection rebinds it.
        String name = ((TextView) row.findViewById(R.id.title)).getText().toString();
        row.performClick();
        LoggedIn.idle();
        // The holder is fetched again after the click because the adapter may rebind or replace it
        // when the selection changes.
        assertEquals(View.VISIBLE, rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivSelected).getVisibility());
        // Like the wallpaper, the choice is only kept through the toolbar's Done action.
        pick.getBinding().toolbar.getMenu().performIdentifierAction(R.id.action_done, 0);
        LoggedIn.idle();
        return name;
    }

    /** The friends tab's groups list opens the group's details page; its chat settings row the chat's notification settings. */
    private static ImRingtoneNotificationFragment openChatSettings(MainSupportActivity main) {
        // The initial idle lets MainSupportActivity attach its home fragments before
        // getHomeFragment is read.
        LoggedIn.idle();
        HomePrimarySupportFragment home = main.getHomeFragment().getPrimaryFragment();
        home.getBottomNavigationView().findViewById(MainSupportActivity.TAB_FRIENDS).performClick();
        LoggedIn.idle();
        // The friends tab's fragment is found by the tag built from the tab id, then its groups
        // tab is clicked.
        home.getChildFragmentManager().findFragmentByTag("home_tab_" + MainSupportActivity.TAB_FRIENDS)
                .requireView().findViewById(R.id.tab_groups).performClick();
        LoggedIn.idle();
        GroupListSupportFragment groups = LoggedIn.find(main.getSupportFragmentManager(), GroupListSupportFragment.class);
        RecyclerView list = groups.getBinding().recyclerView;
        // A 480 px wide, 1600 px tall exact layout is enough for the first group row to exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        // The adapter's header count is the position of the first group row: with one header it is
        // position 1; the test expects its own group there.
        list.findViewHolderForAdapterPosition(groups.adapter.getHeaderLayoutCount()).itemView.performClick();
        LoggedIn.idle();
        // The details page's feature action is the chat settings row that opens
        // ImRingtoneNotificationFragment.
        LoggedIn.find(main.getSupportFragmentManager(), RelationGroupDetailsSupportFragment.class).getBinding().featureAction.performClick();
        LoggedIn.idle();
        ImRingtoneNotificationFragment settings = LoggedIn.find(main.getSupportFragmentManager(), ImRingtoneNotificationFragment.class);
        assertNotNull("the chat's notification settings", settings);
        return settings;
    }
}
