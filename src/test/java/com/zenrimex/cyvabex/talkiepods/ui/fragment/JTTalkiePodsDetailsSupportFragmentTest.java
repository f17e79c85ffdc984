package com.zenrimex.cyvabex.talkiepods.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.R;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods;
import com.zenrimex.cyvabex.talkiepods.ui.activity.JTTalkiePodsSupportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.TalkiePodsListSupportFragment;

/**
 * Job 78's details: the kid's pods, kept from an earlier pairing, open from the TalkiePods list; their
 * page shows the headset's name and the battery level its Bluetooth reports (the headset a
 * Robolectric Bluetooth device).
 */
@RunWith(RobolectricTestRunner.class)
public class JTTalkiePodsDetailsSupportFragmentTest {

    private static final String MAC = "00:11:22:33:44:55";

    @Test
    public void keptPodsOpenTheirDetailsWithTheHeadsetsBattery() {
        String kid = LoggedIn.as("tp-dee", "pw");
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        adapter.enable();
        RealmHelper.getInstance().executeTransaction(realm -> {
            ROTalkiePods pods = new ROTalkiePods();
            pods.setId(MAC);
            pods.setBluetoothMac(MAC);
            pods.setBluetoothName("LE-TalkiePods");
            pods.setKidsUid(kid);
            realm.copyToRealmOrUpdate(pods);
        });
        JTTalkiePodsSupportActivity activity = Robolectric.buildActivity(JTTalkiePodsSupportActivity.class).setup().get();
        LoggedIn.idle();
        TalkiePodsListSupportFragment list = find(activity.getSupportFragmentManager(), TalkiePodsListSupportFragment.class);
        RecyclerView rows = list.requireView().findViewById(R.id.recyclerView);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        // The pods' row comes after the list's banner.
        rows.getChildAt(list.getAdapter().getHeaderLayoutCount()).performClick();
        LoggedIn.idle();
        JTTalkiePodsDetailsSupportFragment details = find(activity.getSupportFragmentManager(), JTTalkiePodsDetailsSupportFragment.class);
        assertNotNull("details", details);
        assertEquals("TalkiePods", details.getBinding().tvTalkiePodName.getText().toString());

        BluetoothDevice headset = adapter.getRemoteDevice(MAC);
        app.sendBroadcast(new Intent("android.bluetooth.device.action.BATTERY_LEVEL_CHANGED")
                .putExtra(BluetoothDevice.EXTRA_DEVICE, headset).putExtra("android.bluetooth.device.extra.BATTERY_LEVEL", 80));
        LoggedIn.idle();
        assertEquals("80%", ((TextView) details.getBinding().watchPecentageTv).getText().toString());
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
