/*
 * Tests the chat's location tool: a point picked on the picker's map is sent as a Location message
 * whose JSON content holds its coordinates, tapping that message starts an ACTION_VIEW intent with
 * a geo URI, and backing out of the picker sends nothing. Each test declares the location system
 * feature, opens the more tools grid, and clicks the cell holding the location label. The local
 * find walks nested fragment managers to reach the picker.
 */
package com.zenrimex.cyvabex.im;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.R;
import com.google.android.gms.maps.model.LatLng;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.imlocation.JTIMLocationPickerSupportFragment;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.zenrimex.cyvabex.im.ChatSupportFragmentTest.await;
import static com.zenrimex.cyvabex.im.ChatSupportFragmentTest.openChat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 33: the more tools' location opens the picker; the point tapped on its map comes back to the
 * chat, which sends it as a location message; tapping the message opens it (this host has no Google
 * Play services, so in a map app, with the point).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatLocationTest {

    @Test
    public void sendsAPickedLocationAndOpensIt() throws Exception {
        // Robolectric's package manager reports only features set on its shadow, so location is
        // declared before the chat opens.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION, true);
        LoggedIn.as("loc-ann", "pw1");
        String bob = LoggedIn.create("loc-bob", "pw2");
        MessageActivity activity = openChat(Person.create(null, bob, "bob"));

        activity.findViewById(R.id.iv_more).performClick();
        LoggedIn.idle();
        RecyclerView more = activity.findViewById(R.id.rv_more);
        layout(more);
        ((View) ChatSupportFragmentTest.find(more, activity.getString(R.string.location)).getParent()).performClick();
        LoggedIn.idle();
        JTIMLocationPickerSupportFragment picker = (JTIMLocationPickerSupportFragment) find(activity.getSupportFragmentManager(), JTIMLocationPickerSupportFragment.class);
        assertNotNull(picker);
        // The map (the maps stand-in) reports the tap as the SDK does.
        picker.onMapClick(new LatLng(48.8584, 2.2945));
        LoggedIn.idle();

        List<CallLog> sent = RealmHelper.getRealm().where(CallLog.class).equalTo("type", "Location").findAll();
        await(() -> sent.size() == 1 && sent.get(0).getMsgId() > 0);
        JSONObject content = new JSONObject(sent.get(0).getContent());
        // The coordinates are compared with a tolerance of 1e-6.
        assertEquals(48.8584, content.getDouble("latitude"), 1e-6);
        assertEquals(2.2945, content.getDouble("longitude"), 1e-6);

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        layout(list);
        // The location's row (the chat may open with a notice above it).
        View row = list.getChildAt(list.getChildCount() - 1);
        assertTrue(list.getChildViewHolder(row) instanceof com.zenrimex.cyvabex.im.viewholder.LocationMessageHolder);
        row.findViewById(R.id.content).performClick();
        LoggedIn.idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // Each coordinate appears with six decimals, so 48.8584 becomes 48.858400, once as the geo
        // point and once as the query.
        assertEquals("geo:48.858400,2.294500?q=48.858400,2.294500", opened.getData().toString());
    }

    @Test
    public void aCancelledPickerSendsNothing() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION, true);
        LoggedIn.as("loc-cat", "pw1");
        String dan = LoggedIn.create("loc-dan", "pw2");
        MessageActivity activity = openChat(Person.create(null, dan, "dan"));
        activity.findViewById(R.id.iv_more).performClick();
        LoggedIn.idle();
        RecyclerView more = activity.findViewById(R.id.rv_more);
        layout(more);
        ((View) ChatSupportFragmentTest.find(more, activity.getString(R.string.location)).getParent()).performClick();
        LoggedIn.idle();
        // Back closes the picker without a point, so no Location row may be written.
        activity.onBackPressed();
        LoggedIn.idle();
        assertNull(RealmHelper.getRealm().where(CallLog.class).equalTo("type", "Location").findFirst());
    }

    /**
     * Depth-first search returning the first fragment of the type; it descends only into added
     * fragments, since getChildFragmentManager throws for a fragment not attached.
     */
    static Fragment find(androidx.fragment.app.FragmentManager fm, Class<?> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return f;
            Fragment inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    private static void layout(View list) {
        // Width is exact, height is at most 1920; the layout then uses the measured height so the
        // list is only as tall as its rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }
}
