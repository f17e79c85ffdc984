/*
 * Follows a like notification from start to finish. A pushed system message about a friend's like
 * of the user's own moment is fed to FcmService, stored as a MomentLog and as a like on the
 * moment, shown as a bar over the moments list, and opened through the notifications page into the
 * moment's detail. A second push, addressed to another uid, checks that only the user's own
 * messages are kept. The test relies on MomentListSupportFragmentTest for the launch, the polling
 * and the on-screen text search, and on MomentPublishSupportFragmentTest for finding fragments.
 */
package com.zenrimex.cyvabex.moment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.zenrimex.cyvabex.ApiServer;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.moment.db.Moment;
import com.zenrimex.cyvabex.moment.db.MomentLog;
import com.zenrimex.cyvabex.push.fcm.FcmService;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.ui.home.HomePrimarySupportFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 66, the notifications page: a friend's like of the user's moment arrives as the server's
 * system message (pushed; one to another account is dropped); the like is kept on the moment, the
 * moments tab shows the notifications bar over its list, whose tap opens the page that lists the like and opens the moment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1080dp-h1920dp")
public class MomentLogSupportFragmentTest {

    @Test
    public void aLikeIsNotifiedAndOpensTheMoment() throws Exception {
        LoggedIn.start();
        // cat is the uid of a second account; the user then logs in as a different account, whose
        // uid owns the moment.
        String cat = LoggedIn.create("aLikeIsNotifiedCat", "pw");
        String uid = LoggedIn.as("aLikeIsNotifiedAndOpensTheMoment", "pw");
        ServerFriend friend = new ServerFriend();
        friend.setUid(cat);
        friend.setName("Cat");
        friend.setSortKey("cat");
        friend.setRelationType(13);
        // Cat is kept as a local friend, named Cat, before the app starts; the notifications page
        // is later expected to show that name.
        RealmHelper.getInstance().executeTransaction(r -> r.insert(friend));
        long t = System.currentTimeMillis() - 60_000;
        String moment = String.format(MomentListSupportFragmentTest.MOMENT, uid, t, t);
        // Every path answers with the user's own moment m1, so the timeline and any detail fetch
        // see the same data.
        ApiServer.get().setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"result\":1,\"data\":{\"momentList\":[" + moment + "]}}");
            }
        });
        HomePrimarySupportFragment home = MomentListSupportFragmentTest.start();
        home.getBottomNavigationView().findViewById(MainSupportActivity.TAB_MOMENTS).performClick();
        LoggedIn.idle();
        FragmentManager fm = home.requireActivity().getSupportFragmentManager();
        MomentListSupportFragment list = MomentPublishSupportFragmentTest.find(fm, MomentListSupportFragment.class);
        MomentListSupportFragmentTest.await(() -> MomentListSupportFragmentTest.shown(list.requireView(), "first day at the lake") != null);

        // The server's system message (sender 0_1) of the like, as its push template carries it.
        JSONObject like = new JSONObject().put("notifyType", "Moment.Like").put("content", "1").put("MtcImImdnIdKey", "like1")
                .put("fromUser", new JSONObject().put("uid", cat).put("nickName", "Cat"))
                .put("moment", new JSONObject(moment).put("updateTime", t + 1000));
        // An FCM messaging-event intent for FcmService whose extras carry the message fields as
        // strings, with the like JSON nested as the infoKey string inside MtcImParametersKey and
        // toUid set to the logged-in user. The embedded moment's updateTime is t + 1000, later
        // than the stored moment's t.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), FcmService.class).setAction(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("MtcImSenderUidKey", "0_1").putExtra("MtcImInfoTypeKey", "Moment.Like")
                .putExtra("MtcImParametersKey", new JSONObject().put("infoKey", like.toString()).toString())
                .putExtra("MtcImInfoContentKey", "").putExtra("MtcImMsgIdKey", "11").putExtra("MtcImTimeKey", String.valueOf(t + 1000))
                .putExtra("toUid", uid).putExtra("resend", "0");
        // One addressed to another account is dropped.
        Intent other = new Intent(push).putExtra("toUid", cat).putExtra("MtcImParametersKey",
                new JSONObject().put("infoKey", like.put("MtcImImdnIdKey", "like0").toString()).toString());
        // The other intent's parameters were serialized with like0, while push's were serialized
        // when it was built, with like1; putting like1 back on the object matches it to push
        // again.
        like.put("MtcImImdnIdKey", "like1");
        // The foreign message goes in first with start id 1, then the user's with start id 2; each
        // one gets a freshly created service.
        Robolectric.buildService(FcmService.class, other).create().startCommand(0, 1);
        Robolectric.buildService(FcmService.class, push).create().startCommand(0, 2);
        // Waits for the user's like to be stored and the bar to exist; the count of exactly one
        // MomentLog that follows shows the foreign like0 was not kept.
        MomentListSupportFragmentTest.await(() -> RealmHelper.getInstance().where(MomentLog.class).equalTo("id", "like1").count() == 1
                && list.requireView().findViewById(R.id.llNotifications) != null);
        assertEquals(1, RealmHelper.getInstance().where(MomentLog.class).count());
        // The like is also added to m1's likeList, with Cat's uid first.
        assertEquals(cat, RealmHelper.getInstance().where(Moment.class).equalTo("momentId", "m1").findFirst().getLikeList().get(0).getUid());

        LoggedIn.idle();
        // The count text matches the single stored log.
        assertEquals("1 new notification", ((TextView) list.requireView().findViewById(R.id.tvMomentLogCount)).getText().toString());
        // A tap where the bar shows, over the top of the list.
        View bar = list.requireView().findViewById(R.id.llNotifications);
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        // Touches go through the activity's decor view at the bar's centre, so the tap reaches the
        // bar only if nothing drawn over the top of the list takes it first.
        View window = list.requireActivity().getWindow().getDecorView();
        float x = at[0] + bar.getWidth() / 2f, y = at[1] + bar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        LoggedIn.idle();
        // Tapping the bar adds the notifications page somewhere under the activity's fragment
        // manager; find also searches nested managers.
        MomentLogSupportFragment logs = MomentPublishSupportFragmentTest.find(fm, MomentLogSupportFragment.class);
        assertNotNull(logs);
        MomentListSupportFragmentTest.await(() -> MomentListSupportFragmentTest.shown(logs.requireView(), "Cat") != null);
        RecyclerView rows = logs.requireView().findViewById(R.id.recycler_view);
        // One row for the one like; clicking it opens the moment's detail page.
        assertEquals(1, rows.getChildCount());
        rows.getChildAt(0).performClick();
        LoggedIn.idle();
        MomentDetailSupportFragment detail = MomentPublishSupportFragmentTest.find(fm, MomentDetailSupportFragment.class);
        assertNotNull(detail);
        MomentListSupportFragmentTest.await(() -> MomentListSupportFragmentTest.shown(detail.requireView(), "first day at the lake") != null);
    }
}
