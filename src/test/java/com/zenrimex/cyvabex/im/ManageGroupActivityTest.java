/*
 * Tests a group owner's management screens with Robolectric. Each test makes a two-member group
 * through MtcGroupManager.createNewGroup, waited on by the private await, and then drives the
 * screens by clicks or taps. The first test works on ManageGroupActivity directly. The second
 * reaches the same controls through the details activity's Settings entry, checks their layout,
 * and reopens the page to see the approval kept. The third logs in as the non-owner and checks
 * that the Settings row and the Manage group menu item are absent. Realm is read back through
 * group, which returns a detached copy, and pick drives the member picker up to the confirmation
 * dialog.
 */
package com.zenrimex.cyvabex.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.zenrimex.cyvabex.ui.home.HomeKidsEditionTest.tap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.R;
import com.cyvabex.databinding.FragmentRelationGroupDetailsBinding;
import com.cyvabex.ui.MtcDelegate;
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment.JTRelationDetailsSupportActivity;
import com.zenrimex.cyvabex.ui.infocard.RelationGroupDetailsSupportFragment;
import com.zenrimex.cyvabex.ui.pick.JTPickUserFragment;
import com.zenrimex.cyvabex.ui.pick.PickUserAdapterItem;

import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerGroupHelpers;
import com.zenrimex.cyvabex.manager.MtcGroupManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import io.realm.Realm;
import unnamed.ManageGroupBinding;
import unnamed.SupportGroupManagerFragment;

