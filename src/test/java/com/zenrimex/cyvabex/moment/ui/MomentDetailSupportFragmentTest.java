/*
 * Checks the moment detail page reached from a list row's "View all comments". The dispatcher
 * records every request path and answers every request with the current text of one moment. That
 * text is kept in a one-element array, so the test can swap it mid-run and a later refresh sees
 * the change. The paths recorded before the click are counted, so the test can wait for a detail
 * request sent after it.
 */
package com.zenrimex.cyvabex.moment.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.cyvabex.R;
import com.zenrimex.cyvabex.ApiServer;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.ui.home.HomePrimarySupportFragment;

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
 * Job 66, the detail page: a moment with more comments than its row shows offers "View all
 * comments", which opens the moment's page (momentDetail) with every comment; a moment hidden
 * meanwhile leaves the page showing no permission.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1080dp-h1920dp")
public class MomentDetailSupportFragmentTest {

    @Test
    public void viewAllCommentsOpensTheMomentsPage() throws Exception {
        LoggedIn.start();
        String cat = LoggedIn.create("viewAllCommentsCat", "pw");
        LoggedIn.as("viewAllCommentsOpensTheMomentsPage", "pw");
        ServerFriend friend = new ServerFriend();
        friend.setUid(cat);
        friend.setName("Cat");
        friend.setSortKey("cat");
        friend.setRelationType(13);
        RealmHelper.getInstance().executeTransaction(r -> r.insert(friend));
        long t = System.currentTimeMillis() - 60_000;
        StringBuilder comments = new StringBuilder();
        // Eleven comments with ids 1 to 11 and createTime t plus i; the row shows fewer than that,
        // which brings up "View all comments" and leaves comment 11 out of the row.
        for (int i = 1; i <= 11; i++) {
            comments.append(i > 1 ? "," : "").append("{\"commentUuid\":\"c").append(i).append("\",\"commentId\":").append(i)
                    .append(",\"commentInfo\":\"comment number ").append(i).append("\",\"createTime\":").append(t + i)
                    .append(",\"fromUser\":{\"uid\":\"").append(cat).append("\",\"nickName\":\"Cat\"}}");
        }
        // An anonymous class can capture only effectively final locals, so the moment text lives
        // in an array slot that can be reassigned.
        String[] moment = {null};
        moment[0] = String.format(MomentListSupportFragmentTest.MOMENT, cat, t, t).replace("\"commentList\":[]", "\"commentList\":[" + comments + "]");
        List<String> paths = new CopyOnWriteArrayList<>();
        ApiServer.get().setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                paths.add(request.getPath());
                // Every path, detail included, gets the same list holding the current moment.
                return new MockResponse().setBody("{\"result\":1,\"data\":{\"momentList\":[" + moment[0] + "]}}");
            }
        });
        HomePrimarySupportFragment home = MomentListSupportFragmentTest.start();
        home.getBottomNavigationView().findViewById(MainSupportActivity.TAB_MOMENTS).performClick();
        LoggedIn.idle();
        FragmentManager fm = home.requireActivity().getSupportFragmentManager();
        MomentListSupportFragment list = MomentPublishSupportFragmentTest.find(fm, MomentListSupportFragment.class);
        String viewAll = list.getString(R.string.View_all_comments);
        MomentListSupportFragmentTest.await(() -> MomentListSupportFragmentTest.shown(list.requireView(), viewAll) != null);
        assertTrue(MomentListSupportFragmentTest.shown(list.requireView(), "comment number 11") == null);
        // The number of requests made before the click; the later wait only looks at requests past
        // this index.
        int asked = paths.size();
        MomentListSupportFragmentTest.shown(list.requireView(), viewAll).performClick();
        LoggedIn.idle();

        MomentDetailSupportFragment detail = MomentPublishSupportFragmentTest.find(fm, MomentDetailSupportFragment.class);
        assertNotNull(detail);
        // The page is open, but the wait also requires a detail request made after the click.
        MomentListSupportFragmentTest.await(() -> paths.subList(asked, paths.size()).contains("/moments/v3/detail"));
        MomentListSupportFragmentTest.await(() -> MomentListSupportFragmentTest.shown(detail.requireView(), "first day at the lake") != null
                && MomentListSupportFragmentTest.shown(detail.requireView(), "comment number 11") != null);

        // Hidden on the server meanwhile: a pull leaves the page showing that it may not be seen.
        moment[0] = moment[0].replace("\"showStatus\":0", "\"showStatus\":10");
        // onRefresh is called directly, standing for the pull; the next answer carries the changed
        // showStatus.
        detail.onRefresh();
        // The hidden state shows as one error view added to errorViewContainer, with the comment
        // list set to GONE.
        MomentListSupportFragmentTest.await(() -> ((ViewGroup) detail.requireView().findViewById(R.id.errorViewContainer)).getChildCount() == 1
                && detail.requireView().findViewById(R.id.recyclerView).getVisibility() == View.GONE);
    }
}
