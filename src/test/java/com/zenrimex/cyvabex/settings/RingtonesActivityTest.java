/*
 * Exercises the ringtone screen as the user centre opens it. open() builds the user centre inside
 * a PlaceholderSupportActivity, finds its UserCenterNavFragment three fragment levels down and
 * clicks the Ringtones card, then builds the RingtonesActivity that the click started. Tab 0 of
 * the view pager lists call ringtones and tab 1 message ringtones; row() reaches a list row by tab
 * and adapter position. Saving through the action_save menu item writes the picks to the profile's
 * ringtoneVideo and ringtoneIM props, and the restart test checks them again, along with the
 * notification channels, after a new process.
 */
package com.zenrimex.cyvabex.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyvabex.R;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.PlaceholderSupportActivity;
import com.zenrimex.cyvabex.initializer.AppInitializer;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.ui.usercenter.UserCenterNavFragment;
import com.zenrimex.cyvabex.ui.usercenter.UserCenterNavHostSupportFragment;
import com.zenrimex.cyvabex.vip.ui.activity.JTVipPurchaseSupportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.JTNotificationChannelManager;

/**
 * The user centre's Ringtones (job 89): a call and a message ringtone picked and saved are kept in
 * the user's profile; a members' ringtone opens the purchase page and, unpaid, is not kept.
 */
@RunWith(RobolectricTestRunner.class)
public class RingtonesActivityTest {

    @Test
    public void picksForCallsAndMessagesAreKeptAndAMembersOneIsNot() {
        LoggedIn.as("ringtonePicker", "pw1234");
        RingtonesActivity ringtones = open();
        ViewPager pager = ringtones.findViewById(R.id.view_pager);

        // The second call ringtone, then the second message ringtone; Save.
        row(ringtones, 0, 1).performClick();
        // The second page's rows are bound only after the pager moves and the main looper runs;
        // only then can row() find a view holder.
        pager.setCurrentItem(1);
        LoggedIn.idle();
        row(ringtones, 1, 1).performClick();
        // The picked URIs are read from the activity before saving, so they can be compared with
        // what the profile keeps.
        String call = ringtones.callRingtone.getUri();
        String message = ringtones.messageRingtone.getUri();
        shadowOf(ringtones).clickMenuItem(R.id.action_save);
        LoggedIn.idle();
        // Saving free picks closes the screen.
        assertTrue(ringtones.isFinishing());
        assertEquals(call, JTProfileManager.getInstance().getPropOrDefault("ringtoneVideo", null));
        assertEquals(message, JTProfileManager.getInstance().getPropOrDefault("ringtoneIM", null));

        // The fifth message ringtone is the members' (flag 8).
        ringtones = open();
        pager = ringtones.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        LoggedIn.idle();
        row(ringtones, 1, 4).performClick();
        // The members' row changes the screen's selection, but not the saved value.
        assertNotEquals(message, ringtones.messageRingtone.getUri());
        shadowOf(ringtones).clickMenuItem(R.id.action_save);
        LoggedIn.idle();
        // Saving with a members' pick does not close the screen; it starts the purchase page
        // instead, and with nothing paid ringtoneIM keeps the earlier pick.
        assertFalse(ringtones.isFinishing());
        assertEquals(JTVipPurchaseSupportActivity.class.getName(),
                shadowOf(ringtones).getNextStartedActivity().getComponent().getClassName());
        assertEquals(message, JTProfileManager.getInstance().getPropOrDefault("ringtoneIM", null));
    }

    /**
     * After a restart the saved picks are still checked, and the message and call
     * channels keep their ids and the picked sounds.
     */
    @Test
    public void picksForCallsAndMessagesStayCheckedAfterARestart() throws Exception {
        LoggedIn.as("ringtoneKeeper", "pw1234");
        RingtonesActivity ringtones = open();
        row(ringtones, 0, 1).performClick();
        ((ViewPager) ringtones.findViewById(R.id.view_pager)).setCurrentItem(1);
        LoggedIn.idle();
        row(ringtones, 1, 1).performClick();
        String call = ringtones.callRingtone.getUri();
        String message = ringtones.messageRingtone.getUri();
        shadowOf(ringtones).clickMenuItem(R.id.action_save);
        LoggedIn.idle();
        // The channel ids after saving are recorded so they can be compared after the restart.
        String imChannel = JTNotificationChannelManager.getDefaultImChannelId();
        String callChannel = JTNotificationChannelManager.getDefaultCallChannelId();

        // Starts a new process state and runs the app's initializer again, as on a cold start,
        // before the screen is reopened.
        LoggedIn.newProcess();
        new AppInitializer().create(RuntimeEnvironment.getApplication());
        ringtones = open();
        ((ViewPager) ringtones.findViewById(R.id.view_pager)).setCurrentItem(1);
        LoggedIn.idle();
        // A visible ringtone_check marks a row as selected; here it is row 1 on both tabs.
        assertEquals(View.VISIBLE, row(ringtones, 0, 1).findViewById(R.id.ringtone_check).getVisibility());
        assertEquals(View.VISIBLE, row(ringtones, 1, 1).findViewById(R.id.ringtone_check).getVisibility());
        assertEquals(imChannel, JTNotificationChannelManager.getDefaultImChannelId());
        assertEquals(callChannel, JTNotificationChannelManager.getDefaultCallChannelId());
        NotificationManager manager = ringtones.getSystemService(NotificationManager.class);
        // Each default channel's sound is the URI of the pick saved for it.
        assertEquals(Uri.parse(message), manager.getNotificationChannel(imChannel).getSound());
        assertEquals(Uri.parse(call), manager.getNotificationChannel(callChannel).getSound());
    }

    /** The user centre's Ringtones card, and the screen it starts. */
    private static RingtonesActivity open() {
        // The arg_nav_class extra names the host fragment the placeholder activity loads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaceholderSupportActivity.class)
                .putExtra("arg_nav_class", UserCenterNavHostSupportFragment.class);
        PlaceholderSupportActivity host = Robolectric.buildActivity(PlaceholderSupportActivity.class, intent).setup().get();
        LoggedIn.idle();
        UserCenterNavFragment userCenter = null;
        // Searches host, child and grandchild fragments; if several match, the last one wins, and
        // if none does, userCenter stays null and the click below fails.
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                for (Fragment page : child.getChildFragmentManager().getFragments()) {
                    if (page instanceof UserCenterNavFragment) {
                        userCenter = (UserCenterNavFragment) page;
                    }
                }
            }
        }
        userCenter.getBinding().tabRingtone.performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(RingtonesActivity.class.getName(), started.getComponent().getClassName());
        RingtonesActivity ringtones = Robolectric.buildActivity(RingtonesActivity.class, started).setup().get();
        LoggedIn.idle();
        return ringtones;
    }

    /**
     * Gets the tab's RingtonesFragment from the pager's adapter, then the row's view;
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, and the
     * test then fails with a NullPointerException.
     */
    private static View row(RingtonesActivity ringtones, int tab, int position) {
        RingtonesFragment page = (RingtonesFragment) ((RingtonesActivity.RingtoneTabAdapter)
                ((ViewPager) ringtones.findViewById(R.id.view_pager)).getAdapter()).getItem(tab);
        RecyclerView list = page.mRecyclerView;
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
