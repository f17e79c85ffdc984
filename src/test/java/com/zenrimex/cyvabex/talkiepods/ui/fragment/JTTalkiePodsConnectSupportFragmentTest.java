package com.zenrimex.cyvabex.talkiepods.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cyvabex.R;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;
import com.zenrimex.cyvabex.talkiepods.ui.activity.JTTalkiePodsSupportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.TalkiePodsListSupportFragment;

/**
 * Job 78: the TalkiePods screen's add button opens the connect screen; with Bluetooth on but no
 * pods here, it says the connection failed, and cancel leads back to the pods list.
 */
@RunWith(RobolectricTestRunner.class)
public class JTTalkiePodsConnectSupportFragmentTest {

    private JTTalkiePodsSupportActivity activity;

    /** The TalkiePods screen (its pods list), whose add button opens the connect screen. */
    private JTTalkiePodsConnectSupportFragment openConnect(String user, boolean bluetoothOn) {
        LoggedIn.as(user, "pw");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = ((BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        if (bluetoothOn) {
            adapter.enable();
        } else {
            adapter.disable();
        }
        activity = Robolectric.buildActivity(JTTalkiePodsSupportActivity.class).setup().get();
        LoggedIn.idle();
        TalkiePodsListSupportFragment list = find(activity.getSupportFragmentManager(), TalkiePodsListSupportFragment.class);
        assertNotNull(list);
        ((Toolbar) list.getSupportToolbar()).getMenu().performIdentifierAction(1, 0);
        LoggedIn.idle();
        JTTalkiePodsConnectSupportFragment connect = find(activity.getSupportFragmentManager(), JTTalkiePodsConnectSupportFragment.class);
        assertNotNull("connect screen", connect);
        return connect;
    }

    @Test
    public void addingPodsWithNoneAroundSaysTheConnectionFailed() {
        JTTalkiePodsConnectSupportFragment connect = openConnect("tp-ann", true);
        BasicConfirmDialogFragment failed = find(connect.getChildFragmentManager(), BasicConfirmDialogFragment.class);
        assertNotNull("connect-fail dialog", failed);
        assertEquals(activity.getString(R.string.talkiepods_connect_fail_title),
                ((TextView) failed.requireView().findViewById(R.id.tv_title)).getText().toString());

        // Cancel leaves the connect screen for the pods list.
        failed.requireView().findViewById(R.id.tv_cancel).performClick();
        LoggedIn.idle();
        assertNull(find(activity.getSupportFragmentManager(), JTTalkiePodsConnectSupportFragment.class));
        assertNotNull(find(activity.getSupportFragmentManager(), TalkiePodsListSupportFragment.class));
    }

    /** With Bluetooth off no connect starts: the screen shows the pods only, with no dialog. */
    @Test
    public void withBluetoothOffNoConnectStarts() {
        JTTalkiePodsConnectSupportFragment connect = openConnect("tp-bob", false);
        assertNull(find(connect.getChildFragmentManager(), BasicConfirmDialogFragment.class));
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
