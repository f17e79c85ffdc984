/*
 * Drives the moments tab of the main screen through Robolectric, with one MockWebServer dispatcher
 * per test: a timeline that is stored in Realm and listed, a refused timeline that ends the
 * refresh and is asked for again on a pull, and a video moment whose tap opens a full-screen
 * player. The static helpers are shared with the other moment tests: start returns the home
 * fragment after the splash hand-off, await polls a condition while pumping the main looper, and
 * shown lays a view out at phone size before it searches the view's text. Requests are served off
 * the main thread, so the tests collect paths in concurrent lists and wait on conditions instead
 * of asserting at once.
 */
package com.zenrimex.cyvabex.moment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.cyvabex.R;

import com.zenrimex.cyvabex.ApiServer;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.moment.db.Moment;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.ui.home.HomePrimarySupportFragment;
import com.zenrimex.cyvabex.ui.splash.SplashActivity;
import com.zenrimex.cyvabex.video.JTGSYVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 64: the moments tab of the logged-in main screen asks the server for the timeline, fetches
 * the moments it does not keep yet, keeps them in Realm and lists them; a refused timeline stops
 * the spinner, and a pull asks again.
 */
@RunWith(RobolectricTestRunner.class)
public class MomentListSupportFragmentTest {

    /**
     * JSON of one text moment with id m1; format fills in the creator uid, then createTime and
     * updateTime, both %d and so longs. Other tests rewrite it by string replacement, so the exact
     * substrings "Moment.Text" and "fileList":[] must stay as they are.
     */
    static final String MOMENT = "{\"momentId\":\"m1\",\"momentUuid\":\"u1\",\"creator\":{\"uid\":\"%s\",\"nickName\":\"Bob\"},"
            + "\"createTime\":%d,\"updateTime\":%d,\"description\":\"first day at the lake\",\"momentType\":\"Moment.Text\","
            + "\"showStatus\":0,\"likeList\":[],\"fileList\":[],\"comment\":{\"moreComment\":false,\"commentList\":[]}}";

    @Test
    public void momentsTabListsTheTimeline() throws Exception {
        MockWebServer server = ApiServer.get();
        String uid = LoggedIn.as("momentsTabListsTheTimeline", "pw");
        long now = System.currentTimeMillis() - 60_000;
        String moment = String.format(MOMENT, uid, now, now);
        // The dispatcher adds to this list on MockWebServer's threads while the test reads it,
        // hence a CopyOnWriteArrayList.
        List<String> paths = new CopyOnWriteArrayList<>();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                paths.add(request.getPath());
                // Timeline and detail both answer with the same one-moment list, so whichever of
                // the two the tab calls, it gets m1; every other path gets a 404.
                if ("/moments/v3/timeline".equals(request.getPath()) || "/moments/v3/detail".equals(request.getPath())) {
                    return new MockResponse().setBody("{\"result\":1,\"data\":{\"momentList\":[" + moment + "]}}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        HomePrimarySupportFragment home = start();

        home.getBottomNavigationView().findViewById(MainSupportActivity.TAB_MOMENTS).performClick();
        LoggedIn.idle();
        assertEquals(MainSupportActivity.TAB_MOMENTS, home.getSelectedTab());
        // The tab's fragment is looked up by its tag, home_tab_ followed by the tab id, in the
        // home fragment's child manager.
        View moments = home.getChildFragmentManager().findFragmentByTag("home_tab_" + MainSupportActivity.TAB_MOMENTS).requireView();
        // Waits until m1 is stored before checking the recorded paths; the paths string is the
        // failure message if the timeline was never asked for.
        await(() -> RealmHelper.getInstance().where(Moment.class).equalTo("momentId", "m1").count() == 1);
        assertTrue(paths.toString(), paths.contains("/moments/v3/timeline"));
        await(() -> shown(moments, "first day at the lake") != null);
    }

    @Test
    public void aRefusedTimelineStopsTheSpinnerAndAPullAsksAgain() throws Exception {
        MockWebServer server = ApiServer.get();
        LoggedIn.as("aRefusedTimelineStopsTheSpinner", "pw");
        List<String> paths = new CopyOnWriteArrayList<>();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                paths.add(request.getPath());
                // Every path, timeline included, answers with result 0; the test then expects no
                // Moment in Realm and the spinner off.
                return new MockResponse().setBody("{\"result\":0,\"reason\":\"refused\"}");
            }
        });
        HomePrimarySupportFragment home = start();
        home.getBottomNavigationView().findViewById(MainSupportActivity.TAB_MOMENTS).performClick();
        LoggedIn.idle();
        MomentListSupportFragment list = MomentPublishSupportFragmentTest.find(home.requireActivity().getSupportFragmentManager(), MomentListSupportFragment.class);
        // Waiting on the recorded path as well keeps the check from passing before the request has
        // been made at all.
        await(() -> paths.contains("/moments/v3/timeline") && !list.getBinding().refreshLayout.isRefreshing());
        assertEquals(0, RealmHelper.getInstance().where(Moment.class).count());

