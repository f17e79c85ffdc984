/*
 * Drives one instant conference through the UI. From the selected home tab it opens the new-chat
 * picker, taps its new-conference row, types a password and taps Start. It then checks the
 * conference manager's current conference for its number, filtered password and own user id, and
 * checks that the conference screen comes up with ConfFragment. The @After method leaves every
 * conference the manager still lists, so the next test starts with none open.
 */
package com.zenrimex.cyvabex.conf.quick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.cyvabex.R;
import com.zenrimex.cloud.JCConferenceInfo;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.base.TabSupportFragment;
import com.zenrimex.cyvabex.conf.ConfActivity;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.conference.ConfFragment;
import com.zenrimex.cyvabex.manager.ConfManager;
import com.zenrimex.cyvabex.ui.home.HomePrimarySupportFragment;
import com.zenrimex.cyvabex.ui.newchat.JTNewChatFriendsSupportFragment;
import com.zenrimex.cyvabex.ui.splash.SplashActivity;

import java.util.ArrayList;

import me.yokeyword.fragmentation.SupportHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Conferences started from the new-chat screen's "new meeting" row: the meeting screen's Start
 * starts one on the cloud SDK (its stand-in keeps the room) and opens the conference screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfNewSupportFragmentTest {

    @After
    public void leave() {
        // The loop runs over a copy, so it does not depend on leave() keeping confInfoList
        // unchanged.
        for (ConfInfo info : new ArrayList<>(ConfManager.getInstance().confInfoList)) {
            ConfManager.getInstance().leave(info);
        }
        LoggedIn.idle();
    }

    @Test
    public void startsAnInstantConference() throws Exception {
        String me = LoggedIn.as("confNew", "pw");
        // RECORD_AUDIO is granted on the Robolectric application before any tap, so the Start flow
        // runs with the permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainSupportActivity main = main();
        HomePrimarySupportFragment home = main.getHomeFragment().getPrimaryFragment();
        ((TabSupportFragment) home.getChildFragmentManager().findFragmentByTag("home_tab_" + home.getSelectedTab())).openNewChat(2);
        LoggedIn.idle();
        JTNewChatFriendsSupportFragment pick = SupportHelper.findFragment(main.getHomeFragment().getChildFragmentManager(), JTNewChatFriendsSupportFragment.class);
        pick.requireView().findViewById(R.id.textNewConf).performClick();
        LoggedIn.idle();
        ConfNewSupportFragment conf = SupportHelper.findFragment(main.getHomeFragment().getChildFragmentManager(), ConfNewSupportFragment.class);
        ((EditText) conf.requireView().findViewById(R.id.et_password)).setText("a b!1");
        // The password typed just above is "a b!1", and the assertion below expects "ab1": the
        // space and the "!" must be dropped before the conference starts.
        conf.requireView().findViewById(R.id.tv_start).performClick();
        LoggedIn.idle();

        // The info is read only once both it and its own participant are set, because the start
        // completes after the click and getSelf() is used below.
        LoggedIn.await(() -> ConfManager.getInstance().getConf().getConferenceInfo() != null
                && ConfManager.getInstance().getConf().getConferenceInfo().getSelf() != null);
        JCConferenceInfo info = ConfManager.getInstance().getConf().getConferenceInfo();
        assertEquals(10, info.getConfNumber().length());
        assertEquals("ab1", info.password);
        assertEquals(me, info.getSelf().getUserId());
        // Robolectric records started activities instead of launching them, so the intent the app
        // fired is taken here and built into ConfActivity by hand.
        Intent screen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(screen);
        assertEquals(ConfActivity.class.getName(), screen.getComponent().getClassName());
        ConfActivity session = Robolectric.buildActivity(ConfActivity.class, screen).setup().get();
        LoggedIn.idle();
        assertTrue(session.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ConfFragment));
    }

    /**
     * Builds the splash activity, then builds the main activity from the intent that splash
     * started.
     */
    private static MainSupportActivity main() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainSupportActivity main = Robolectric.buildActivity(MainSupportActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        LoggedIn.idle();
        return main;
    }
}
