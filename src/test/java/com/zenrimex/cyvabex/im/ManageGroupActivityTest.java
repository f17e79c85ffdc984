package com.zenrimex.cyvabex.im;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;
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

import java.util.Collections;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import io.realm.Realm;

/**
 * Job 46: the owner of a group turns the invitation approval on and hands the ownership to a
 * member, on the SDK stand-in, and Realm follows.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageGroupActivityTest {

    @Test
    public void approvalOnAndOwnershipHandedOn() {
        LoggedIn.as("mg-ann", "pw");
        String bob = LoggedIn.create("mg-bob", "pw");
        ServerGroup group = await(MtcGroupManager.createNewGroup(RuntimeEnvironment.getApplication(), "club", null,
                Collections.singletonList(Person.create(null, bob, "bob"))));

        ManageGroupActivity screen = Robolectric.buildActivity(ManageGroupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ManageGroupActivity.class).putExtra("arg_group_id", group.getId()))
                .setup().get();
        screen.getBinding().scInvitationApproval.performClick();
        LoggedIn.await(() -> permission(group.getId()) == 0);

        // The transfer: bob picked from the members, the warning confirmed.
        screen.getBinding().tvTransferOwnership.performClick();
        LoggedIn.idle();
        JTPickUserFragment picker = LoggedIn.find(screen.getSupportFragmentManager(), JTPickUserFragment.class);
        RecyclerView list = picker.mRecyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        for (int i = 0; i < picker.mPickUserAdapter.getItemCount(); i++) {
            PickUserAdapterItem item = (PickUserAdapterItem) picker.mPickUserAdapter.getItem(i);
            if (item != null && item.isDataType() && bob.equals(item.getNewPerson().getUid())) {
                list.findViewHolderForAdapterPosition(i + picker.mPickUserAdapter.getHeaderLayoutCount()).itemView.performClick();
            }
        }
        LoggedIn.idle();
        LoggedIn.find(screen.getSupportFragmentManager(), BasicConfirmDialogFragment.class).lbConfirm.performClick();
        LoggedIn.await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        try (Realm realm = RealmHelper.getInstance()) {
            ServerGroup kept = ServerGroupHelpers.getGroupById(realm, group.getId());
            assertEquals(257, kept.getMember(bob).getRelationType());
            assertEquals(259, kept.getSelf().getRelationType());
        }
    }

    private static int permission(String id) {
        try (Realm realm = RealmHelper.getInstance()) {
            return ServerGroupHelpers.getGroupById(realm, id).getPermission();
        }
    }

    private static <T> T await(Observable<T> source) {
        TestObserver<T> result = source.test();
        LoggedIn.await(() -> result.valueCount() > 0 || result.errorCount() > 0);
        result.assertNoErrors();
        return result.values().get(0);
    }
}
