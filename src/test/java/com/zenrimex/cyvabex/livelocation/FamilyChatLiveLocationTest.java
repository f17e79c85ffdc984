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
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.R;
import com.zenrimex.cyvabex.FamilyEdition;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.im.MessageActivity;
import com.zenrimex.cyvabex.im.viewholder.JTLiveLocationMessageHolder;
import com.zenrimex.cyvabex.manager.MtcUserManager;
import com.zenrimex.cyvabex.model.Person;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Issue 85.6 in the family edition, whose chats open in MessageActivity: the live-location page opened from a chat's card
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
        LoggedIn.await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildViewHolder(list.getChildAt(i)) instanceof JTLiveLocationMessageHolder) {
                    card[0] = list.getChildAt(i).findViewById(R.id.content);
                }
            }
            return card[0] != null;
        });
        card[0].performClick();
        LoggedIn.idle();
        JTLiveLocationSupportFragment page = LoggedIn.find(chat.getSupportFragmentManager(), JTLiveLocationSupportFragment.class);
        assertNotNull("live location opened", page);
        View sheet = page.requireView().findViewById(R.id.sheet_view);
        assertEquals(((View) sheet.getParent()).getHeight() - page.getListBehavior().peekHeight, sheet.getTop());
        assertTrue(page.requireView().findViewById(R.id.iv_add_friends).getGlobalVisibleRect(new Rect()));
        RecyclerView rows = page.requireView().findViewById(R.id.recycler_view);
        assertTrue("the user's own row", rows.getChildAt(0).findViewById(R.id.tvName).getGlobalVisibleRect(new Rect()));
    }
}
