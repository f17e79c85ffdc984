/*
 * Stores one of the user's own moments and another user's moment log in Realm, starts the app
 * through the splash, switches to the Discover tab, and waits until the Moments row has an unread
 * avatar whose uid matches the log's author. Every server request is answered with 404, so what
 * the row shows can only come from the local store.
 */
package com.zenrimex.cyvabex.ui.tab.discover;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.zenrimex.cyvabex.ApiServer;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.moment.db.Moment;
import com.zenrimex.cyvabex.moment.db.MomentLog;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.ui.home.HomePrimarySupportFragment;
import com.zenrimex.cyvabex.ui.splash.SplashActivity;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 64, 76: with a moment stored and a friend's new moment not yet seen, the Discover tab opens,
 * and its Moments row shows that friend's avatar. (A class of its own: TabDiscoverSupportFragmentTest's
 * remote config is read once per process, at the first start.)
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverMomentsTest {

    @Test
    public void opensWithMomentsStoredAndShowsTheNewMomentsAuthor() throws Exception {
        ApiServer.get().setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(404);
            }
        });
        // Logs in and returns the account's uid, which the stored moment is assigned to.
        String me = LoggedIn.as("disc-moments", "pw");
        Moment moment = new Moment();
        moment.setMomentUuid("u1");
        moment.setMomentId("m1");
        moment.setUid(me);
        moment.setCreateTime(System.currentTimeMillis());
        MomentLog log = new MomentLog();
        log.setId("log1");
        log.realmSet$type("Moment");
        log.setUid("bob-uid");
        log.setName("Bob");
        // Points at a different moment id than the stored one: m2 against m1.
        log.setMomentId("m2");
        log.setUpdateTime(System.currentTimeMillis());
        // Both rows are written in one transaction before the splash starts, so the app finds them
        // as soon as it opens.
        RealmHelper.getInstance().executeTransaction(r -> {
            r.insert(moment);
            r.insert(log);
        });
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The main screen is built from the intent the splash started, as in a real start.
        MainSupportActivity main = Robolectric.buildActivity(MainSupportActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        HomePrimarySupportFragment home = main.getHomeFragment().getPrimaryFragment();
        home.getBottomNavigationView().findViewById(MainSupportActivity.TAB_DISCOVER).performClick();
        LoggedIn.idle();
        TabDiscoverSupportFragment discover = (TabDiscoverSupportFragment) home.getChildFragmentManager()
                .findFragmentByTag("home_tab_" + MainSupportActivity.TAB_DISCOVER);
        DiscoverItem moments = (DiscoverItem) discover.getAdapter().getItem(discover.getAdapter().findMomentItemIndex());
        // The avatar is filled in asynchronously, so the test polls until it is set rather than
        // asserting right after the tab opens.
        LoggedIn.await(() -> moments.getUnReadAvatar() != null);
        assertEquals("bob-uid", moments.getUnReadAvatar().getUid());
    }
}
