/*
 * Runs the TalkiePods pairing flow under Robolectric: openScan logs a user in, grants Bluetooth
 * permissions, turns the adapter on or off, opens the pods list, taps its add button and returns
 * the association callback the scan page registered. pick then feeds that callback a chosen
 * headset, and each test follows one outcome: bonding and listing, a failed scan, or Bluetooth
 * off. openScan sets the adapter and activity fields that pick and the tests read, so it must run
 * first in every test.
 */
package com.zenrimex.cyvabex.talkiepods.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanResult;
import android.companion.AssociatedDevice;
import android.companion.CompanionDeviceManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.R;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods;
import com.zenrimex.cyvabex.talkiepods.ui.activity.JTTalkiePodsSupportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.AssociationInfoBuilder;
import org.robolectric.shadows.ShadowCompanionDeviceManager;

import unnamed.BleManager;
import unnamed.TalkiePodsListSupportFragment;

/**
 * Job 78's pairing: the TalkiePods list's add button opens the scan page, whose system chooser
 * (Robolectric's companion-device manager) offers the Bluetooth LE devices around; the pods picked
 * there are bonded on the connect screen and kept as the user's own, which the list shows.
 */
@RunWith(RobolectricTestRunner.class)
public class JTTalkiePodsConnectSupportFragmentTest {

    /**
     * One MAC serves as the headset's address, the association's address and the id the kept pods
     * are looked up by, so all three must stay equal.
     */
    private static final String MAC = "00:11:22:33:44:66";

    private JTTalkiePodsSupportActivity activity;
    private BluetoothAdapter adapter;

    /** The list's add button: the scan page asks the system's chooser for a device; its callback. */
    private CompanionDeviceManager.Callback openScan(String user, boolean bluetoothOn) {
        LoggedIn.as(user, "pw");
        Context app = RuntimeEnvironment.getApplication();
        // The runtime Bluetooth permissions and the companion-device setup feature are in place
        // before the activity starts, since the scan page's association request is checked below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_COMPANION_DEVICE_SETUP, true);
        adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // The adapter state picks the connect screen's path: on lets the bond run, off is the case
        // withBluetoothOffNoConnectStarts checks.
        if (bluetoothOn) {
            adapter.enable();
        } else {
            adapter.disable();
        }
        activity = Robolectric.buildActivity(JTTalkiePodsSupportActivity.class).setup().get();
        LoggedIn.idle();
        // The list's toolbar menu item with id 1 is its add button; performIdentifierAction(1, 0)
        // taps it with no flags.
        TalkiePodsListSupportFragment list = LoggedIn.find(activity.getSupportFragmentManager(), TalkiePodsListSupportFragment.class);
        ((Toolbar) list.getSupportToolbar()).getMenu().performIdentifierAction(1, 0);
        LoggedIn.idle();
        // The callback is returned only once the scan page is showing and the companion manager's
        // shadow has recorded an association request.
        assertNotNull("scan page", LoggedIn.find(activity.getSupportFragmentManager(), BleManager.class));
        ShadowCompanionDeviceManager companion = Shadow.extract(app.getSystemService(CompanionDeviceManager.class));
        assertNotNull("association asked", companion.getLastAssociationRequest());
        return companion.getLastAssociationCallback();
    }

    /** The user picks the headset the chooser found (a BLE scan result) in the system's chooser. */
    private void pick(CompanionDeviceManager.Callback callback, BluetoothDevice headset) {
        // Wraps the headset in a BLE scan result with an RSSI of -50, no scan record and a
        // timestamp of 0, as an AssociatedDevice for an LE device.
        ScanResult found = new ScanResult(headset, null, -50, 0L);
        // Reports a finished association with id 1 for this app's package and the shared MAC, as
        // the system chooser does after a pick.
        callback.onAssociationCreated(AssociationInfoBuilder.newBuilder().setId(1).setPackageName(activity.getPackageName())
                .setDeviceMacAddress(MAC).setAssociatedDevice(new AssociatedDevice(found)).build());
        LoggedIn.idle();
    }

