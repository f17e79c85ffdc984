/*
 * Drives the family feature end to end against a mock server that answers only the memberships
 * request, with the family membership due and active or not as each test chooses. openFriendsTab
 * logs in, starts the main screen and waits until the membership answer has been requested and
 * applied, so later taps see the right membership. It also stores that screen in the shared main
 * field, which the other helpers read. Creating a family is checked through the local Realm store,
 * the latest toast and the family tab reached from Discover. The invitation test switches accounts
 * with switchTo, so each check reads the store of whoever is logged in.
 */
package com.zenrimex.cyvabex.ui.tab.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvabex.R;
import com.zenrimex.cyvabex.ApiServer;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.db.ServerGroupHelpers;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.im.ChatSupportFragment;
import com.zenrimex.cyvabex.im.viewholder.GroupInviteMessageHolder;
import com.zenrimex.cyvabex.ui.family.FamilyJoinPreviewActivity;
import com.cyvabex.databinding.ActivityFamilyJoinPreviewBinding;
import com.zenrimex.cyvabex.manager.MtcGroupManager;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.ui.group.GroupInfoActivity;
import com.zenrimex.cyvabex.ui.infocard.GroupInfoFragment;
import com.zenrimex.cyvabex.ui.pick.JTPickUserFragment;
import com.zenrimex.cyvabex.ui.pick.PickUserAdapterItem;
import com.cyvabex.ui.MtcDelegate;
import io.reactivex.observers.TestObserver;
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.tab.JTFamilyTabListSupportFragment;
import com.zenrimex.cyvabex.ui.home.HomePrimarySupportFragment;
import com.zenrimex.cyvabex.ui.splash.SplashActivity;
import com.zenrimex.cyvabex.ui.tab.discover.DiscoverItem;
import com.zenrimex.cyvabex.ui.tab.discover.TabDiscoverSupportFragment;
import com.zenrimex.cyvabex.family.JTFamilyPremiumManager;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;

