/*
 * Runs the group list end to end under Robolectric. A logged-in user creates a two-member group
 * through MtcGroupManager, then the test goes from the launcher into the main activity, the
 * friends tab and its groups page. It checks the listed group, its details page and its members
 * page. Every UI step is followed by LoggedIn.idle() so posted work and fragment transactions
 * settle before the next lookup, and the last step waits until Realm holds the invited member as a
 * friend.
 */
package com.zenrimex.cyvabex.ui.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.manager.MtcGroupManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.ui.home.HomePrimarySupportFragment;
import com.zenrimex.cyvabex.ui.infocard.RelationGroupDetailsSupportFragment;
import com.zenrimex.cyvabex.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import io.reactivex.observers.TestObserver;
import io.realm.Realm;

/**
 * Job 45, the group list: the friends tab's groups page lists the user's group; a tap opens the
 * group's details with its name and member count, and its members page, where a member who is no friend can be added.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupListSupportFragmentTest {

    @Test
    public void aListedGroupOpensItsDetails() {
        // The group is created under this account, so she counts as one of its two members.
        LoggedIn.as("gl-ann", "pw");
        // His uid is the only one invited, and he is never stored as a friend, which is why his
        // row later offers Add.
        String bob = LoggedIn.create("gl-bob", "pw");
        // test() subscribes at once, so creation starts here; the observer records the emitted
        // group or the error for the polling loop.
        TestObserver<ServerGroup> made = MtcGroupManager.createNewGroup(RuntimeEnvironment.getApplication(), "club", null,
                Collections.singletonList(Person.create(null, bob, "bob"))).test();
        // Polls for at most five seconds, idling the main looper each round, until creation emits
        // a group or fails; without this the list could be read before the group exists.
        long end = System.currentTimeMillis() + 5_000;
        while (made.valueCount() == 0 && made.errorCount() == 0 && System.currentTimeMillis() < end) {
            LoggedIn.idle();
        }
        // A creation error fails here with its own cause; a timeout with neither value nor error
        // passes and fails later at the list size.
        made.assertNoErrors();

        // The splash's next started intent is replayed to build the main activity, as the launcher
        // would for a logged-in user.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainSupportActivity main = Robolectric.buildActivity(MainSupportActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        LoggedIn.idle();
        HomePrimarySupportFragment home = main.getHomeFragment().getPrimaryFragment();
        // The tab fragment is then found by its tag, "home_tab_" followed by the tab id.
        home.getBottomNavigationView().findViewById(MainSupportActivity.TAB_FRIENDS).performClick();
        LoggedIn.idle();
        home.getChildFragmentManager().findFragmentByTag("home_tab_" + MainSupportActivity.TAB_FRIENDS)
                .requireView().findViewById(com.cyvabex.R.id.tab_groups).performClick();
        LoggedIn.idle();
        GroupListSupportFragment groups = LoggedIn.find(main.getSupportFragmentManager(), GroupListSupportFragment.class);
        // Exactly one group is expected, since this account made only one.
        assertEquals(1, groups.adapter.getData().size());
        assertEquals("club", ((ServerGroup) groups.adapter.getData().get(0)).getName());

        // The list is measured and laid out at 480 by 1600 pixels so its view holders and child
        // positions exist.
        RecyclerView list = groups.getBinding().recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        // Child 0 is the space header, so the first group row starting at y 1 or less means the
        // header has no height.
        assertTrue("the list's space header takes no room", list.getChildAt(1).getTop() <= 1);
        // Adapter positions count header views first, so with one header the first group, "club",
        // sits at position 1.
        list.findViewHolderForAdapterPosition(groups.adapter.getHeaderLayoutCount()).itemView.performClick();
        LoggedIn.idle();
        RelationGroupDetailsSupportFragment details = LoggedIn.find(main.getSupportFragmentManager(), RelationGroupDetailsSupportFragment.class);
        assertNotNull("details opened", details);
        assertEquals("club", details.getBinding().groupNameText.getText().toString());
        // The count only has to contain the digit 2, for the creator and bob.
        assertTrue(details.getBinding().memberCountText.getText().toString().contains("2"));

        // Its members page, laid out on the full screen, shows the add-members header and a row per member.
        details.getBinding().nameAction.performClick();
        LoggedIn.idle();
        JTGroupMemberListSupportFragment members = LoggedIn.find(main.getSupportFragmentManager(), JTGroupMemberListSupportFragment.class);
        // The whole members page is laid out, not just its list, so the header and the rows get
        // real sizes.
        View page = members.requireView();
        page.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 480, 1600);
        RecyclerView rows = members.getBinding().recyclerView;
        // Row 0 is the header; the label is its first child's text.
        assertEquals(main.getString(com.cyvabex.R.string.Add_members), ((TextView) ((ViewGroup) rows.getChildAt(0)).getChildAt(0)).getText().toString());
        StringBuilder names = new StringBuilder();
        // Rows after the header give their names in order, each followed by a space.
        for (int i = 1; i < rows.getChildCount(); i++) {
            names.append(((TextView) rows.getChildAt(i).findViewById(com.cyvabex.R.id.tvName)).getText()).append(' ');
        }
        assertEquals("gl-ann bob ", names.toString());   // she has no nickname: her CyvaBex ID

        // Bob, no friend of hers, has Add beside his name: a tap adds him as a friend.
        TextView add = rows.getChildAt(2).findViewById(com.cyvabex.R.id.tvAction);
        // Row 2 is bob's; his action must be shown and have a height, not merely exist in the
        // tree.
        assertTrue(add.isShown() && add.getHeight() > 0);
        assertEquals(main.getString(com.cyvabex.R.string.Add), add.getText().toString());
        add.performClick();
        // The condition opens its own Realm on each check and closes it; it holds once bob's
        // ServerFriend exists and isFriend() is true.
        LoggedIn.await(() -> {
            try (Realm realm = RealmHelper.getInstance()) {
                ServerFriend friend = realm.where(ServerFriend.class).equalTo("uid", bob).findFirst();
                return friend != null && friend.isFriend();
            }
        });
    }
}