    @Test
    public void pickedPodsAreBondedAndListedAsTheUsersOwn() {
        CompanionDeviceManager.Callback callback = openScan("tp-ann", true);
        BluetoothDevice headset = adapter.getRemoteDevice(MAC);
        // The headset is named LE-TalkiePods and set to report that bonding started, giving the
        // connect screen a bond to wait on.
        shadowOf(headset).setName("LE-TalkiePods");
        shadowOf(headset).setCreatedBond(true);
        pick(callback, headset);
        JTTalkiePodsConnectSupportFragment connect = LoggedIn.find(activity.getSupportFragmentManager(), JTTalkiePodsConnectSupportFragment.class);
        assertNotNull("connect screen", connect);
        // The screen shows TalkiePods, not the headset's Bluetooth name LE-TalkiePods.
        assertEquals("TalkiePods", ((TextView) connect.requireView().findViewById(R.id.tvDevice)).getText().toString());

        // The headset's bond completes: the pods are kept for this account and their details open.
        activity.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, headset)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED));
        LoggedIn.idle();
        // The kept pods are found by an id equal to the MAC; a null kids uid marks them as the
        // logged-in account's own.
        ROTalkiePods kept = RealmHelper.getInstance().where(ROTalkiePods.class).equalTo("id", MAC).findFirst();
        assertNotNull("pods kept", kept);
        assertNull(kept.getKidsUid());
        assertNotNull("details", LoggedIn.find(activity.getSupportFragmentManager(), JTTalkiePodsDetailsSupportFragment.class));

        // The list shows them as the user's own.
        JTTalkiePodsSupportActivity again = Robolectric.buildActivity(JTTalkiePodsSupportActivity.class).setup().get();
        LoggedIn.idle();
        TalkiePodsListSupportFragment list = LoggedIn.find(again.getSupportFragmentManager(), TalkiePodsListSupportFragment.class);
        RecyclerView rows = list.requireView().findViewById(R.id.recyclerView);
        // A fresh activity reads the kept pods; measuring and laying out at 1080 by 1920 pixels
        // makes the RecyclerView create its rows.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        // The pods' row follows any header rows, so its index is the header count: with one header
        // it is child 1.
        assertEquals(again.getString(R.string.My_talkiePods), ((TextView) rows.getChildAt(list.getAdapter().getHeaderLayoutCount())
                .findViewById(R.id.tvLabel)).getText().toString());
    }

    /** A scan that fails leaves the scan page for the pods list. */
    @Test
    public void aFailedScanLeadsBackToTheList() {
        CompanionDeviceManager.Callback callback = openScan("tp-cat", true);
        // The failure is reported through the same callback; after idling the scan page must be
        // gone and the list showing.
        callback.onFailure("no devices");
        LoggedIn.idle();
        assertNull(LoggedIn.find(activity.getSupportFragmentManager(), BleManager.class));
        assertNotNull(LoggedIn.find(activity.getSupportFragmentManager(), TalkiePodsListSupportFragment.class));
    }

    /** With Bluetooth off the picked pods are not connected: the screen shows them only, with no dialog. */
    @Test
    public void withBluetoothOffNoConnectStarts() {
        CompanionDeviceManager.Callback callback = openScan("tp-bob", false);
        // The headset gets no name or bond here; the dialog is looked for in the connect screen's
        // own child fragment manager.
        pick(callback, adapter.getRemoteDevice(MAC));
        JTTalkiePodsConnectSupportFragment connect = LoggedIn.find(activity.getSupportFragmentManager(), JTTalkiePodsConnectSupportFragment.class);
        assertNotNull("connect screen", connect);
        assertNull(LoggedIn.find(connect.getChildFragmentManager(), BasicConfirmDialogFragment.class));
    }
}
