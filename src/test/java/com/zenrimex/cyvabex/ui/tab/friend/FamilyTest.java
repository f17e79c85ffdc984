package com.zenrimex.cyvabex.ui.tab.friend;

import static org.junit.Assert.assertEquals;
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

import com.cyvabex.R;
import com.zenrimex.cyvabex.ApiServer;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.db.ServerGroupHelpers;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.friend.ServerFriend;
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
 * tab with its members. Without the membership, the row asks to renew it and makes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyTest {

    private MainSupportActivity main;

    @Test
    public void createsAFamilyThatTheFamilyTabShows() throws Exception {
        TabFriendsSupportFragment friends = openFriendsTab("fam-amy", System.currentTimeMillis() + 86_400_000L, true);
        tapRow(friends.recyclerView, main.getString(R.string.Create_a_family));
        long end = System.currentTimeMillis() + 10_000;
        while ((ownFamily() == null || ShadowToast.getTextOfLatestToast() == null) && System.currentTimeMillis() < end) {
            LoggedIn.idle();
            Thread.sleep(20);
        }
        assertEquals(main.getString(R.string.family_group_name), ownFamily());
        assertEquals(main.getString(R.string.Family_created), ShadowToast.getTextOfLatestToast());

        HomePrimarySupportFragment home = main.getHomeFragment().getPrimaryFragment();
        home.getBottomNavigationView().findViewById(MainSupportActivity.TAB_DISCOVER).performClick();
        LoggedIn.idle();
        TabDiscoverSupportFragment discover = (TabDiscoverSupportFragment) home.getChildFragmentManager()
                .findFragmentByTag("home_tab_" + MainSupportActivity.TAB_DISCOVER);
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
        JTFamilyTabListSupportFragment family = LoggedIn.find(main.getSupportFragmentManager(), JTFamilyTabListSupportFragment.class);
        assertNotNull("the family tab", family);
        assertEquals(main.getString(R.string.family_group_name), ((Toolbar) family.requireView().findViewById(R.id.toolbar)).getTitle());
        assertEquals(1, ((RecyclerView) family.requireView().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    /**
     * Job 69: right after "Create a family", its owner adds a friend from the family's card: the
     * friend picker opens (she is in her family), and the friend, accepting the invitation, is in
     * the family too.
     */
    @Test
    public void theOwnerInvitesAFriendWhoJoinsTheFamily() throws Exception {
        TabFriendsSupportFragment friends = openFriendsTab("fam-cat", System.currentTimeMillis() + 86_400_000L, true);
        String dan = LoggedIn.create("fam-dan", "pw");
        try (Realm realm = RealmHelper.getInstance()) {
            realm.executeTransaction(r -> {
                ServerFriend f = new ServerFriend().withUid(dan).withNickName("dan").withRelation(13);
                f.setSortKey("dan");
                r.copyToRealmOrUpdate(f);
            });
        }
        tapRow(friends.recyclerView, main.getString(R.string.Create_a_family));
        LoggedIn.await(() -> ownFamily() != null);
        ServerGroup family;
        try (Realm realm = RealmHelper.getInstance()) {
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
        for (int i = 0; i < picker.mPickUserAdapter.getData().size(); i++) {
            PickUserAdapterItem item = (PickUserAdapterItem) picker.mPickUserAdapter.getData().get(i);
            if (item.isDataType() && dan.equals(item.getNewPerson().getUid())) {
                list.findViewHolderForAdapterPosition(i + picker.mPickUserAdapter.getHeaderLayoutCount()).itemView.performClick();
            }
        }
        picker.mLoadingBtn.performClick();
        LoggedIn.await(() -> main.getString(R.string.SuccessInvitationSent).equals(ShadowToast.getTextOfLatestToast()));

        MtcDelegate.logout();
        LoggedIn.await(() -> MMKVUtils.getLoginUid().isEmpty());
        LoggedIn.logIn("fam-dan", "pw");
        CallLog[] invitation = new CallLog[1];
        LoggedIn.await(() -> {
            try (Realm realm = RealmHelper.getInstance()) {
                CallLog log = realm.where(CallLog.class).equalTo("type", "OrgInvite").findFirst();
                invitation[0] = log == null ? null : realm.copyFromRealm(log);
            }
            return invitation[0] != null;
        });
        TestObserver<?> join = MtcGroupManager.acceptGroupInvitation(main, invitation[0]).test();
        LoggedIn.await(() -> join.valueCount() > 0 || join.errorCount() > 0);
        join.assertNoErrors();
        assertEquals(family.getId(), JTProfileManager.getInstance().getFamilyId());
    }

    @Test
    public void withoutTheFamilyMembershipNoFamilyIsMade() throws Exception {
        TabFriendsSupportFragment friends = openFriendsTab("fam-ben", 0, false);
        tapRow(friends.recyclerView, main.getString(R.string.Create_a_family));
        BasicConfirmDialogFragment dialog = LoggedIn.find(main.getSupportFragmentManager(), BasicConfirmDialogFragment.class);
        assertNotNull("the renew dialog", dialog);
        assertEquals(main.getString(R.string.Premium_Family_expire_organizer_description), ((TextView) dialog.requireView().findViewById(R.id.tv_summary)).getText().toString());
        dialog.requireView().findViewById(R.id.tv_cancel).performClick();
        LoggedIn.idle();
        assertNull(ownFamily());
    }

    /** The main screen's friends tab, with the family membership the server answers for this account. */
    private TabFriendsSupportFragment openFriendsTab(String account, long familyDue, boolean active) throws Exception {
        MockWebServer server = ApiServer.get();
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
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        main = Robolectric.buildActivity(MainSupportActivity.class, next).setup().get();
        // The main screen asks the server for the memberships; its answer is kept.
        long end = System.currentTimeMillis() + 10_000;
        boolean asked = false;
        while (!(asked && JTFamilyPremiumManager.Companion.isFamilyVip() == active) && System.currentTimeMillis() < end) {
            LoggedIn.idle();
            RecordedRequest request = server.takeRequest(20, TimeUnit.MILLISECONDS);
            asked |= request != null && "/membership/getVipInfos".equals(request.getPath());
        }
        assertTrue(asked);
        HomePrimarySupportFragment home = main.getHomeFragment().getPrimaryFragment();
        home.getBottomNavigationView().findViewById(MainSupportActivity.TAB_FRIENDS).performClick();
        LoggedIn.idle();
        return (TabFriendsSupportFragment) home.getChildFragmentManager().findFragmentByTag("home_tab_" + MainSupportActivity.TAB_FRIENDS);
    }

    private static String ownFamily() {
        try (Realm realm = RealmHelper.getInstance()) {
            return ServerGroupHelpers.getOwnFamilyGroup(realm) == null ? null : ServerGroupHelpers.getOwnFamilyGroup(realm).getName();
        }
    }

    private static void tapRow(RecyclerView list, String text) {
        layout(list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            layout(list);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            TextView primary = holder == null ? null : holder.itemView.findViewById(R.id.text_primary);
            if (primary != null && text.contentEquals(primary.getText())) {
                holder.itemView.performClick();
                LoggedIn.idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
    }
}
