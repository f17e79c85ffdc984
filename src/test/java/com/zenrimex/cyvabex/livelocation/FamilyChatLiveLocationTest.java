/*
 * Drives the family edition's live-location page on a 360×640 dp xxhdpi screen, reached from a
 * live-location card in a MessageActivity chat and from Discover. Each test logs in its own user;
 * for the chat route it grants location permissions, the location feature and an enabled GPS
 * provider on Robolectric's shadows before the chat opens. Page checks read
 * JTLiveLocationSupportFragment's sheet behaviour and rows, with helpers shared with
 * JTLiveLocationSupportFragmentTest. After each test that class's teardown closes any main screen
 * left open.
 */
package com.zenrimex.cyvabex.livelocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.R;
import com.zenrimex.cyvabex.FamilyEdition;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.im.MessageActivity;
import com.zenrimex.cyvabex.im.viewholder.JTLiveLocationMessageHolder;
import com.zenrimex.cyvabex.manager.MtcUserManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.home.HomePrimarySupportFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * In the family edition, whose chats open in MessageActivity: the live-location page opened from a chat's card
 * shows as from Discover: its sheet at its foot at its peek, which the page sizes from the window's insets, with the add
 * button and the user's own row on screen.
 */
@RunWith(FamilyEdition.class)
public class FamilyChatLiveLocationTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theCardOpensThePageWithItsSheetAtItsPeek() {
        LoggedIn.as("fll-kim", "pw");
        Person lev = Person.create(null, LoggedIn.create("fll-lev", "pw"), "Lev");
        // An outgoing LiveLocation call log to Lev puts the card into the chat before it opens, so
        // the list has one to find.
        MtcUserManager.sendImInfo(CallLog.newOutCallLog(lev, "LiveLocation", "[Live location]"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.ACTIVITY_RECOGNITION);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION, true);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLocationEnabled(true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        MessageActivity chat = Robolectric.buildActivity(MessageActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MessageActivity.class).putExtra(MessageActivity.EXTRA_PERSON, lev)).setup().get();
        RecyclerView list = chat.findViewById(R.id.recycler_view);
        View[] card = new View[1];
        // Scans the laid-out rows for the live-location holder and keeps its content view; once
        // found, card[0] is never reset, so the check stays true.
        LoggedIn.await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildViewHolder(list.getChildAt(i)) instanceof JTLiveLocationMessageHolder) {
                    card[0] = list.getChildAt(i).findViewById(R.id.content);
                }
            }
            return card[0] != null;
        });
        // The content view takes the click that opens the page; idling lets the fragment
        // transaction run before the lookup.
        card[0].performClick();
        LoggedIn.idle();
        JTLiveLocationSupportFragment page = LoggedIn.find(chat.getSupportFragmentManager(), JTLiveLocationSupportFragment.class);
        assertNotNull("live location opened", page);
        View sheet = page.requireView().findViewById(R.id.sheet_view);
        // At its peek the sheet's top is its parent's height less the peek height: with a parent
        // 1800 px high and a peek of 300 px, the top must be 1500.
        assertEquals(((View) sheet.getParent()).getHeight() - page.getListBehavior().peekHeight, sheet.getTop());
        assertTrue(page.requireView().findViewById(R.id.iv_add_friends).getGlobalVisibleRect(new Rect()));
        RecyclerView rows = page.requireView().findViewById(R.id.recycler_view);
        JTLiveLocationSupportFragmentTest.assertWholeOnScreen(rows.getChildAt(0).findViewById(R.id.tvName));
    }

    /**
     * Opened from Discover, the page shows the user's own name whole at rest; Back returns to Discover, whose
     * bottom bar takes the next tap (the page declines Back in the family edition's narrow layout: the screen's own).
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void backFromThePageOpenedFromDiscoverReturnsToDiscover() {
        LoggedIn.as("fll-max", "pw");
        JTLiveLocationSupportFragment page = JTLiveLocationSupportFragmentTest.openFromDiscover();
        RecyclerView rows = page.requireView().findViewById(R.id.recycler_view);
        JTLiveLocationSupportFragmentTest.assertWholeOnScreen(rows.getChildAt(0).findViewById(R.id.tvName));
        MainSupportActivity main = (MainSupportActivity) page.requireActivity();
        // Back goes through the activity's dispatcher, as a system Back does, so enabled callbacks
        // of the page or the screen are asked first.
        main.getOnBackPressedDispatcher().onBackPressed();
        LoggedIn.idle();
        HomePrimarySupportFragment home = main.getHomeFragment().getPrimaryFragment();
        assertTrue("Discover", home.getChildFragmentManager().findFragmentByTag("home_tab_" + MainSupportActivity.TAB_DISCOVER).requireView().isShown());
        // A finger on the bar's Chats tab opens Chats.
        Rect chats = new Rect();
        assertTrue(home.getBottomNavigationView().findViewById(MainSupportActivity.TAB_CHATS).getGlobalVisibleRect(chats));
        long now = SystemClock.uptimeMillis();
        // A down and an up at the tab's centre 50 ms apart, sent through the activity, reach
        // whatever view lies on top at that point, so Chats is selected only if nothing left of
        // the page covers the bar.
        main.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, chats.centerX(), chats.centerY(), 0));
        main.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, chats.centerX(), chats.centerY(), 0));
        LoggedIn.idle();
        assertEquals(MainSupportActivity.TAB_CHATS, home.getBottomNavigationView().getSelectedItemId());
    }

    @After
    public void leave() {
        // The shared teardown pauses, stops and destroys the main screen held in
        // JTLiveLocationSupportFragmentTest's static field and clears it; with no main screen
        // opened, as in the chat test, it does nothing.
        new JTLiveLocationSupportFragmentTest().leave();
    }
}
