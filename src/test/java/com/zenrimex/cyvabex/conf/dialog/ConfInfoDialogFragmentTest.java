/*
 * Starts a conference with the password "pw1", builds ConfActivity from the started intent, taps
 * the detail button and reads the pin and password fields of ConfInfoDialogFragment. The expected
 * pin is ConfNumberFormatUtils.format applied to the number the joined conference reports, so the
 * check follows that formatter instead of a fixed string.
 */
package com.zenrimex.cyvabex.conf.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.cyvabex.R;
import com.cyvabex.ui.JTCallDelegate;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.conf.ConfActivity;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.utils.ConfNumberFormatUtils;
import com.zenrimex.cyvabex.manager.ConfManager;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A running conference's screen: its detail button shows the conference's info (number and
 * password) as the SDK stand-in gave them.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfInfoDialogFragmentTest {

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
    public void showsTheNumberAndPassword() throws Exception {
        LoggedIn.as("confInfo", "pw");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The sixth argument is the password the dialog is expected to show exactly as given.
        JTCallDelegate.callConf(RuntimeEnvironment.getApplication(), null, false, null, false, "pw1", null);
        LoggedIn.await(() -> ConfManager.getInstance().getConf().getConferenceInfo() != null
                && ConfManager.getInstance().getConf().getConferenceInfo().getSelf() != null);
        // Read only after the wait above, once the joined conference info has its number.
        String number = ConfManager.getInstance().getConf().getConferenceInfo().getConfNumber();
        Intent screen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ConfActivity conf = Robolectric.buildActivity(ConfActivity.class, screen).setup().get();
        LoggedIn.idle();

        conf.findViewById(R.id.conf_button_detail).performClick();
        LoggedIn.idle();
        // The dialog is looked up by its class name, the tag it is shown under.
        ConfInfoDialogFragment info = (ConfInfoDialogFragment) conf.getSupportFragmentManager()
                .findFragmentByTag(ConfInfoDialogFragment.class.getName());
        assertEquals(ConfNumberFormatUtils.format(number), ((TextView) info.requireView().findViewById(R.id.tv_pin)).getText().toString());
        // The password appears unformatted, unlike the pin above.
        assertEquals("pw1", ((TextView) info.requireView().findViewById(R.id.tv_pwd)).getText().toString());
    }
}
