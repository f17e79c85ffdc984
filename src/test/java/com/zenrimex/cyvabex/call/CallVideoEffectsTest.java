/*
 * Opens the video effects sheet from an answered call's controls and turns background blur on. The
 * check covers three places the setting must show: the profile's local props, the selected state
 * of the effects button, and the switch itself.
 */
package com.zenrimex.cyvabex.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.cyvabex.R;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.call.main.CallMainFragment;
import com.zenrimex.cyvabex.call.main.CallMainFragmentTest;
import com.zenrimex.cyvabex.profile.JTProfileManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 51, video effects in a call: the call's effects button opens the effects sheet; turning the background
 * blur on is kept in the profile and marks the effects button.
 */
@RunWith(RobolectricTestRunner.class)
public class CallVideoEffectsTest {

    @Test
    public void blurTurnedOnInTheSheetIsKept() throws Exception {
        CallActivity activity = CallMainFragmentTest.answeredCall("effects").get();
        CallMainFragment main = (CallMainFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CallMainFragment).findFirst().get();
        // Before any effect is set the button is unselected.
        assertFalse(main.videoEffectsButton.isSelected());

        main.videoEffectsButton.performClick();
        LoggedIn.idle();
        // The sheet lives in the fragment's child manager under this tag, not in the activity's.
        Fragment sheet = main.getChildFragmentManager().findFragmentByTag("JTVideoEffectsFragment");
        assertNotNull(sheet);
        SwitchCompat blur = sheet.requireView().findViewById(R.id.video_effects_background_blur);
        assertNotNull(blur);
        blur.performClick();
        LoggedIn.idle();

        // The switch's click writes the flag under this key; the effects button's selection
        // follows it.
        assertTrue(JTProfileManager.getInstance().mLocalProps.optBoolean("videoEffectBackgroundBlurEnabled"));
        assertTrue(main.videoEffectsButton.isSelected());
        assertEquals(true, blur.isChecked());
    }
}
