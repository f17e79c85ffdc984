package com.zenrimex.cyvabex.call.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.call.CallActivity;
import com.zenrimex.cyvabex.call.bean.CallRecordingState;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;
import com.zenrimex.cyvabex.manager.CallManager;
import com.zenrimex.cyvabex.vip.ui.activity.JTVipPurchaseSupportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Job 52, recording a call: members only. A tap on the record button of an unpaid user's call offers
 * the membership (the unlock dialog, then the membership page) and records nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class CallRecordingTest {

    @Test
    public void anUnpaidUserIsOfferedTheMembershipAndNothingIsRecorded() throws Exception {
        ActivityController<CallActivity> screen = CallMainFragmentTest.answeredCall("recordGate");
        CallActivity activity = screen.get();
        JTCall call = (JTCall) CallManager.getInstance().mJTCallList.peek();
        CallMainFragment main = find(activity.getSupportFragmentManager(), CallMainFragment.class);

        main.voiceRecordButton.performClick();
        LoggedIn.idle();
        BasicConfirmDialogFragment unlock = find(activity.getSupportFragmentManager(), BasicConfirmDialogFragment.class);
        assertNotNull("the unlock dialog", unlock);
        assertFalse(recording(call));

        unlock.lbConfirm.performClick();
        LoggedIn.idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(JTVipPurchaseSupportActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(recording(call));
        assertFalse(main.voiceRecordButton.isSelected());
    }

    private static boolean recording(JTCall call) {
        return call.recordingState == CallRecordingState.CallRecordingStateRequesting
                || call.recordingState == CallRecordingState.CallRecordingStateRecording;
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T found = find(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
