/*
 * Checks the likes row of a moment in the list and the likes page it opens. The first test taps
 * the row to open the page, takes back the user's own like, and then opens a friend's details from
 * the remaining row. The second gives a moment 40 likes and draws the row to find the count text.
 * Moments are served by a dispatcher that answers each request with the same moment list,
 * recording like requests when there are any. The likesRow helper returns the first list item that
 * holds a likes row.
 */
package com.zenrimex.cyvabex.moment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.R;
import com.zenrimex.cyvabex.ApiServer;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.moment.db.Moment;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.ui.home.HomePrimarySupportFragment;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 66, the likes page: a tap on a moment's likes row lists who liked it; a tap on the user's
 * own like takes it back (momentLike), and the list and its count follow; a friend's like opens
 * the friend's details.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1080dp-h1920dp")
public class MomentLikedSupportFragmentTest {

    @Test
    public void likesRowOpensTheLikesAndTakesOwnLikeBack() throws Exception {
        LoggedIn.start();
        String cat = LoggedIn.create("likesRowCat", "pw");
        String uid = LoggedIn.as("likesRowOpensTheLikes", "pw");
        ServerFriend friend = new ServerFriend();
        friend.setUid(cat);
        friend.setName("Cat");
        friend.setSortKey("cat");
        friend.setRelationType(13);
        RealmHelper.getInstance().executeTransaction(r -> r.insert(friend));
        long t = System.currentTimeMillis() - 60_000;
        // The like list has two entries: the friend's with likeEmoji "1" and the logged-in user's
        // with "2".
        String moment = String.format(MomentListSupportFragmentTest.MOMENT, cat, t, t).replace("\"likeList\":[]",
                "\"likeList\":[{\"likeEmoji\":\"1\",\"user\":{\"uid\":\"" + cat + "\",\"nickName\":\"Cat\"}},"
                        + "{\"likeEmoji\":\"2\",\"user\":{\"uid\":\"" + uid + "\",\"nickName\":\"me\"}}]");
        List<RecordedRequest> likes = new CopyOnWriteArrayList<>();
        ApiServer.get().setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if ("/moments/v3/like".equals(request.getPath())) {
                    likes.add(request);
                    return new MockResponse().setBody("{\"result\":1,\"data\":{}}");
                }
                return new MockResponse().setBody("{\"result\":1,\"data\":{\"momentList\":[" + moment + "]}}");
            }
        });
        HomePrimarySupportFragment home = MomentListSupportFragmentTest.start();
        home.getBottomNavigationView().findViewById(MainSupportActivity.TAB_MOMENTS).performClick();
        LoggedIn.idle();
        FragmentManager fm = home.requireActivity().getSupportFragmentManager();
        MomentListSupportFragment list = MomentPublishSupportFragmentTest.find(fm, MomentListSupportFragment.class);
        // Waits both for the row and for its avatars, which are added only after the row has a
        // width.
        MomentListSupportFragmentTest.await(() -> likesRow(list) != null && likesRow(list).getChildCount() > 0);
        View likesRow = likesRow(list);

        // A finger on the first avatar of the row: down, then up.
        long down = SystemClock.uptimeMillis();
        // A down and an up at (10, 10) share one down time and are 50 ms apart, a tap on the first
        // avatar near the row's corner.
        likesRow.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        likesRow.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        LoggedIn.idle();
        MomentLikedSupportFragment liked = MomentPublishSupportFragmentTest.find(fm, MomentLikedSupportFragment.class);
        assertNotNull(liked);
        String title = liked.getString(R.string.moment_liked);
        // The toolbar title is the moment_liked string followed by the number of likes in
        // parentheses, 2 here.
        assertEquals(title + " (2)", liked.getSupportToolbar().getTitle().toString());

        RecyclerView rows = liked.getBinding().recyclerView;
        assertNotNull(MomentListSupportFragmentTest.shown(liked.requireView(), "Cat"));
        View mine = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            // The user's own row is the one whose tvMessage is visible; the loop keeps the last
            // such row.
            if (rows.getChildAt(i).findViewById(R.id.tvMessage).getVisibility() == View.VISIBLE) {
                mine = rows.getChildAt(i);
            }
        }
        mine.performClick();
        LoggedIn.idle();
        // Taking the like back sends one request and the title's count drops from 2 to 1.
        MomentListSupportFragmentTest.await(() -> likes.size() == 1 && (title + " (1)").equals(liked.getSupportToolbar().getTitle().toString()));
        String body = likes.get(0).getBody().readUtf8();
        // The body names moment m1 and carries false, the like being withdrawn.
        assertTrue(body, body.contains("m1") && body.contains("false"));
        // The Realm copy of m1 must also stop being liked.
        MomentListSupportFragmentTest.await(() -> !RealmHelper.getInstance().where(Moment.class).equalTo("momentId", "m1").findFirst().isLiked());

        // A friend's like opens the friend's details.
        rows.getChildAt(0).performClick();
        LoggedIn.idle();
        assertNotNull(MomentPublishSupportFragmentTest.find(fm, JTRelationDetailsSupportFragment.class));
    }

    /** More likes than avatars fit in the row: the row draws the likes count after its last avatar. */
    @Test
    public void aFullLikesRowDrawsTheCount() throws Exception {
        LoggedIn.start();
        LoggedIn.as("fullLikesRow", "pw");
        // 40 friends' likes (a kid sees friends' likes only)
        StringBuilder likeList = new StringBuilder();
        // Forty friends fan0 to fan39, each inserted in its own transaction, and one like per
        // friend; the moment itself is authored by fan0.
        for (int i = 0; i < 40; i++) {
            ServerFriend fan = new ServerFriend();
            fan.setUid("fan" + i);
            fan.setName("Fan");
            fan.setSortKey("fan");
            fan.setRelationType(13);
            RealmHelper.getInstance().executeTransaction(r -> r.insert(fan));
            likeList.append(i == 0 ? "" : ",").append("{\"likeEmoji\":\"1\",\"user\":{\"uid\":\"fan").append(i).append("\",\"nickName\":\"Fan\"}}");
        }
        long t = System.currentTimeMillis() - 60_000;
        String moment = String.format(MomentListSupportFragmentTest.MOMENT, "fan0", t, t).replace("\"likeList\":[]", "\"likeList\":[" + likeList + "]");
        ApiServer.get().setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"result\":1,\"data\":{\"momentList\":[" + moment + "]}}");
            }
        });
        HomePrimarySupportFragment home = MomentListSupportFragmentTest.start();
        home.getBottomNavigationView().findViewById(MainSupportActivity.TAB_MOMENTS).performClick();
        LoggedIn.idle();
        MomentListSupportFragment list = MomentPublishSupportFragmentTest.find(home.requireActivity().getSupportFragmentManager(), MomentListSupportFragment.class);
        MomentListSupportFragmentTest.await(() -> likesRow(list) != null && likesRow(list).getChildCount() > 0);
        ViewGroup likesRow = likesRow(list);
        // Fewer children than likes proves that not every like got an avatar.
        assertTrue(likesRow.getChildCount() < 40);

        // The row drawn as its parent draws it.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        ((View) likesRow.getParent()).draw(canvas);
        boolean countDrawn = false;
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            // The |= keeps the flag true once any drawn text equals "40", the full like count.
            countDrawn |= "40".equals(shadowOf(canvas).getDrawnTextEvent(i).text);
        }
        assertTrue(countDrawn);
    }

    /** The likes row of the moment the list shows (its avatars are added once the row has its width). */
    private static ViewGroup likesRow(MomentListSupportFragment list) {
        // Takes the first list item that contains fblLike; null until the list has such an item.
        RecyclerView recycler = list.getBinding().recyclerView;
        for (int i = 0; i < recycler.getChildCount(); i++) {
            ViewGroup row = recycler.getChildAt(i).findViewById(R.id.fblLike);
            if (row != null) {
                return row;
            }
        }
        return null;
    }
}