/**
 * Jobs 68 and 69: with the family membership the server answers, the friends tab's "Create a
 * family" row makes the family group on the cloud SDK; Discover's Family row then opens the family
 * tab with its members, and the friends its owner invites join it. Without the membership, the row
 * asks to renew it and makes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyTest {

    /**
     * Set by openFriendsTab and replaced after an account switch; openFamilyTab and the string
     * lookups use it.
     */
    private MainSupportActivity main;

    @Test
    public void createsAFamilyThatTheFamilyTabShows() throws Exception {
        // The family membership runs one day past now (86,400,000 ms) and is active.
        TabFriendsSupportFragment friends = openFriendsTab("fam-amy", System.currentTimeMillis() + 86_400_000L, true);
        tapRow(friends.recyclerView, main.getString(R.string.Create_a_family));
        // Polls for up to 10 seconds, idling the main looper and sleeping 20 ms each round so
        // background work can finish, until the family is stored and a toast has been shown.
        long end = System.currentTimeMillis() + 10_000;
        while ((ownFamily() == null || ShadowToast.getTextOfLatestToast() == null) && System.currentTimeMillis() < end) {
            LoggedIn.idle();
            Thread.sleep(20);
        }
        assertEquals(main.getString(R.string.family_group_name), ownFamily());
        assertEquals(main.getString(R.string.Family_created), ShadowToast.getTextOfLatestToast());

        JTFamilyTabListSupportFragment family = openFamilyTab();
        assertEquals(main.getString(R.string.family_group_name), ((Toolbar) family.requireView().findViewById(R.id.toolbar)).getTitle());
        // Only the owner belongs to the family so far, so the list holds one row.
        assertEquals(1, ((RecyclerView) family.requireView().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    /**
     * Job 69: right after "Create a family", its owner invites two friends from the family's card
     * (the friend picker opens: she is in her family). Eve accepts; Dan finds the invitation in his
     * chats, opens its row in the chat with the owner, previews the family and
     * joins: once the family's card has fetched its members, his family tab lists the three of them.
     */
    @Test
    public void theOwnerInvitesTwoFriendsWhoJoinTheFamily() throws Exception {
        // cat is the account openFriendsTab logged in. dan and eve are created without switching
        // to them.
        TabFriendsSupportFragment friends = openFriendsTab("fam-cat", System.currentTimeMillis() + 86_400_000L, true);
        String cat = LoggedIn.uid();
        String dan = LoggedIn.create("fam-dan", "pw");
        String eve = LoggedIn.create("fam-eve", "pw");
        // Both are stored as friends in cat's store, so the picker can offer them.
        try (Realm realm = RealmHelper.getInstance()) {
            realm.executeTransaction(r -> {
                for (String uid : new String[]{dan, eve}) {
                    ServerFriend f = new ServerFriend().withUid(uid).withNickName(uid).withRelation(13);
                    f.setSortKey(uid);
                    r.copyToRealmOrUpdate(f);
                }
            });
        }
        tapRow(friends.recyclerView, main.getString(R.string.Create_a_family));
        LoggedIn.await(() -> ownFamily() != null);
        ServerGroup family;
        try (Realm realm = RealmHelper.getInstance()) {
            // Copied out of Realm so the group can still be used after the instance closes.
            family = realm.copyFromRealm(ServerGroupHelpers.getOwnFamilyGroup(realm));
        }
        GroupInfoActivity card = Robolectric.buildActivity(GroupInfoActivity.class,
                new Intent(main, GroupInfoActivity.class).putExtra("arg_person", Person.create(family))).setup().get();
        LoggedIn.idle();
        LoggedIn.find(card.getSupportFragmentManager(), GroupInfoFragment.class).requireView().findViewById(R.id.tvAddMembers).performClick();
        LoggedIn.idle();
        JTPickUserFragment picker = LoggedIn.find(card.getSupportFragmentManager(), JTPickUserFragment.class);
        assertNotNull("the friend picker", picker);
        RecyclerView list = picker.mRecyclerView;
        layout(list);
        // Only data items are clicked, so both friends are picked and any section rows are
        // skipped. The click position adds the header count.
        for (int i = 0; i < picker.mPickUserAdapter.getData().size(); i++) {
            PickUserAdapterItem item = (PickUserAdapterItem) picker.mPickUserAdapter.getData().get(i);
            if (item.isDataType()) {
                list.findViewHolderForAdapterPosition(i + picker.mPickUserAdapter.getHeaderLayoutCount()).itemView.performClick();
            }
        }
        // Sends the invitations, which the awaited toast confirms.
        picker.mLoadingBtn.performClick();
        LoggedIn.await(() -> main.getString(R.string.SuccessInvitationSent).equals(ShadowToast.getTextOfLatestToast()));

        switchTo("fam-eve");
        // The accept runs as an observable. The test waits for a value or an error, then fails on
        // any error.
        TestObserver<?> join = MtcGroupManager.acceptGroupInvitation(main, invitation()).test();
        LoggedIn.await(() -> join.valueCount() > 0 || join.errorCount() > 0);
        join.assertNoErrors();
        // Accepting sets the logged-in account's family id to the created group's id.
        assertEquals(family.getId(), JTProfileManager.getInstance().getFamilyId());
        // Her late writes (the invitation marked accepted, her accept notice stored, then marked sent, in order on
        // the Realm thread) go to the store of whoever is logged in when they run: they are done before she leaves.
        LoggedIn.await(() -> {
            try (Realm realm = RealmHelper.getInstance()) {
                return realm.where(CallLog.class).equalTo("type", "GroupInvitationAccept").greaterThan("msgId", 0).findFirst() != null;
            }
        });

        switchTo("fam-dan");
        // Read from dan's store, where the invitation must have arrived unread.
        assertFalse("the invitation comes unread, to be notified", invitation().isRead());
        // Its chats row: the same IO step stores the conversation after the message.
        LoggedIn.await(() -> {
            try (Realm realm = RealmHelper.getInstance()) {
                return realm.where(Conversation.class).equalTo("uid", cat).findFirst() != null;
            }
        });
        // A new main screen is started after the switch, so its chats tab reads dan's store.
        main = startMain();
        HomePrimarySupportFragment home = main.getHomeFragment().getPrimaryFragment();
        RecyclerView chats = home.getChildFragmentManager().findFragmentByTag("home_tab_" + MainSupportActivity.TAB_CHATS)
                .requireView().findViewById(R.id.recycler_view);
        layout(chats);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) chats.getAdapter();
        // Exactly one conversation, the one with cat. Its row is the first one after the headers.
        assertEquals(1, rows.getData().size());
        chats.findViewHolderForAdapterPosition(rows.getHeaderLayoutCount()).itemView.performClick();
        LoggedIn.idle();
        ChatSupportFragment chat = LoggedIn.find(main.getSupportFragmentManager(), ChatSupportFragment.class);
        // The chat opened from the row must be the one with the family's owner.
        assertEquals(cat, chat.person.uid);
        RecyclerView messages = chat.requireView().findViewById(R.id.recycler_view);
        layout(messages);
        GroupInviteMessageHolder row = null;
        // Only laid-out children are searched. If several invitation rows are shown, the last one
        // is kept.
        for (int i = 0; i < messages.getChildCount(); i++) {
            if (messages.getChildViewHolder(messages.getChildAt(i)) instanceof GroupInviteMessageHolder) {
                row = (GroupInviteMessageHolder) messages.getChildViewHolder(messages.getChildAt(i));
            }
        }
        assertNotNull("the invitation's row", row);
        assertEquals(family.getName(), row.tvGroupName.getText().toString());
        row.contentView.performClick();
        LoggedIn.idle();
        // Tapping the invitation starts the join preview rather than joining directly.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(FamilyJoinPreviewActivity.class.getName(), next.getComponent().getClassName());
        FamilyJoinPreviewActivity preview = Robolectric.buildActivity(FamilyJoinPreviewActivity.class, next).setup().get();
        LoggedIn.idle();
        ((ActivityFamilyJoinPreviewBinding) preview.getBinding()).plbJoin.performClick();
        // The preview finishes itself once the join is done, which is the signal to go on.
        LoggedIn.await(preview::isFinishing);
        assertEquals(family.getId(), JTProfileManager.getInstance().getFamilyId());
        // The family's card fetches its members.
        Robolectric.buildActivity(GroupInfoActivity.class,
                new Intent(main, GroupInfoActivity.class).putExtra("arg_person", Person.create(family))).setup();
        // Waits until the stored group lists three members: cat, eve and dan.
        LoggedIn.await(() -> {
            try (Realm realm = RealmHelper.getInstance()) {
                return ServerGroupHelpers.getGroupById(realm, family.getId()).getServerMembers().size() == 3;
            }
        });
        // The family tab, opened again through Discover, lists the same three.
        assertEquals(3, ((RecyclerView) openFamilyTab().requireView().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void withoutTheFamilyMembershipNoFamilyIsMade() throws Exception {
        // A due time of 0 and an inactive membership.
        TabFriendsSupportFragment friends = openFriendsTab("fam-ben", 0, false);
        tapRow(friends.recyclerView, main.getString(R.string.Create_a_family));
        // Without the membership, the tap shows a confirm dialog instead of creating a group.
        BasicConfirmDialogFragment dialog = LoggedIn.find(main.getSupportFragmentManager(), BasicConfirmDialogFragment.class);
        assertNotNull("the renew dialog", dialog);
        assertEquals(main.getString(R.string.Premium_Family_expire_organizer_description), ((TextView) dialog.requireView().findViewById(R.id.tv_summary)).getText().toString());
        // Cancelling the dialog must leave no family in the store.
        dialog.requireView().findViewById(R.id.tv_cancel).performClick();
        LoggedIn.idle();
        assertNull(ownFamily());
    }

    /** The main screen's friends tab, with the family membership the server answers for this account. */
    private TabFriendsSupportFragment openFriendsTab(String account, long familyDue, boolean active) throws Exception {
        MockWebServer server = ApiServer.get();
        // Only the memberships path gets a body: one family entry whose expireTime and isVip come
        // from the arguments. For example, familyDue 0 and active false give expireTime 0 and
        // isVip false. Every other path gets 404.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return "/membership/getVipInfos".equals(request.getPath())
                        ? new MockResponse().setBody("{\"result\":1,\"data\":{\"vipInfos\":[{\"vipType\":\"family\",\"expireTime\":"
                        + familyDue + ",\"isVip\":" + active + "}]}}")
                        : new MockResponse().setResponseCode(404);
            }
        });
        LoggedIn.as(account, "pw");
        main = startMain();
        // The main screen asks the server for the memberships; its answer is kept.
        long end = System.currentTimeMillis() + 10_000;
        // Once a memberships request has been seen, the |= keeps asked true, even when later polls
        // return other requests or none.
        boolean asked = false;
        // Ends when the request has been made and the family membership state matches active, or
        // after 10 seconds. takeRequest waits up to 20 ms per poll.
        while (!(asked && JTFamilyPremiumManager.Companion.isFamilyVip() == active) && System.currentTimeMillis() < end) {
            LoggedIn.idle();
            RecordedRequest request = server.takeRequest(20, TimeUnit.MILLISECONDS);
            asked |= request != null && "/membership/getVipInfos".equals(request.getPath());
        }
        // Fails if no memberships request arrived in time.
        assertTrue(asked);
        HomePrimarySupportFragment home = main.getHomeFragment().getPrimaryFragment();
        home.getBottomNavigationView().findViewById(MainSupportActivity.TAB_FRIENDS).performClick();
        LoggedIn.idle();
        // Each tab fragment is tagged home_tab_ followed by its tab id.
        return (TabFriendsSupportFragment) home.getChildFragmentManager().findFragmentByTag("home_tab_" + MainSupportActivity.TAB_FRIENDS);
    }

    /**
     * Builds the main screen from the intent the splash started, so it opens as a real launch
     * would for whoever is logged in.
     */
    private static MainSupportActivity startMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return Robolectric.buildActivity(MainSupportActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /** Discover's Family row: the family tab. */
    private JTFamilyTabListSupportFragment openFamilyTab() {
        HomePrimarySupportFragment home = main.getHomeFragment().getPrimaryFragment();
        home.getBottomNavigationView().findViewById(MainSupportActivity.TAB_DISCOVER).performClick();
        LoggedIn.idle();
        TabDiscoverSupportFragment discover = (TabDiscoverSupportFragment) home.getChildFragmentManager()
                .findFragmentByTag("home_tab_" + MainSupportActivity.TAB_DISCOVER);
        // The Family row has id 6. It must be listed, or row stays -1 and no view holder is found.
        int row = -1;
        for (int i = 0; i < discover.getAdapter().getData().size(); i++) {
            if (((DiscoverItem) discover.getAdapter().getData().get(i)).getId() == 6) {
                row = i + discover.getAdapter().getHeaderLayoutCount();
            }
        }
        RecyclerView list = discover.getRecyclerView();
        list.scrollToPosition(row);
        layout(list);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        LoggedIn.idle();
        // The family tab is looked up through the activity's whole fragment tree, not among the
        // home fragment's children.
        JTFamilyTabListSupportFragment family = LoggedIn.find(main.getSupportFragmentManager(), JTFamilyTabListSupportFragment.class);
        assertNotNull("the family tab", family);
        return family;
    }

    private static void switchTo(String account) {
        MtcDelegate.logout();
        // Waits until the logout has cleared the stored login uid, so the next login starts only
        // after the old one is gone.
        LoggedIn.await(() -> MMKVUtils.getLoginUid().isEmpty());
        LoggedIn.logIn(account, "pw");
    }

    /** The "OrgInvite" message, once the SDK has handed it to the logged-in user. */
    private static CallLog invitation() {
        // A one-element array lets the lambda pass its result back out.
        CallLog[] invitation = new CallLog[1];
        LoggedIn.await(() -> {
            try (Realm realm = RealmHelper.getInstance()) {
                // Any OrgInvite row in the logged-in user's store counts. It is copied out because
                // the Realm instance closes at the end of the block.
                CallLog log = realm.where(CallLog.class).equalTo("type", "OrgInvite").findFirst();
                invitation[0] = log == null ? null : realm.copyFromRealm(log);
            }
            return invitation[0] != null;
        });
        return invitation[0];
    }

    private static String ownFamily() {
        try (Realm realm = RealmHelper.getInstance()) {
            // Returns the name of the user's own family group, or null when there is none.
            return ServerGroupHelpers.getOwnFamilyGroup(realm) == null ? null : ServerGroupHelpers.getOwnFamilyGroup(realm).getName();
        }
    }

    private static void tapRow(RecyclerView list, String text) {
        layout(list);
        // Each position is scrolled to and laid out in turn, so rows beyond the first screen get
        // view holders too.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            layout(list);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            TextView primary = holder == null ? null : holder.itemView.findViewById(R.id.text_primary);
            // contentEquals compares the text whatever its CharSequence type, such as styled text.
            if (primary != null && text.contentEquals(primary.getText())) {
                holder.itemView.performClick();
                // Idles after the click so its work on the main looper runs before returning.
                LoggedIn.idle();
                return;
            }
        }
        // Reached only when no row's text_primary matches the text.
        throw new AssertionError("no row " + text);
    }

    /**
     * A fixed exact size of 480 by 1600 makes the list lay out the same way each time. Without
     * this pass it creates no view holders.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
    }
}
