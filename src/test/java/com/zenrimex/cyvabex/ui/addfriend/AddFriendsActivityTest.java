package com.zenrimex.cyvabex.ui.addfriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyvabex.R;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.rx.RxMtcUe;
import com.zenrimex.cyvabex.snsshare.SnsShareContentConfig;
import com.zenrimex.cyvabex.ui.search.SearchFriendsActivity;
import com.zenrimex.cyvabex.ui.search.SearchFriendsSupportFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import java.time.Duration;

import io.reactivex.observers.TestObserver;
import io.realm.Realm;

/**
 * The add-friends page (job 16): its search finds a user by CyvaBex ID or phone on the SDK stand-in and adds
 * them; an ID of nobody offers an invite through the share sheet (job 25).
 */
@RunWith(RobolectricTestRunner.class)
public class AddFriendsActivityTest {
    /** The SDK stand-in keeps its accounts for the whole run: each test's are its own. */
    private final String bobId = "bob" + System.nanoTime();
    private String bob;

    @Before
    public void logIn() {
        LoggedIn.start();
        bob = LoggedIn.create(bobId, "pw");
        LoggedIn.create("amy" + bobId, "pw");
        LoggedIn.logIn("amy" + bobId, "pw");
    }

    /** Bob named himself on his account page (which keeps the name in his profile): Amy, a stranger to him, reads it in her result. */
    @Test
    public void findAUserByIdAndAddThem() throws Exception {
        LoggedIn.logIn(bobId, "pw");
        JTProfileManager.getInstance().put("Tomas Vale", "Basic.NickName");
        // the profile sends its changes a second after the last one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LoggedIn.await(() -> nameOnTheServer().contains("Tomas Vale"));
        LoggedIn.logIn("amy" + bobId, "pw");
        SearchFriendsSupportFragment search = openSearch();
        search(bobId, search);
        LoggedIn.await(() -> search.resultAdapter.getData().size() == 1);
        assertEquals(bob, ((ServerFriend) search.resultAdapter.getData().get(0)).getUid());

        View row = search.getBinding().rvSearchResult.getLayoutManager().findViewByPosition(0);
        assertEquals("Tomas Vale", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        row.findViewById(R.id.tvAction).performClick();
        // A contact (13) from the stranger (15) the search kept.
        LoggedIn.await(() -> friend(bob).getRelationType() == 13);
    }

    /** Digits search a phone number: the user of that number is found; with no name given, it reads as its number. */
    @Test
    public void findAUserByPhone() throws Exception {
        String carol = FindContactsActivityTest.createPhoneAccount("+12025550142");
        SearchFriendsSupportFragment search = openSearch();
        search("+1 202 555 0142", search);
        LoggedIn.await(() -> search.resultAdapter.getData().size() == 1);
        assertEquals(carol, ((ServerFriend) search.resultAdapter.getData().get(0)).getUid());
        View row = search.getBinding().rvSearchResult.getLayoutManager().findViewByPosition(0);
        assertEquals("+12025550142", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
    }

    /** An ID that nobody has: the result says so and offers the invite, which opens the share sheet (job 25). */
    @Test
    public void anIdOfNobodyOffersAnInvite() throws Exception {
        SearchFriendsSupportFragment search = openSearch();
        search("nobody", search);
        LoggedIn.await(() -> search.resultAdapter.getEmptyView() != null);
        View invite = search.resultAdapter.getEmptyView().findViewById(R.id.vInvite);
        assertTrue(((TextView) invite).getText().toString().startsWith(search.getString(R.string.User_not_found)));

        invite.performClick();
        LoggedIn.await(() -> shadowOf(search.requireActivity()).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(search.requireActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(SnsShareContentConfig.getInviteUrl()));
    }

    /** Facebook friends (job 20): without a Facebook token the page asks for the sign-in, which the stand-in refuses. */
    @Test
    public void facebookFriendsWithTheSignInRefused() throws Exception {
        AddFriendsActivity add = Robolectric.buildActivity(AddFriendsActivity.class,
                AddFriendsActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), "friendsTab")).setup().get();
        add.findViewById(R.id.facebookButton).performClick();
        Intent next = shadowOf(add).getNextStartedActivity();
        assertEquals(FindFacebookFriendsActivity.class.getName(), next.getComponent().getClassName());
        FindFacebookFriendsActivity facebook = Robolectric.buildActivity(FindFacebookFriendsActivity.class, next).setup().get();
        LoggedIn.await(facebook::isFinishing);
        assertEquals(facebook.getString(R.string.load_error_format, facebook.getString(R.string.facebook_friends_title)),
                ShadowToast.getTextOfLatestToast());
    }

    private SearchFriendsSupportFragment openSearch() {
        AddFriendsActivity add = Robolectric.buildActivity(AddFriendsActivity.class,
                AddFriendsActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), "friendsTab")).setup().get();
        add.findViewById(R.id.searchButton).performClick();
        Intent next = shadowOf(add).getNextStartedActivity();
        assertEquals(SearchFriendsActivity.class.getName(), next.getComponent().getClassName());
        SearchFriendsActivity activity = Robolectric.buildActivity(SearchFriendsActivity.class, next).setup().get();
        LoggedIn.idle();
        return (SearchFriendsSupportFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    private static void search(String query, SearchFriendsSupportFragment search) {
        search.getBinding().etSearch.setText(query);
        search.getBinding().llSearchAction.performClick();
    }

    /** The properties the server holds for the logged-in user's name. */
    private static String nameOnTheServer() {
        TestObserver<String> props = RxMtcUe.Mtc_UeGetProperties("[\"Basic.NickName\"]").test();
        LoggedIn.await(() -> props.valueCount() > 0);
        return props.values().get(0);
    }

    private static ServerFriend friend(String uid) {
        try (Realm realm = RealmHelper.getInstance()) {
            ServerFriend f = realm.where(ServerFriend.class).equalTo("uid", uid).findFirst();
            return f == null ? null : realm.copyFromRealm(f);
        }
    }

    /** The search and the add run on Rx schedulers (the tap's debounce, the SDK's replies): waits up to 5 s. */}