        // Snapshot of the request count, so the wait below accepts only a request made after
        // onRefresh, and that request must be the timeline.
        int asked = paths.size();
        list.onRefresh();
        await(() -> paths.size() > asked && paths.get(paths.size() - 1).equals("/moments/v3/timeline"));
    }

    /** The logged-in start: the launcher, then the main screen it opens. */
    static HomePrimarySupportFragment start() {
        // setup() takes the splash activity through create, start and resume; its next started
        // intent must target MainSupportActivity, the logged-in route.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainSupportActivity.class.getName(), next.getComponent().getClassName());
        // The main activity is built from that exact intent, so any extras the splash put on it
        // reach it.
        MainSupportActivity main = Robolectric.buildActivity(MainSupportActivity.class, next).setup().get();
        LoggedIn.idle();
        // Fails here if no primary fragment exists once setup and the idle that follows have run.
        HomePrimarySupportFragment home = main.getHomeFragment().getPrimaryFragment();
        assertNotNull(home);
        return home;
    }

    /** Idles the main looper until done holds, up to thirty seconds (photos are compressed on a loaded machine): the requests run on Rx threads. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds, each a 100 ms sleep plus a 10 ms main-looper idle, which is about 30
        // seconds; the loop stops at the first round in which done holds.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        // Checks once more, so a timeout fails the test instead of returning quietly.
        assertTrue(done.getAsBoolean());
        ShadowLooper.idleMainLooper(); // the Realm deliveries of what the condition saw, which the lists show
    }

    static View shown(View view, String text) {
        // Measures at exactly 1080 by 1920 pixels and lays the view out there, so that views such
        // as a RecyclerView create and bind their rows before the search.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return find(view, text);
    }

    /**
     * Depth-first, in child order: returns the first TextView whose text equals text exactly and
     * that is shown, meaning it and all its ancestors are visible and attached; returns null when
     * no view matches.
     */
    private static View find(View view, String text) {
        // contentEquals compares characters with the CharSequence, so a styled (Spannable) text
        // still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Job 64 on a phone's screen: a finger on a friend's video moment in the feed opens the viewer on the video's player, filling the screen; Back returns to the feed. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aVideoMomentOpensItsPlayer() throws Exception {
        // The qualifiers give a 360 by 640 dp screen at xxhdpi, three pixels per dp, so 1080 by
        // 1920 pixels, which is the size the player is checked against below.
        LoggedIn.as("aVideoMomentOpensItsPlayer", "pw");
        // Bob is stored as a local friend with relationType 13 before the app starts; the moment's
        // creator uid is bob-uid.
        ServerFriend bob = new ServerFriend();
        bob.setUid("bob-uid");
        bob.setRelationType(13);
        RealmHelper.getInstance().executeTransaction(r -> r.insert(bob));
        long now = System.currentTimeMillis() - 60_000;
        // The shared text moment becomes a movie: its type is rewritten and it gets one 720 by
        // 1280 file at an oss url.
        String moment = String.format(MOMENT, "bob-uid", now, now).replace("Moment.Text", "Moment.Movie")
                .replace("\"fileList\":[]", "\"fileList\":[{\"fileUrl\":\"oss://aws/lake.mp4\",\"fileWidth\":720,\"fileHeight\":1280}]");
        ApiServer.get().setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Any /moments/v3/ path gets the one-moment list; every other path gets a 404.
                return request.getPath().startsWith("/moments/v3/")
                        ? new MockResponse().setBody("{\"result\":1,\"data\":{\"momentList\":[" + moment + "]}}")
                        : new MockResponse().setResponseCode(404);
            }
        });
        HomePrimarySupportFragment home = start();
        home.getBottomNavigationView().findViewById(MainSupportActivity.TAB_MOMENTS).performClick();
        LoggedIn.idle();
        MomentListSupportFragment list = MomentPublishSupportFragmentTest.find(home.requireActivity().getSupportFragmentManager(), MomentListSupportFragment.class);
        await(() -> shown(list.requireView(), "first day at the lake") != null);
        // The first view with id movieView in the list, the preview of the video moment.
        View movie = list.requireView().findViewById(R.id.movieView);
        int[] at = new int[2];
        movie.getLocationInWindow(at);
        // The centre of the preview in window coordinates: its window position plus half its size.
        float x = at[0] + movie.getWidth() / 2f, y = at[1] + movie.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A real down and up through the root view, 50 ms apart, so hit testing decides which view
        // receives the tap, as it would on a device.
        movie.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        movie.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        LoggedIn.idle();

        // The viewer is a DialogFragment in the list fragment's child manager.
        DialogFragment viewer = LoggedIn.find(list.getChildFragmentManager(), DialogFragment.class);
        View player = viewer.requireDialog().findViewById(R.id.gsyVideoView);
        assertTrue(player instanceof JTGSYVideoView);
        // The player must be shown and fill the whole 1080 by 1920 screen.
        assertTrue(player.isShown() && player.getWidth() == 1080 && player.getHeight() == 1920);

        // Back goes to the dialog itself; a second of looper time lets the dismissal run, after
        // which the list has no child fragment and the preview shows again.
        viewer.requireDialog().onBackPressed();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(list.getChildFragmentManager().getFragments().isEmpty() && movie.isShown());
    }
}
