/*
 * Runs the create-group flow end to end. A friend is seeded into Realm, and the create menu of the
 * friends tab's groups page opens a user picker. The friend is picked, a name is typed on the
 * new-group screen and submitted, and the test then polls until a group is stored and a chat
 * fragment is open. group() reads a detached copy of the first stored group, and clickRow lays out
 * a list and clicks the first row whose item matches a predicate.
 */
package com.zenrimex.cyvabex.ui.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.im.ChatSupportFragment;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.ui.home.HomePrimarySupportFragment;
import com.zenrimex.cyvabex.ui.pick.JTPickUserFragment;
import com.zenrimex.cyvabex.ui.pick.PickUserAdapterItem;
import com.zenrimex.cyvabex.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;

/**
 * Job 44, the named group: from the friends tab's group list, its create menu picks a friend and
 * opens the new-group screen; the name given there is the group's on the SDK (stand-in) and in
 * Realm, and its chat opens.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupNewSupportFragmentTest {

    @Test
    public void aNamedGroupIsMadeFromTheGroupList() {
        LoggedIn.as("gn-ann", "pw");
        // A real account, so bob's uid is one the group can be created with.
        String bob = LoggedIn.create("gn-bob", "pw");
        // The friend is written directly to Realm so the picker can list him; try-with-resources
        // closes this Realm after the transaction commits.
        try (Realm realm = RealmHelper.getInstance()) {
            realm.executeTransaction(r -> {
                ServerFriend f = new ServerFriend().withUid(bob).withNickName("bob").withRelation(13);
                f.setSortKey("bob");
                r.copyToRealmOrUpdate(f);
            });
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainSupportActivity main = Robolectric.buildActivity(MainSupportActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        LoggedIn.idle();
        HomePrimarySupportFragment home = main.getHomeFragment().getPrimaryFragment();
        home.getBottomNavigationView().findViewById(MainSupportActivity.TAB_FRIENDS).performClick();
        LoggedIn.idle();
        home.getChildFragmentManager().findFragmentByTag("home_tab_" + MainSupportActivity.TAB_FRIENDS)
                .requireView().findViewById(com.cyvabex.R.id.tab_groups).performClick();
        LoggedIn.idle();
        GroupListSupportFragment groups = LoggedIn.find(main.getSupportFragmentManager(), GroupListSupportFragment.class);
        // The toolbar's create-group item is triggered by its id, without opening any overflow
        // menu.
        groups.getBinding().toolbar.getMenu().performIdentifierAction(com.cyvabex.R.id.createGroup, 0);
        LoggedIn.idle();

        JTPickUserFragment picker = LoggedIn.find(main.getSupportFragmentManager(), JTPickUserFragment.class);
        // Only data rows whose person carries bob's uid match, so non-data rows are never clicked.
        clickRow(picker.mRecyclerView, picker.mPickUserAdapter,
                item -> ((PickUserAdapterItem) item).isDataType() && bob.equals(((PickUserAdapterItem) item).getNewPerson().getUid()));
        // The loading button confirms the choice and moves on to the naming screen.
        picker.mLoadingBtn.performClick();
        LoggedIn.idle();

        GroupNewSupportFragment named = LoggedIn.find(main.getSupportFragmentManager(), GroupNewSupportFragment.class);
        named.getBinding().etGroupName.setText("club");
        named.getBinding().btnNext.performClick();
        // The group's storage and the chat's opening both happen after Next, so the loop waits up
        // to five seconds for both. If time runs out, group() may still be null and
        // group.getName() then throws.
        long end = System.currentTimeMillis() + 5_000;
        while ((group() == null || LoggedIn.find(main.getSupportFragmentManager(), ChatSupportFragment.class) == null)
                && System.currentTimeMillis() < end) {
            LoggedIn.idle();
        }
        ServerGroup group = group();
        assertEquals("club", group.getName());
        // Two members: the logged-in creator and bob.
        assertEquals(2, group.getServerMembers().size());
        assertNotNull(group.getMember(bob));
        assertNotNull("chat opened", LoggedIn.find(main.getSupportFragmentManager(), ChatSupportFragment.class));
    }

    /**
     * Returns the first ServerGroup in Realm, copied out with copyFromRealm so it stays readable
     * after the Realm closes, or null when none is stored.
     */
    private static ServerGroup group() {
        try (Realm realm = RealmHelper.getInstance()) {
            ServerGroup g = realm.where(ServerGroup.class).findFirst();
            return g == null ? null : realm.copyFromRealm(g);
        }
    }

    /**
     * Lays the list out 3000 pixels tall so its rows exist as view holders, then scans the
     * adapter's data in order and clicks the first match. Positions are offset by the header
     * count, so with one header, data index 2 is clicked at position 3. Throws AssertionError when
     * no item matches.
     */
    private static void clickRow(RecyclerView list, BaseQuickAdapter adapter, java.util.function.Predicate<Object> which) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 3000);
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (which.test(adapter.getData().get(i))) {
                list.findViewHolderForAdapterPosition(i + adapter.getHeaderLayoutCount()).itemView.performClick();
                LoggedIn.idle();
                return;
            }
        }
        throw new AssertionError("no such row");
    }
}
