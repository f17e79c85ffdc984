package com.zenrimex.cyvabex.ui.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvabex.R;
import com.cyvabex.ui.MtcDelegate;
import com.zenrimex.cyvabex.IntermediateJumpEmptyActivity;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.db.ROFriendRequest;
import com.zenrimex.cyvabex.db.ROFriendRequestInfo;
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.ui.home.HomePrimarySupportFragment;
import com.zenrimex.cyvabex.ui.infocard.JTFriendRequestDetailsFragment;
import com.zenrimex.cyvabex.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import io.reactivex.observers.TestObserver;
import io.realm.Realm;
import me.yokeyword.fragmentation.SupportHelper;
import unnamed.ProfileRequests;

/**
 * Friend requests (jobs 17 and 18): one user sends a request with its verify message through the
 * SDK stand-in; the other, logging in, receives it as a new friend request and accepts it on the
 * new friends page, so that each is the other's friend, or deletes it there.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendRequestTest {
    private final String suffix = "" + System.nanoTime();
    private String bob;
    /** The name Bob gives himself, if any. */
    private String bobName;
    private MainSupportActivity main;

    @Test
    public void aRequestSentIsReceivedAndAccepted() throws Exception {
        View row = requestOnTheNewFriendsPage();
        row.findViewById(R.id.tvAction).performClick();
        LoggedIn.await(() -> friend(bob) != null && friend(bob).getRelationType() == 13);
    }

    /** A tap on the row's name and message does not accept the request (Accept, above, does so at once). */
    @Test
    public void aTapOnTheNameAndMessageDoesNotAccept() throws Exception {
        View row = requestOnTheNewFriendsPage();
        row.findViewById(R.id.tvHeader).performClick();
        long end = System.currentTimeMillis() + 5_000;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            LoggedIn.idle();
        }
        assertFalse(friend(bob) != null && friend(bob).getRelationType() == 13);
    }

    /** A sender who named himself: his request's row reads his name (one with none reads as his ID, above). */
    @Test
    public void aRequestReadsItsSendersName() throws Exception {
        bobName = "Tomas Vale";
        View row = requestOnTheNewFriendsPage();
        assertEquals("Tomas Vale", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
    }

    /** A long press on the request offers Delete, which drops it. */
    @Test
    public void aRequestReceivedIsDeleted() throws Exception {
        delete(requestOnTheNewFriendsPage());
        LoggedIn.await(() -> request(bob) == null);
    }

    /** A sender who sent two requests: a tap on his row opens his request's details, with both messages. */
    @Test
    public void theRowOfASenderOfTwoRequestsOpensBoth() throws Exception {
        bobSends("hi, I am bob", "bob again");
        LoggedIn.await(() -> infos(bob) == 2);
        newFriendsRow().performClick();
        LoggedIn.idle();
        JTFriendRequestDetailsFragment details = LoggedIn.find(main.getSupportFragmentManager(), JTFriendRequestDetailsFragment.class);
        RecyclerView list = details.requireView().findViewById(R.id.recyclerView);
        assertEquals(2, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
    }

    /** Delete drops the request of a sender who sent two, with both messages. */
    @Test
    public void aSenderOfTwoRequestsIsDeleted() throws Exception {
        bobSends("hi, I am bob", "bob again");
        LoggedIn.await(() -> infos(bob) == 2);
        delete(newFriendsRow());
        LoggedIn.await(() -> request(bob) == null && infos(bob) == 0);
    }

    /**
     * Ansel's request posts Amy a notice titled with his name and reading his message; a tap on it
     * opens the new friends page with his request, and accepting it there takes the notice away.
     */
    @Test
    public void aRequestPostsANoticeThatOpensItAndGoesOnAccept() throws Exception {
        bobName = "Ansel Roy";
        bobSends("hi, I am Ansel");
        LoggedIn.await(() -> notice() != null);
        assertEquals("hi, I am Ansel", notice().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The app is running; a finger on the notice.
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        notice().contentIntent.send();
        IntermediateJumpEmptyActivity jump = Robolectric.buildActivity(IntermediateJumpEmptyActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        main = Robolectric.buildActivity(MainSupportActivity.class, shadowOf(jump).getNextStartedActivity()).setup().get();
        LoggedIn.idle();
        View row = rowOf(SupportHelper.findFragment(main.getHomeFragment().getChildFragmentManager(), NewFriendsSupportFragment.class));
        assertEquals("Ansel Roy", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        row.findViewById(R.id.tvAction).performClick();
        LoggedIn.await(() -> notice() == null);
    }

    /** Amy's notice titled with Bob's name, or null. */
    private Notification notice() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications().stream()
                .filter(n -> bobName.contentEquals(n.extras.getCharSequence(Notification.EXTRA_TITLE, ""))).findFirst().orElse(null);
    }

    /** A long press on the row, then Delete in the menu it opens. */
    private static void delete(View row) {
        long now = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        row.performLongClick();
        LoggedIn.idle();
        ListView options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popupList);
        assertEquals(row.getContext().getString(R.string.Delete), options.getAdapter().getItem(0));
        options.performItemClick(null, 0, 0);
    }

    /**
     * Bob sends Amy a request with its verify message; Amy, logging in, receives it and opens the
     * new friends page from the main screen's friends tab: its row.
     */
    private View requestOnTheNewFriendsPage() throws Exception {
        bobSends("hi, I am bob");
        LoggedIn.await(() -> request(bob) != null && request(bob).getLastInfo() != null);
        assertEquals("hi, I am bob", request(bob).getLastInfo().getMessage());
        assertEquals(bobName != null ? bobName : "bob" + suffix, request(bob).getServerFriend().getName());
        return newFriendsRow();
    }

    /** Amy opens the new friends page from the main screen's friends tab: the first request's row. */
    private View newFriendsRow() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        main = Robolectric.buildActivity(MainSupportActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        LoggedIn.idle();
        HomePrimarySupportFragment home = main.getHomeFragment().getPrimaryFragment();
        home.getBottomNavigationView().findViewById(MainSupportActivity.TAB_FRIENDS).performClick();
        LoggedIn.idle();
        View friends = home.getChildFragmentManager().findFragmentByTag("home_tab_" + MainSupportActivity.TAB_FRIENDS).requireView();
        friends.findViewById(R.id.tab_new_friends).performClick();
        LoggedIn.idle();
        return rowOf(SupportHelper.findFragment(main.getHomeFragment().getChildFragmentManager(), NewFriendsSupportFragment.class));
    }

    /** The first request's row on the new friends page, laid out at phone size. */
    private static View rowOf(NewFriendsSupportFragment newFriends) {
        RecyclerView list = newFriends.requireView().findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.getLayoutManager().findViewByPosition(0);
    }

    /**
     * A second request to the same user, sent while the first still waits for an answer, arrives
     * too: each is stored under a message id of its own, and the newer one is the request shown.
     */
    @Test
    public void aSecondRequestWhileTheFirstWaitsArrives() throws Exception {
        bobSends("hi, I am bob", "bob again");
        LoggedIn.await(() -> infos(bob) == 2);
        assertEquals("bob again", request(bob).getLastInfo().getMessage());
    }

    /**
     * Bob sends Amy requests with these verify messages from the send page, then Amy logs in (and
     * receives them).
     */
    private void bobSends(String... messages) throws Exception {
        LoggedIn.start();
        String amy = LoggedIn.create("amy" + suffix, "pw");
        bob = LoggedIn.create("bob" + suffix, "pw");
        LoggedIn.logIn("bob" + suffix, "pw");
        if (bobName != null) {
            TestObserver<?> named = ProfileRequests.updateProfile("Basic.NickName", bobName).test();
            LoggedIn.await(() -> named.valueCount() > 0);
        }

        ServerFriend to = new ServerFriend();
        to.setUid(amy);
        to.setName("amy" + suffix);
        for (String message : messages) {
            SendFriendRequestActivity send = Robolectric.buildActivity(SendFriendRequestActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), SendFriendRequestActivity.class)
                            .putExtra("arg_person", Person.create(to))).setup().get();
            ((EditText) send.findViewById(R.id.verifyInfoEdit)).setText(message);
            send.findViewById(R.id.loadingButton).performClick();
            LoggedIn.await(send::isFinishing);
            assertEquals(send.getString(R.string.has_bean_sent), ShadowToast.getTextOfLatestToast());
        }

        // Bob logs out before Amy logs in, as the app switches users (it clears the logged uid,
        // which the received request is checked against).
        MtcDelegate.logout();
        LoggedIn.await(() -> MMKVUtils.getLoginUid().isEmpty());
        LoggedIn.logIn("amy" + suffix, "pw");
    }

    /** A request to a uid of nobody is refused: the page says it could not be sent and stays. */
    @Test
    public void aRequestToNobodyIsRefused() throws Exception {
        LoggedIn.as("bob" + suffix, "pw");
        ServerFriend nobody = new ServerFriend();
        nobody.setUid("9999_424242");
        SendFriendRequestActivity send = Robolectric.buildActivity(SendFriendRequestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SendFriendRequestActivity.class)
                        .putExtra("arg_person", Person.create(nobody))).setup().get();
        send.findViewById(R.id.loadingButton).performClick();
        LoggedIn.await(() -> send.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BasicConfirmDialogFragment));
        BasicConfirmDialogFragment alert = (BasicConfirmDialogFragment) send.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BasicConfirmDialogFragment).findFirst().get();
        assertEquals(send.getString(R.string.Unable_to_send_friend_request),
                ((TextView) alert.requireView().findViewById(R.id.tv_title)).getText().toString());
        assertFalse(send.isFinishing());
    }

    private static ServerFriend friend(String uid) {
        try (Realm realm = RealmHelper.getInstance()) {
            ServerFriend f = realm.where(ServerFriend.class).equalTo("uid", uid).findFirst();
            return f == null ? null : realm.copyFromRealm(f);
        }
    }

    private static long infos(String uid) {
        try (Realm realm = RealmHelper.getInstance()) {
            return realm.where(ROFriendRequestInfo.class).equalTo("uid", uid).count();
        }
    }

    private static ROFriendRequest request(String uid) {
        try (Realm realm = RealmHelper.getInstance()) {
            ROFriendRequest r = realm.where(ROFriendRequest.class).equalTo("uid", uid).findFirst();
            return r == null ? null : realm.copyFromRealm(r);
        }
    }
}
