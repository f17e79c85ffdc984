package com.zenrimex.cyvabex.call;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.cyvabex.kids.android.R;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.call.main.CallMainFragment;
import com.zenrimex.cyvabex.call.main.CallMainFragmentTest;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 53: in an answered call the doodle lies under the call's own controls (activity_call.xml), so while it
 * is open the call's buttons and minimize give way to the doodle's tools, and its exit brings them back.
 */
@RunWith(RobolectricTestRunner.class)
public class CallDoodleControlsTest {

    @Test
    public void theCallsControlsGiveWayToTheDoodleUntilItsExit() throws Exception {
        CallActivity activity = CallMainFragmentTest.answeredCall("doodlecontrols").get();
        CallMainFragment main = (CallMainFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CallMainFragment).findFirst().get();
        View minimize = activity.findViewById(R.id.minimize_button);

        main.doodleButton.performClick();
        LoggedIn.idle();
        assertFalse(main.muteButton.isShown());
        assertFalse(main.endCallButton.isShown());
        assertFalse(minimize.isShown());

        activity.doodleLayout.exitButton.performClick();
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(400)); // the controls' fades (200 ms after up to 150 ms) run out
        assertTrue(main.muteButton.isShown());
        assertTrue(main.endCallButton.isShown());
        assertTrue(minimize.isShown());
    }
}
