package com.zenrimex.cyvabex.livelocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.R;
import com.cyvabex.cloud.lemon.MtcBuddy;
import com.zenrimex.cyvabex.ApiServer;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.im.ChatSupportFragment;
import com.zenrimex.cyvabex.im.viewholder.JTLiveLocationMessageHolder;
import com.zenrimex.cyvabex.manager.MtcUserManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.ui.home.HomePrimarySupportFragment;
import com.zenrimex.cyvabex.ui.pick.JTPickUserFragment;
import com.zenrimex.cyvabex.ui.pick.PickUserAdapterItem;
import com.zenrimex.cyvabex.ui.splash.SplashActivity;
import com.zenrimex.cyvabex.ui.tab.discover.DiscoverItem;
import com.zenrimex.cyvabex.ui.tab.discover.TabDiscoverSupportFragment;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import io.realm.Realm;

/**
 * Job 76: Discover's live location opens the map page; its add button picks a friend and shares the
 * user's location with him on the server, sends him the live-location card and lists him.
 */
@RunWith(RobolectricTestRunner.class)
public class JTLiveLocationSupportFragmentTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void discoverOpensLiveLocationThatSharesWithAPickedFriend() throws Exception {
        LoggedIn.as("llsf-ann", "pw");
        String bob = LoggedIn.create("llsf-bob", "pw");
        try (Realm realm = RealmHelper.getInstance()) {
            realm.executeTransaction(r -> {
                ServerFriend f = new ServerFriend().withUid(bob).withNickName("Bob").withRelation(13);
                f.setSortKey("bob");
                r.copyToRealmOrUpdate(f);
            });
        }
        MockWebServer server = ApiServer.get();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().equals("/locationSharing/" + bob)
                        ? new MockResponse().setBody("{\"result\":1,\"data\":{\"successUserList\":[\"" + bob + "\"]}}")
                        : new MockResponse().setBody("{\"result\":1}");
            }
        });
        JTLiveLocationSupportFragment page = openFromDiscover();
        // At rest the sheet shows the user's own row, his name whole.
        assertWholeOnScreen(((RecyclerView) page.requireView().findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.tvName));
        page.requireView().findViewById(R.id.iv_add_friends).performClick();
        LoggedIn.idle();
        // The friends' picker: bob picked, then its button shares with him.
        JTPickUserFragment picker = LoggedIn.find(page.getChildFragmentManager(), JTPickUserFragment.class);
        assertNotNull("friends' picker", picker);
        RecyclerView list = picker.mRecyclerView;
        for (int i = 0; i < picker.mPickUserAdapter.getItemCount(); i++) {
            PickUserAdapterItem item = (PickUserAdapterItem) picker.mPickUserAdapter.getItem(i);
            if (item != null && item.isDataType() && bob.equals(item.getNewPerson().getUid())) {
                tap(list, i + picker.mPickUserAdapter.getHeaderLayoutCount());
            }
        }
        picker.mLoadingBtn.performClick();
        String share = null;
        long end = System.currentTimeMillis() + 10_000;
        while (share == null && System.currentTimeMillis() < end) {
            LoggedIn.idle();
            RecordedRequest request = server.takeRequest(50, TimeUnit.MILLISECONDS);
            if (request != null && request.getPath().startsWith("/locationSharing/")) {
                share = request.getMethod() + " " + request.getPath();
            }
        }
        assertEquals("POST /locationSharing/" + bob, share);
        // The list shows bob at once, and his chat gets the live-location card, sent.
        LoggedIn.await(() -> page.getAdapter().getData().size() == 2);
        assertEquals(bob, page.getAdapter().getData().get(1).getToUser().getUid());
        LoggedIn.await(() -> {
            CallLog card = RealmHelper.getRealm().where(CallLog.class).equalTo("uid", bob).equalTo("type", "LiveLocation").findFirst();
            return card != null && card.getMsgId() > 0;
        });
    }

    /**
     * The page lists the friends' shares that the server answers (GET /locationSharing), once the
     * friends are refreshed, which the app does when it wakes up: here when the user comes back to it.
     * (This host has no Google Play services: the page shows its map-less list, no pins.) A share is
     * stopped from its sheet.
     */
    @Test
    public void liveLocationListsTheFriendsSharesDeletesOthersAndStopsOne() throws Exception {
        String cat = LoggedIn.as("llsf-cat", "pw");
        String dan = LoggedIn.create("llsf-dan", "pw");
        String eve = LoggedIn.create("llsf-eve", "pw");
        // Dan is Cat's friend on the cloud SDK: the app's friend refresh keeps him.
        MtcBuddy.Mtc_BuddyAddRelation(0, 13, dan, "Dan", null, null);
        MockWebServer server = ApiServer.get();
        // Cat's side of the share with Dan, as the server keeps it: a PATCH sets it.
        String[] catToDan = {"start"};
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getMethod().equals("PATCH")) {
                    catToDan[0] = request.getBody().clone().readUtf8().contains("stop") ? "stop" : "start";
                }
                return request.getPath().equals("/locationSharing") && request.getMethod().equals("GET")
                        ? new MockResponse().setBody("{\"result\":1,\"data\":{\"sharingList\":[{\"fromUser\":{\"uid\":\"" + cat
                        + "\",\"shareStatus\":\"" + catToDan[0] + "\",\"ack\":true},\"toUser\":{\"uid\":\"" + dan
                        + "\",\"shareStatus\":\"start\",\"location\":{\"latitude\":1.5,\"longitude\":2.5,\"updateTime\":"
                        + System.currentTimeMillis() + "}}},{\"fromUser\":{\"uid\":\"" + cat + "\",\"shareStatus\":\"start\",\"ack\":true},"
                        + "\"toUser\":{\"uid\":\"" + eve + "\",\"shareStatus\":\"start\"}}]}}")
                        : new MockResponse().setBody("{\"result\":1}");
            }
        });
        JTLiveLocationSupportFragment page = openFromDiscover();

        // The user leaves the app (the cloud client sleeps after a while) and comes back.
        main.pause().stop();
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        main.start().resume();
        long end = System.currentTimeMillis() + 10_000;
        while ((page.getAdapter() == null || page.getAdapter().getData().size() < 2) && System.currentTimeMillis() < end) {
            LoggedIn.idle();
            Thread.sleep(20);
        }
        assertEquals(2, page.getAdapter().getData().size());
        assertEquals(dan, page.getAdapter().getData().get(1).getToUser().getUid());
        assertEquals("Dan", page.getAdapter().getData().get(1).getToUser().serverFriend.getName());
        RecyclerView rows = page.requireView().findViewById(R.id.recycler_view);
        // The sheet lies at the page's foot, its add button on screen; opened, it shows the shares.
        View sheet = page.requireView().findViewById(R.id.sheet_view);
        assertEquals(((View) sheet.getParent()).getHeight() - page.getListBehavior().peekHeight, sheet.getTop());
        assertTrue(page.requireView().findViewById(R.id.iv_add_friends).getGlobalVisibleRect(new Rect()));
        page.getListBehavior().expand();
        LoggedIn.idle();
        assertTrue(rows.getChildAt(rows.getChildCount() - 1).getGlobalVisibleRect(new Rect()));
        // The page's list shows each share (no map on this host): Dan's row with his name.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        assertEquals(2, rows.getChildCount() - page.getAdapter().getHeaderLayoutCount());
        assertEquals("Dan", ((TextView) rows.getChildAt(page.getAdapter().getHeaderLayoutCount() + 1).findViewById(R.id.tvName)).getText().toString());
        // Dan's row opens his sheet, which lies at the page's foot too, his name on screen.
        rows.getChildAt(page.getAdapter().getHeaderLayoutCount() + 1).performClick();
        LoggedIn.idle();
        View focus = page.requireView().findViewById(R.id.sheet_view_focus);
        assertEquals(((View) focus.getParent()).getHeight() - page.getFocusHelper().sheetBehavior.peekHeight, focus.getTop());
        assertTrue(focus.findViewById(R.id.tv_name_focus).getGlobalVisibleRect(new Rect()));
        // Eve is nobody's friend here: her share is not listed and is deleted on the server.
        String deleted = null;
        end = System.currentTimeMillis() + 10_000;
        while (deleted == null && System.currentTimeMillis() < end) {
            LoggedIn.idle();
            RecordedRequest request = server.takeRequest(50, TimeUnit.MILLISECONDS);
            if (request != null && request.getMethod().equals("DELETE")) {
                deleted = request.getPath();
            }
        }
        assertEquals("/locationSharing/" + eve, deleted);
        // Dan's sheet stops the share with him, once confirmed: a PATCH of its status, and the sheet offers to start it again.
        page.requireView().findViewById(R.id.fl_share_focus).performClick();
        LoggedIn.idle();
        LoggedIn.find(main.get().getSupportFragmentManager(), BasicConfirmDialogFragment.class).lbConfirm.performClick();
        String stopped = null;
        end = System.currentTimeMillis() + 10_000;
        while (stopped == null && System.currentTimeMillis() < end) {
            LoggedIn.idle();
            RecordedRequest request = server.takeRequest(50, TimeUnit.MILLISECONDS);
            if (request != null && !request.getMethod().equals("GET")) {
                stopped = request.getMethod() + " " + request.getPath() + " " + request.getBody().readUtf8();
            }
        }
        assertEquals("PATCH /locationSharing/" + dan + " {\"status\":\"stop\"}", stopped);
        LoggedIn.await(() -> ((TextView) focus.findViewById(R.id.tv_share_focus)).getText().toString()
                .equals(page.getString(R.string.Live_location_start_sharing)));
        assertEquals("the word's colour shows", 255, Color.alpha(((TextView) focus.findViewById(R.id.tv_share_focus)).getCurrentTextColor()));
        // Closed and opened again from Dan's row, the sheet still shows Dan sharing with Cat, and offers Cat to start again.
        focus.findViewById(R.id.iv_close_focus).performClick();
        LoggedIn.idle();
        page.getListBehavior().expand();
        LoggedIn.idle();
        View danRow = rows.findViewHolderForAdapterPosition(page.getAdapter().getHeaderLayoutCount() + 1).itemView;
        assertTrue(danRow.getGlobalVisibleRect(new Rect()));
        danRow.performClick();
        LoggedIn.idle();
        View reopened = page.requireView().findViewById(R.id.sheet_view_focus);
        assertEquals(page.getString(R.string.Live_location_unknown_address), ((TextView) reopened.findViewById(R.id.tv_location_focus)).getText().toString());
        assertEquals(page.getString(R.string.Live_location_start_sharing), ((TextView) reopened.findViewById(R.id.tv_share_focus)).getText().toString());
    }

    static ActivityController<MainSupportActivity> main;

    /** The user leaves and the screen closes, as at the end of a process: the next test's app starts out of view (JTApp counts
     * started screens) and no page of this one takes its events (the app's buses are static). */
    @After
    public void leave() {
        if (main != null) {
            main.pause().stop().destroy();
            main = null;
        }
    }

    /** Splash, the main screen, Discover's live-location row: the map page. */
    static JTLiveLocationSupportFragment openFromDiscover() {
        HomePrimarySupportFragment home = openMain().getHomeFragment().getPrimaryFragment();
        home.getBottomNavigationView().findViewById(MainSupportActivity.TAB_DISCOVER).performClick();
        LoggedIn.idle();
        TabDiscoverSupportFragment discover = (TabDiscoverSupportFragment) home.getChildFragmentManager()
                .findFragmentByTag("home_tab_" + MainSupportActivity.TAB_DISCOVER);
        int row = -1;
        for (int i = 0; i < discover.getAdapter().getData().size(); i++) {
            if (((DiscoverItem) discover.getAdapter().getData().get(i)).getId() == 4) {
                row = i + discover.getAdapter().getHeaderLayoutCount();
            }
        }
        tap(discover.getRecyclerView(), row);

        JTLiveLocationSupportFragment page = LoggedIn.find(main.get().getSupportFragmentManager(), JTLiveLocationSupportFragment.class);
        assertNotNull("live location opened", page);
        return page;
    }

    /** A device with location hardware, switched on and granted: then splash and the main screen. */
    private static MainSupportActivity openMain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.ACTIVITY_RECOGNITION);
        // A device with location hardware: Discover offers live location.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION, true);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLocationEnabled(true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        // The splash has finished: the system stops and destroys it.
        splash.pause().stop().destroy();
        main = Robolectric.buildActivity(MainSupportActivity.class, next).setup();
        LoggedIn.idle();
        return main.get();
    }

    /** The view lies on the window whole (the user's own name at the sheet's peek, not cut by the screen's foot). */
    static void assertWholeOnScreen(View view) {
        Rect seen = new Rect();
        assertTrue("on screen whole", view.getGlobalVisibleRect(seen) && seen.height() == view.getHeight());
    }

    private static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        LoggedIn.idle();
    }

    /**
     * In a chat (opened on the home's secondary pane, as secondaryNavToChat does), a tap on the
     * live-location card that a share sends (ShareLocationResultHandler) opens the live-location page.
     */
    @Test
    public void aTapOnAChatsLiveLocationCardOpensThePage() throws Exception {
        LoggedIn.as("llsf-gus", "pw");
        Person hal = Person.create(null, LoggedIn.create("llsf-hal", "pw"), "Hal");
        MtcUserManager.sendImInfo(CallLog.newOutCallLog(hal, "LiveLocation", "[Live location]"));
        openMain().getHomeFragment().secondaryStart(ChatSupportFragment.getNewFragment(hal));
        LoggedIn.idle();
        RecyclerView list = LoggedIn.find(main.get().getSupportFragmentManager(), ChatSupportFragment.class)
                .requireView().findViewById(R.id.recycler_view);
        View card = null;
        long end = System.currentTimeMillis() + 10_000;
        while (card == null && System.currentTimeMillis() < end) {
            LoggedIn.idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildViewHolder(list.getChildAt(i)) instanceof JTLiveLocationMessageHolder) {
                    card = list.getChildAt(i).findViewById(R.id.content);
                }
            }
        }
        assertNotNull("the card shows", card);
        assertTrue(card.getGlobalVisibleRect(new Rect()));
        card.performClick();
        LoggedIn.idle();
        assertNotNull("live location opened", LoggedIn.find(main.get().getSupportFragmentManager(), JTLiveLocationSupportFragment.class));
    }
}