/**
 * Job 46: the owner of a group turns the invitation approval on and hands the ownership to a
 * member, on the SDK stand-in, and Realm follows; on ManageGroupActivity and on the Manage group page
 * that the group's details open (SupportGroupManagerFragment), the owner's alone.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageGroupActivityTest {

    @Test
    public void approvalOnAndOwnershipHandedOn() {
        LoggedIn.as("mg-ann", "pw");
        String bob = LoggedIn.create("mg-bob", "pw");
        // createNewGroup returns an Observable. The private await polls until it emits and hands
        // back the created ServerGroup.
        ServerGroup group = await(MtcGroupManager.createNewGroup(RuntimeEnvironment.getApplication(), "club", null,
                Collections.singletonList(Person.create(null, bob, "bob"))));

        // The activity is started with the group's id under arg_group_id.
        ManageGroupActivity screen = Robolectric.buildActivity(ManageGroupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ManageGroupActivity.class).putExtra("arg_group_id", group.getId()))
                .setup().get();
        // The click only starts the change, so the wait reads the group from Realm again on each
        // poll until its permission is 0.
        screen.getBinding().scInvitationApproval.performClick();
        LoggedIn.await(() -> group(group.getId()).getPermission() == 0);

        // The transfer: bob picked from the members, the warning confirmed.
        screen.getBinding().tvTransferOwnership.performClick();
        LoggedIn.idle();
        // pick clicks bob's row and returns the confirmation dialog. Its confirm button starts the
        // transfer, after which the screen must finish itself.
        pick(screen.getSupportFragmentManager(), bob).lbConfirm.performClick();
        LoggedIn.await(screen::isFinishing);
        // The screen must finish with RESULT_OK. In Realm, bob must then hold relation type 257
        // and the signed-in user 259. The next test shows 257 is the owner's value before a
        // transfer.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // try-with-resources closes this Realm instance after the reads.
        try (Realm realm = RealmHelper.getInstance()) {
            ServerGroup kept = ServerGroupHelpers.getGroupById(realm, group.getId());
            assertEquals(257, kept.getMember(bob).getRelationType());
            assertEquals(259, kept.getSelf().getRelationType());
        }
    }

    /**
     * The owner opens the group's details > Settings, the Manage group page. Its bar, the approval
     * switch and the transfer entry, each with its word, lie whole in the window, one row under another; the
     * switch turned on by finger shows on when the page opens again; the transfer entry opens the member picker,
     * where Cancel on the confirmation keeps the roles and confirming makes the picked member owner.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theManagePageShowsItsRowsAndTheKeptApproval() {
        LoggedIn.as("mg-dan", "pw");
        String eve = LoggedIn.create("mg-eve", "pw");
        ServerGroup group = await(MtcGroupManager.createNewGroup(RuntimeEnvironment.getApplication(), "crew", null,
                Collections.singletonList(Person.create(null, eve, "eve"))));
        // The details activity gets the group, wrapped as a Person, under key_relation.
        // openManageGroup then taps its Settings entry.
        JTRelationDetailsSupportActivity details = Robolectric.buildActivity(JTRelationDetailsSupportActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JTRelationDetailsSupportActivity.class).putExtra("key_relation", Person.fromServerGroup(group)))
                .setup().get();
        ManageGroupBinding page = openManageGroup(details);
        assertEquals(details.getString(R.string.Manage_group), page.toolbar.getTitle().toString());
        assertEquals(details.getString(R.string.Invitation_approval), page.invitationApprovalSwitch.getText().toString());
        assertEquals(details.getString(R.string.group_transfer_title), page.transferOwnershipText.getText().toString());
        // above starts empty with bottom 0, so the toolbar only has to be fully visible. Each
        // later row's visible top must be at or below the previous row's visible bottom; for
        // example, a toolbar seen from 0 to 168 needs the switch to start at 168 or lower.
        Rect above = new Rect();
        for (View row : new View[]{page.toolbar, page.invitationApprovalSwitch, page.transferOwnershipText}) {
            Rect seen = new Rect();
            assertTrue(row + " whole in the window, under " + above, row.getGlobalVisibleRect(seen) && seen.width() == row.getWidth()
                    && seen.height() == row.getHeight() && seen.top >= above.bottom);
            above = seen;
        }

        // The approval is toggled and then confirmed in Realm before leaving, so the reopened page
        // must show a stored value.
        tap(page.invitationApprovalSwitch);
        LoggedIn.await(() -> group(group.getId()).getPermission() == 0);
        // After Back, page is fetched again through openManageGroup, because the old binding
        // belongs to the closed page.
        details.onBackPressed();
        LoggedIn.idle();
        page = openManageGroup(details);
        assertTrue("the approval switch on after reopening", page.invitationApprovalSwitch.isChecked());

        tap(page.transferOwnershipText);
        // Cancel must leave the signed-in user at 257, its value before any transfer. pick is
        // called again, so the picker must still be open after the cancel.
        tap(pick(details.getSupportFragmentManager(), eve).tvCancel);
        assertEquals(257, group(group.getId()).getSelf().getRelationType());
        tap(pick(details.getSupportFragmentManager(), eve).lbConfirm);
        // After confirming, the test waits until eve holds 257; the signed-in user must then hold
        // 259.
        LoggedIn.await(() -> group(group.getId()).getMember(eve).getRelationType() == 257);
        assertEquals(259, group(group.getId()).getSelf().getRelationType());
    }

    /**
     * A member who is not the owner, in the group's details, has no way to the Manage group page:
     * no Settings row, and the more menu (tapped on the bar) holds no Manage group.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aPlainMemberHasNoWayToTheManagePage() {
        LoggedIn.as("mg-fay", "pw");
        String gus = LoggedIn.create("mg-gus", "pw");
        ServerGroup group = await(MtcGroupManager.createNewGroup(RuntimeEnvironment.getApplication(), "band", null,
                Collections.singletonList(Person.create(null, gus, "gus"))));
        // The owner logs out and gus logs in on the same device. The wait polls Realm until the
        // group is stored with gus as self at 259, the value the former owner holds after a
        // transfer.
        MtcDelegate.logout();
        LoggedIn.idle();
        LoggedIn.logIn("mg-gus", "pw");
        LoggedIn.await(() -> {
            // Each poll opens and closes its own Realm. The null checks cover a group or self
            // entry that has not arrived yet.
            try (Realm realm = RealmHelper.getInstance()) {
                ServerGroup kept = ServerGroupHelpers.getGroupById(realm, group.getId());
                return kept != null && kept.getSelf() != null && kept.getSelf().getRelationType() == 259;
            }
        });
        JTRelationDetailsSupportActivity details = Robolectric.buildActivity(JTRelationDetailsSupportActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JTRelationDetailsSupportActivity.class).putExtra("key_relation", Person.fromServerGroup(group)))
                .setup().get();
        LoggedIn.idle();
        FragmentRelationGroupDetailsBinding page = LoggedIn.find(details.getSupportFragmentManager(), RelationGroupDetailsSupportFragment.class).getBinding();
        assertTrue("the page shows its rows", page.featureAction.isShown());
        assertFalse("no Settings row for a member", page.settingsEntry.isShown());

        // The toolbar's view with id 1 is tapped as the more-menu button. The popup is the
        // application shadow's latest popup window, whose content is read as a ListView of
        // MenuItem.
        tap(page.toolbar.findViewById(1));
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            items.add(((MenuItem) menu.getAdapter().getItem(i)).getTitle().toString());
        }
        // The alias item must be present, which shows the popup read is the group's menu, while
        // Manage group must be absent.
        assertTrue(items.toString(), items.contains(details.getString(R.string.My_alias_in_group)));
        assertFalse(items.toString(), items.contains(details.getString(R.string.Manage_group)));
    }

    // The details page's Settings entry, by finger: the Manage group page.
    private static ManageGroupBinding openManageGroup(JTRelationDetailsSupportActivity details) {
        // Idles first so the details fragment's pending transactions have run before it is looked
        // up and its settingsEntry tapped.
        LoggedIn.idle();
        tap(LoggedIn.find(details.getSupportFragmentManager(), RelationGroupDetailsSupportFragment.class).getBinding().settingsEntry);
        return LoggedIn.find(details.getSupportFragmentManager(), SupportGroupManagerFragment.class).getBinding();
    }

    // In the open transfer picker, uid's row picked: the confirmation.
    private static BasicConfirmDialogFragment pick(FragmentManager fm, String uid) {
        JTPickUserFragment picker = LoggedIn.find(fm, JTPickUserFragment.class);
        RecyclerView list = picker.mRecyclerView;
        // The list is measured and laid out at 480 by 1600 so its rows have view holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        for (int i = 0; i < picker.mPickUserAdapter.getItemCount(); i++) {
            PickUserAdapterItem item = (PickUserAdapterItem) picker.mPickUserAdapter.getItem(i);
            if (item != null && item.isDataType() && uid.equals(item.getNewPerson().getUid())) {
                // Adapter item i sits at list position i plus the header count; with one header, a
                // member at item 0 is clicked at position 1. Every data item whose uid matches is
                // clicked.
                list.findViewHolderForAdapterPosition(i + picker.mPickUserAdapter.getHeaderLayoutCount()).itemView.performClick();
            }
        }
        LoggedIn.idle();
        // The dialog is looked up after idling, so the click's fragment transaction has run.
        return LoggedIn.find(fm, BasicConfirmDialogFragment.class);
    }

    // A copy of the kept group.
    private static ServerGroup group(String id) {
        // The managed object is copied out before the try block closes the Realm, since a managed
        // object can't be read after its Realm closes.
        try (Realm realm = RealmHelper.getInstance()) {
            return realm.copyFromRealm(ServerGroupHelpers.getGroupById(realm, id));
        }
    }

    /**
     * Subscribes with a TestObserver and polls until a value or an error arrives. An error fails
     * the test at assertNoErrors; otherwise the first value is returned.
     */
    private static <T> T await(Observable<T> source) {
        TestObserver<T> result = source.test();
        LoggedIn.await(() -> result.valueCount() > 0 || result.errorCount() > 0);
        result.assertNoErrors();
        return result.values().get(0);
    }
}
