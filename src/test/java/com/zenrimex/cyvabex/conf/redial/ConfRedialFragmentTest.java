/*
 * Joins a conference through JTCallDelegate.callConf and opens the conference activity from the
 * intent it started. It then reports the network change -2 and waits for the activity to show
 * ConfRedialFragment with its Rejoin label. With the network value back at -1, a click on the
 * redial button must bring ConfFragment back, in a conference with the same number as before. The
 * @After method reports -1 and leaves every listed conference, so even a failed run leaves no lost
 * network or open conference behind.
 */
package com.zenrimex.cyvabex.conf.redial;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import com.cyvabex.R;
import com.cyvabex.cloud.lemon.MtcCli;
import com.cyvabex.ui.JTCallDelegate;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.conf.ConfActivity;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.conference.ConfFragment;
import com.zenrimex.cyvabex.manager.ConfManager;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 62, redial/rejoin: a conference the network ended (the SDK's offline reason) turns the
 * conference screen into the redial page, whose Rejoin joins the same conference again.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfRedialFragmentTest {

    @After
    public void leave() {
        // This runs first, so a run that failed after the -2 change does not hand that network
        // value to the next test.
        MtcCli.Mtc_CliNetworkChanged(-1);
        for (ConfInfo info : new ArrayList<>(ConfManager.getInstance().confInfoList)) {
            ConfManager.getInstance().leave(info);
        }
        LoggedIn.idle();
    }

    @Test
    public void aConferenceTheNetworkEndedIsRejoined() throws Exception {
        LoggedIn.as("confRejoin", "pw");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        JTCallDelegate.callConf(RuntimeEnvironment.getApplication(), null, false, null, false, null, null);
        LoggedIn.await(() -> ConfManager.getInstance().getConf().getConferenceInfo() != null
                && ConfManager.getInstance().getConf().getConferenceInfo().getSelf() != null);
        // The number is kept so the rejoin can be checked to join this same conference again.
        String number = ConfManager.getInstance().getConf().getConferenceInfo().getConfNumber();
        ConfActivity conf = Robolectric.buildActivity(ConfActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        LoggedIn.idle();

        MtcCli.Mtc_CliNetworkChanged(-2); // the device loses its network
        LoggedIn.await(() -> conf.getCurrentFragment() instanceof ConfRedialFragment);
        assertEquals(conf.getString(R.string.Rejoin), ((TextView) conf.findViewById(R.id.tv_redial)).getText().toString());

        // The network value returns to -1 before Rejoin is tapped, so the rejoin does not run
        // while the -2 change still stands.
        MtcCli.Mtc_CliNetworkChanged(-1);
        conf.findViewById(R.id.btn_redial).performClick();
        LoggedIn.await(() -> conf.getCurrentFragment() instanceof ConfFragment
                && ConfManager.getInstance().getConf().getConferenceInfo() != null
                && ConfManager.getInstance().getConf().getConferenceInfo().getSelf() != null);
        assertEquals(number, ConfManager.getInstance().getConf().getConferenceInfo().getConfNumber());
    }
}
