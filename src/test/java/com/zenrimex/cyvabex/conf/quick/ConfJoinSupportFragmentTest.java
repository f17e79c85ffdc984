/*
 * Exercises the join form reached from the home screen's new-chat picker. openForm() builds
 * SplashActivity, follows its started intent into MainSupportActivity, opens new chat from the
 * selected home tab and taps the join-meeting row; join() types a number and clicks Join. One test
 * has a host create a room over MtcConf2, takes its id from the bus and checks the conference the
 * guest joins by that id. The others check that an unknown number ends with no conference and that
 * the Join button follows whether the field holds a valid number. leave() clears every ConfInfo
 * after each test.
 */
package com.zenrimex.cyvabex.conf.quick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cyvabex.R;
import com.cyvabex.cloud.lemon.MtcConf2;
import com.zenrimex.cloud.JCConferenceInfo;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.base.TabSupportFragment;
import com.zenrimex.cyvabex.conf.ConfActivity;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.utils.ConfNumberFormatUtils;
import com.zenrimex.cyvabex.manager.ConfManager;
import com.zenrimex.cyvabex.notify.JTNotifyMtc;
import com.zenrimex.cyvabex.rx.JTRxBus;
import com.zenrimex.cyvabex.ui.home.HomePrimarySupportFragment;
import com.zenrimex.cyvabex.ui.newchat.JTNewChatFriendsSupportFragment;
import com.zenrimex.cyvabex.ui.splash.SplashActivity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import me.yokeyword.fragmentation.SupportHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Joining a conference by its number from the new-chat screen's "join meeting" row: the number
 * typed reaches the cloud SDK (its stand-in keeps the rooms), and the conference screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfJoinSupportFragmentTest {

    /**
     * Walks a copy of confInfoList so leave() can change the live list, then idles until the leave
     * work is done.
     */
    @After
    public void leave() {
        for (ConfInfo info : new ArrayList<>(ConfManager.getInstance().confInfoList)) {
            ConfManager.getInstance().leave(info);
        }
        LoggedIn.idle();
    }

    @Test
    public void joinsAConferenceByItsNumber() throws Exception {
        LoggedIn.start();
        LoggedIn.create("confJoinHost", "pw");
        String guest = LoggedIn.create("confJoinGuest", "pw");
        // The host's device starts a conference (on the SDK, as the host's app does).
        LoggedIn.logIn("confJoinHost", "pw");
        AtomicReference<String> number = new AtomicReference<>();
        // Subscribes before Mtc_Conf2Join so the notification sent during the join is caught.
        Disposable started = JTRxBus.INSTANCE.toObservable(JTNotifyMtc.class)
                .filter(n -> "MtcConf2MessageReceivedNotification".equals(n.getName()))
                .subscribe(n -> number.set(new JSONObject(n.getInfo()).getJSONObject("conference").getString("confId")));
        // A raw config with type 0, a display name and the title "Maths", which the guest later
        // reads back as info().title.
        MtcConf2.Mtc_Conf2Join(0, "", "{\"type\":0,\"partDisplayName\":\"Host\",\"title\":\"Maths\"}");
        LoggedIn.idle();
        // Disposed after idling, so later notifications cannot overwrite the captured id.
        started.dispose();

        LoggedIn.logIn("confJoinGuest", "pw");
        // The id goes through ConfNumberFormatUtils.format, so it is typed in the same form the
        // field uses for numbers.
        join(ConfNumberFormatUtils.format(number.get()));

        LoggedIn.await(() -> info() != null && info().getSelf() != null);
        assertEquals(guest, info().getSelf().getUserId());
        assertEquals(number.get(), info().getConfNumber());
        assertEquals("Maths", info().title);
        // Host plus guest make two participants.
        assertEquals(2, info().getParticipants().size());
        // The first activity started after the join must be ConfActivity.
        Intent screen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ConfActivity.class.getName(), screen.getComponent().getClassName());
    }

    @Test
    public void aNumberOfNoConferenceJoinsNone() throws Exception {
        LoggedIn.as("confJoinNone", "pw");
        // join() asserts that Join is enabled, so this formatted number passes the form's check
        // even though no room has it.
        join(ConfNumberFormatUtils.format("9999999999"));

        // The SDK finds no such conference; the screen's entry is dropped 2 s later.
        LoggedIn.await(() -> info() == null);
        // Moves the main looper's clock forward 2 s so the delayed removal runs without a real
        // wait.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        LoggedIn.await(() -> !ConfManager.getInstance().isCalling(false));
    }

    /** A fresh join form: Join is off while the number is empty or not valid (a valid one turns it on: join). */
    @Test
    public void joinIsOffUntilAValidNumberIsTyped() {
        LoggedIn.as("confJoinEmpty", "pw");
        View form = openForm().requireView();
        // With an empty field Join is off, and it stays off for "12".
        assertFalse(form.findViewById(R.id.lb_join).isEnabled());
        ((EditText) form.findViewById(R.id.et_conf_number)).setText("12");
        assertFalse(form.findViewById(R.id.lb_join).isEnabled());
    }

    /** A valid number typed and then deleted leaves the field empty: Join is off again. */
    @Test
    public void joinIsOffAgainWhenTheNumberIsDeleted() {
        LoggedIn.as("confJoinDeleted", "pw");
        View form = openForm().requireView();
        ((EditText) form.findViewById(R.id.et_conf_number)).setText(ConfNumberFormatUtils.format("9999999999"));
        // A formatted ten-digit number turns Join on.
        assertTrue(form.findViewById(R.id.lb_join).isEnabled());
        ((EditText) form.findViewById(R.id.et_conf_number)).setText("");
        assertFalse(form.findViewById(R.id.lb_join).isEnabled());
    }

    /**
     * The current conference info, which is null until a join has completed.
     */
    private static JCConferenceInfo info() {
        return ConfManager.getInstance().getConf().getConferenceInfo();
    }

    /** Joins number by the join form, as its user (ConfFragmentTest's other phone too). */
    public static void join(String number) {
        ConfJoinSupportFragment conf = openForm();
        ((EditText) conf.requireView().findViewById(R.id.et_conf_number)).setText(number);
        // Checking that Join is enabled before the click makes an invalid number fail here instead
        // of the click doing nothing.
        assertTrue(conf.requireView().findViewById(R.id.lb_join).isEnabled());
        conf.requireView().findViewById(R.id.lb_join).performClick();
        // Idles so the join request and the screen change can run.
        LoggedIn.idle();
    }

    /** The new-chat screen's "join meeting" row, tapped: the join form. */
    private static ConfJoinSupportFragment openForm() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The splash screen is built first and its started intent is used for MainSupportActivity,
        // so the main screen is reached through the splash screen's own start.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainSupportActivity main = Robolectric.buildActivity(MainSupportActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        LoggedIn.idle();
        HomePrimarySupportFragment home = main.getHomeFragment().getPrimaryFragment();
        ((TabSupportFragment) home.getChildFragmentManager().findFragmentByTag("home_tab_" + home.getSelectedTab())).openNewChat(2);
        LoggedIn.idle();
        // SupportHelper.findFragment searches the home fragment's child manager for the new-chat
        // picker.
        JTNewChatFriendsSupportFragment pick = SupportHelper.findFragment(main.getHomeFragment().getChildFragmentManager(), JTNewChatFriendsSupportFragment.class);
        pick.requireView().findViewById(R.id.textJoinConf).performClick();
        LoggedIn.idle();
        return SupportHelper.findFragment(main.getHomeFragment().getChildFragmentManager(), ConfJoinSupportFragment.class);
    }
}
