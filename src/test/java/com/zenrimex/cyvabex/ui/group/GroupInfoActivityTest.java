package com.zenrimex.cyvabex.ui.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerGroupHelpers;
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;
import com.zenrimex.cyvabex.dialog.EditTextDialogFragment;
import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.manager.MtcGroupManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.rx.RxMtcGroup;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.ui.infocard.GroupInfoFragment;
import com.zenrimex.cyvabex.ui.pick.JTPickUserFragment;
import com.zenrimex.cyvabex.ui.pick.PickUserAdapterItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import io.realm.Realm;

/**
 * Job 45: the group's info card shows the group; its owner renames it, adds a friend and removes a
 * member, each on the SDK stand-in and in Realm; the member list opens with the members and their count.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // texts measured as on a phone (the member list's bar)
public class GroupInfoActivityTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void renameAddAndRemoveMembers() {
        LoggedIn.as("gi-ann", "pw");
        String bob = LoggedIn.create("gi-bob", "pw");
        String cat = LoggedIn.create("gi-cat", "pw");
        try (Realm realm = RealmHelper.getInstance()) {
            realm.executeTransaction(r -> {
                ServerFriend f = new ServerFriend().withUid(cat).withNickName("cat").withRelation(13);
                f.setSortKey("cat");
                r.copyToRealmOrUpdate(f);
            });
        }
        ServerGroup group = await(MtcGroupManager.createNewGroup(RuntimeEnvironment.getApplication(), "club", null,
                Collections.singletonList(Person.create(null, bob, "bob"))));
        // The card's buttons take one tap in 500 ms (throttleFirst, on the computation scheduler as they are wired): on
        // the test's clock, which lets the more button's second tap through; what runs later keeps the real one.
        TestScheduler clock = LoggedIn.clock();
        GroupInfoActivity card = Robolectric.buildActivity(GroupInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupInfoActivity.class).putExtra("arg_person", Person.create(group)))
                .setup().get();
        LoggedIn.idle();
        RxJavaPlugins.setComputationSchedulerHandler(null);
        GroupInfoFragment info = LoggedIn.find(card.getSupportFragmentManager(), GroupInfoFragment.class);
        View root = info.requireView();
        // The card shows the group: its name, its members' count and the add-members label (a group's, not a family's).
        assertTrue(shows(root, "club"));
        assertEquals(members(card, 2), text(root, com.cyvabex.R.id.tvGroupMembers));
        assertEquals(card.getString(com.cyvabex.R.string.Add_members), text(root, com.cyvabex.R.id.tvAddMembers));
        assertEquals(View.GONE, root.findViewById(com.cyvabex.R.id.tvAddFamilyMembers).getVisibility());

        // Rename: the more menu's first entry, a new name confirmed.
        root.findViewById(com.cyvabex.R.id.ivMore).performClick();
        LoggedIn.idle();
        chooseMore(card, 0);
        EditTextDialogFragment rename = LoggedIn.find(card.getSupportFragmentManager(), EditTextDialogFragment.class);
        rename.etContent.setText("team");
        rename.lbOk.performClick();
        LoggedIn.await(() -> "team".equals(group(group.getId()).getName()));
        LoggedIn.await(() -> shows(root, "team"));

        // Add: cat picked from the friends.
        root.findViewById(com.cyvabex.R.id.tvAddMembers).performClick();
        LoggedIn.idle();
        pick(card, cat);
        LoggedIn.await(() -> group(group.getId()).getMember(cat) != null);

        assertEquals(3, group(group.getId()).getServerMembers().size());
        LoggedIn.await(() -> members(card, 3).equals(text(root, com.cyvabex.R.id.tvGroupMembers)));

        // Remove: the more menu's member deletion, bob picked among the members.
        clock.advanceTimeBy(500, TimeUnit.MILLISECONDS);
        root.findViewById(com.cyvabex.R.id.ivMore).performClick();
        LoggedIn.idle();
        chooseMore(card, 8);
        pick(card, bob);
        LoggedIn.find(card.getSupportFragmentManager(), BasicConfirmDialogFragment.class).lbConfirm.performClick();
        LoggedIn.await(() -> group(group.getId()).getMember(bob) == null);
        assertEquals(2, group(group.getId()).getServerMembers().size());

        root.findViewById(com.cyvabex.R.id.tvGroupMembers).performClick();
        LoggedIn.idle();
        Intent members = shadowOf(card).getNextStartedActivity();
        assertEquals(GroupMemberListActivity.class.getName(), members.getComponent().getClassName());
        GroupMemberListActivity list = Robolectric.buildActivity(GroupMemberListActivity.class, members).setup().get();
        LoggedIn.idle();
        RecyclerView recycler = list.findViewById(com.cyvabex.R.id.recycler_view);
        BaseQuickAdapter rows = (BaseQuickAdapter) recycler.getAdapter();
        assertEquals(2, rows.getData().size());
        // The list shows them: a row with the name of each, after the add-members header.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        StringBuilder names = new StringBuilder();
        for (int i = rows.getHeaderLayoutCount(); i < recycler.getChildCount(); i++) {
            names.append(((TextView) recycler.getChildAt(i).findViewById(com.cyvabex.R.id.tvName)).getText()).append(' ');
        }
        assertEquals("gi-ann cat ", names.toString());   // the owner has no nickname: her CyvaBex ID
        // Its bar reads the count of the members it loaded, whole (not cut off before the count).
        androidx.appcompat.widget.Toolbar bar = list.findViewById(com.cyvabex.R.id.toolbar);
        assertEquals(list.getString(com.cyvabex.R.string.title_group_member_list) + " (2)", bar.getTitle().toString());
        TextView title = null;
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof TextView && bar.getTitle().equals(((TextView) bar.getChildAt(i)).getText())) {
                title = (TextView) bar.getChildAt(i);
            }
        }
        assertEquals(0, title.getLayout().getEllipsisCount(0));
    }

    /** A group dismissed on the server meanwhile (from the owner's other device): its card drops it from Realm and closes. */
    @Test
    public void theCardOfAGroupDismissedElsewhereDropsIt() {
        LoggedIn.as("gi-dan", "pw");
        String eve = LoggedIn.create("gi-eve", "pw");
        ServerGroup group = await(MtcGroupManager.createNewGroup(RuntimeEnvironment.getApplication(), "club", null,
                Collections.singletonList(Person.create(null, eve, "eve"))));
        await(RxMtcGroup.Mtc_GroupRemove(group.getId()));
        GroupInfoActivity card = Robolectric.buildActivity(GroupInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupInfoActivity.class).putExtra("arg_person", Person.create(group)))
                .setup().get();
        LoggedIn.await(() -> group(group.getId()) == null);
        LoggedIn.await(card::isFinishing);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String members(GroupInfoActivity card, int count) {
        return card.getResources().getQuantityString(com.cyvabex.R.plurals.member_format, count, count);
    }

    // Whether a shown text view of the card reads text.
    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return view.isShown() && text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    // A copy of the kept group.
    private static ServerGroup group(String id) {
        try (Realm realm = RealmHelper.getInstance()) {
            ServerGroup g = ServerGroupHelpers.getGroupById(realm, id);
            return g == null ? null : realm.copyFromRealm(g);
        }
    }

    private static void chooseMore(GroupInfoActivity card, int itemId) {
        SingleChoiceBottomSheetDialogFragment sheet = LoggedIn.find(card.getSupportFragmentManager(), SingleChoiceBottomSheetDialogFragment.class);
        RecyclerView list = sheet.getBinding().recyclerView;
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        clickRow(list, adapter, item -> ((SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData) item).itemId == itemId);
    }

    // Ticks uid in the open picker and confirms.
    private static void pick(GroupInfoActivity card, String uid) {
        JTPickUserFragment picker = LoggedIn.find(card.getSupportFragmentManager(), JTPickUserFragment.class);
        clickRow(picker.mRecyclerView, picker.mPickUserAdapter,
                item -> ((PickUserAdapterItem) item).isDataType() && uid.equals(((PickUserAdapterItem) item).getNewPerson().getUid()));
        picker.mLoadingBtn.performClick();
        LoggedIn.idle();
    }

    private static void clickRow(RecyclerView list, BaseQuickAdapter adapter, Predicate<Object> which) {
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

    private static <T> T await(Observable<T> source) {
        TestObserver<T> result = source.test();
        LoggedIn.await(() -> result.valueCount() > 0 || result.errorCount() > 0);
        result.assertNoErrors();
        return result.values().get(0);
    }
}
