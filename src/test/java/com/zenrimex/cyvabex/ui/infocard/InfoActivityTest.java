/*
 * Robolectric tests of a friend's profile card in InfoActivity, where each menu action is checked
 * by the relation type Realm stores for the friend. befriend logs a fresh account in, adds a
 * second account as a contact and waits until Realm holds it with relation 13. Each test opens the
 * card, picks a more-menu entry with pick, confirms it with confirm, and polls friend until the
 * relation changes. confirm must follow pick, because it looks for the dialog that the entry
 * leaves among the card's child fragments.
 */
package com.zenrimex.cyvabex.ui.infocard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.R;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;
import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.friend.ServerFriendManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.settings.BlacklistActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import io.realm.Realm;

/**
 * A friend's profile card (job 23): its more menu removes the friend, or blocks them; the block list
 * (job 24) leads back to the card, which unblocks them. Each change goes through the SDK stand-in
 * before Realm keeps it.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {
    /**
     * The nanoTime suffix makes the account ids new on every run, so accounts made by earlier
     * tests in the same process do not clash.
     */
    private final String bobId = "bob" + System.nanoTime();
    /**
     * The uid that LoggedIn.create returns for bobId. Realm lookups and the card's Person go by
     * this uid, while bobId is only the display name.
     */
    private String bob;

    @Before
    public void befriend() throws Exception {
        LoggedIn.start();
        bob = LoggedIn.create(bobId, "pw");
        LoggedIn.create("amy" + bobId, "pw");
        // The card is seen from this second account, which is the one logged in.
        LoggedIn.logIn("amy" + bobId, "pw");
        ServerFriend friend = new ServerFriend();
        friend.setUid(bob);
        friend.setName(bobId);
        // The add is subscribed without being awaited. The next line polls instead, and friend
        // returns null until the row is stored.
        ServerFriendManager.addAsContact(Person.create(friend), false, "test").subscribe();
        LoggedIn.await(() -> friend(bob) != null && friend(bob).getRelationType() == 13);
    }

    @Test
    public void removeAFriend() throws Exception {
        InfoFragment card = openCard();
        pick(card, card.getString(R.string.Remove_friend));
        confirm(card);
        // Kept as a stranger (15), no longer a friend (13).
        LoggedIn.await(() -> friend(bob).getRelationType() == 15);
    }

    @Test
    public void blockAFriendThenUnblockFromTheBlockList() throws Exception {
        InfoFragment card = openCard();
        pick(card, card.getString(R.string.block_friend));
        confirm(card);
        LoggedIn.await(() -> friend(bob).getRelationType() == 16);

        // The block list (job 24) shows them; a tap opens their card, whose menu unblocks them.
        BlacklistActivity blocked = Robolectric.buildActivity(BlacklistActivity.class).setup().get();
        RecyclerView list = blocked.findViewById(R.id.recycler_view);
        // The adapter holds two items, and the friend's row is at position 1, as the name check
        // below confirms.
        LoggedIn.await(() -> list.getAdapter().getItemCount() == 2);
        // Without measure and layout, the RecyclerView has no child rows in Robolectric, and
        // findViewByPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        View row = list.getLayoutManager().findViewByPosition(1);
        assertEquals(bobId, ((TextView) row.findViewById(R.id.name_text)).getText().toString());
        row.performClick();
        // The shadow records the started intent without launching anything, so the test builds the
        // card itself from it.
        Intent next = shadowOf(blocked).getNextStartedActivity();
        // The Person travels under "arg_person", the same key that openCard() uses.
        assertEquals(bob, ((Person) next.getParcelableExtra("arg_person")).getUid());
        InfoFragment blockedCard = openCard(next);
        pick(blockedCard, blockedCard.getString(R.string.unblock_friend));
        confirm(blockedCard);
        LoggedIn.await(() -> friend(bob).getRelationType() == 15);
    }

    /**
     * Taps OK on the first BasicConfirmDialogFragment among the card's children, then idles so the
     * action's work runs. It fails if no dialog is present.
     */
    private static void confirm(InfoFragment card) {
        for (Fragment f : card.getChildFragmentManager().getFragments()) {
            if (f instanceof BasicConfirmDialogFragment) {
                f.requireView().findViewById(R.id.tv_ok).performClick();
                LoggedIn.idle();
                return;
            }
        }
        throw new AssertionError("no confirmation");
    }

    private InfoFragment openCard() {
        // The Person is built from a fresh Realm copy of the friend, so the card opens with the
        // current relation.
        return openCard(new Intent(RuntimeEnvironment.getApplication(), InfoActivity.class)
                .putExtra("arg_person", Person.create(friend(bob))));
    }

    private static InfoFragment openCard(Intent intent) {
        InfoActivity activity = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
        // Each idle lets a step finish before the lookup that follows it: first the activity adds
        // its tagged sheet, then the sheet adds the card as its first child.
        LoggedIn.idle();
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("PersonInfoBottomSheetFragment");
        LoggedIn.idle();
        return (InfoFragment) sheet.getChildFragmentManager().getFragments().get(0);
    }

    /** Opens the card's more menu and taps the entry with this text. */
    private static void pick(InfoFragment card, String entry) throws Exception {
        card.requireView().findViewById(R.id.iv_more).performClick();
        // The menu's fragment transaction is committed on the looper, so findFragmentByTag sees
        // the menu only after this idle.
        LoggedIn.idle();
        SingleChoiceBottomSheetDialogFragment menu = (SingleChoiceBottomSheetDialogFragment)
                card.getChildFragmentManager().findFragmentByTag("SingleChoiceBottomSheetDialog");
        RecyclerView list = menu.requireView().findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        // Only rows that fit in the 1920 px height become children. An entry below that height
        // would end in "no entry".
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null && entry.contentEquals(title.getText())) {
                list.getChildAt(i).performClick();
                LoggedIn.idle();
                return;
            }
        }
        throw new AssertionError("no entry " + entry);
    }

    /**
     * Returns a detached copy, so the object stays readable after try-with-resources closes the
     * Realm. It returns null when there is no row for the uid.
     */
    private static ServerFriend friend(String uid) {
        try (Realm realm = RealmHelper.getInstance()) {
            ServerFriend f = realm.where(ServerFriend.class).equalTo("uid", uid).findFirst();
            return f == null ? null : realm.copyFromRealm(f);
        }
    }
}
