package com.zenrimex.cyvabex.talkiepods.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.R;
import com.zenrimex.cyvabex.ApiServer;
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

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import hearing.HearingProtectionModeSupportFragment;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import unnamed.ChangeTimeDialogFragment;
import unnamed.DialogFragmentTalkiepodsChangeTimeBinding;
import unnamed.TalkiePodsBleManager;
import unnamed.TalkiePodsListSupportFragment;

/**
 * Job 78's details and controls: pods kept from an earlier pairing open from the TalkiePods list.
 * The kid's own pods (the headset a Robolectric Bluetooth device) connect over Bluetooth LE, show
 * the battery it reports and set the music volume; a parent sees the kid's pods and sets their hearing mode (a request to the
 * server) and daily usage limit.
 */
@RunWith(RobolectricTestRunner.class)
public class JTTalkiePodsDetailsSupportFragmentTest {

    private static final String MAC = "00:11:22:33:44:55";

    private BluetoothAdapter adapter;

    /** Pods kept for kidUid (null: this account) open from the list. */
    private JTTalkiePodsDetailsSupportFragment openDetails(String user, String kidUid, boolean bluetoothOn) {
        return openDetails(user, kidUid, bluetoothOn, MAC);
    }

    private JTTalkiePodsDetailsSupportFragment openDetails(String user, String kidUid, boolean bluetoothOn, String mac) {
        return openDetails(openList(user, kidUid, bluetoothOn, mac));
    }

    /** The pods' details, opened by their row in the list. */
    private static JTTalkiePodsDetailsSupportFragment openDetails(TalkiePodsListSupportFragment list) {
        RecyclerView rows = list.requireView().findViewById(R.id.recyclerView);
        layOut(rows);
        // The pods' row comes after the list's banner.
        rows.getChildAt(list.getAdapter().getHeaderLayoutCount()).performClick();
        LoggedIn.idle();
        JTTalkiePodsDetailsSupportFragment details = LoggedIn.find(list.requireActivity().getSupportFragmentManager(), JTTalkiePodsDetailsSupportFragment.class);
        assertNotNull("details", details);
        assertEquals("TalkiePods", details.getBinding().tvTalkiePodName.getText().toString());
        return details;
    }

    /** The TalkiePods list with pods kept for kidUid (null: this account). */
    private TalkiePodsListSupportFragment openList(String user, String kidUid, boolean bluetoothOn, String mac) {
        LoggedIn.as(user, "pw");
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN);
        adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        if (bluetoothOn) {
            adapter.enable();
        } else {
            adapter.disable();
        }
        RealmHelper.getInstance().executeTransaction(realm -> {
            ROTalkiePods pods = new ROTalkiePods();
            pods.setId(mac);
            pods.setBluetoothMac(mac);
            pods.setBluetoothName("LE-TalkiePods");
            pods.setKidsUid(kidUid);
            realm.copyToRealmOrUpdate(pods);
        });
        if (kidUid == null && bluetoothOn) {
            // No connection left from the other tests: the list connects its own pods only when none is connected.
            TalkiePodsBleManager.INSTANCE.disconnect(null);
        }
        JTTalkiePodsSupportActivity activity = Robolectric.buildActivity(JTTalkiePodsSupportActivity.class).setup().get();
        LoggedIn.idle();
        if (kidUid == null && bluetoothOn) {
            // The list's connection keeps its pods (bleConnection) on an Rx thread. The details page, tapped before that,
            // starts a second connection to them, refused as already connected, whose end clears the manager and leaves
            // the list's connection pending and untracked, holding RxAndroidBle's queue from the next tests' connections.
            LoggedIn.await(() -> TalkiePodsBleManager.INSTANCE.getBleConnection() != null
                    && mac.equals(TalkiePodsBleManager.INSTANCE.getBleConnection().getMacAddress()));
        }
        return LoggedIn.find(activity.getSupportFragmentManager(), TalkiePodsListSupportFragment.class);
    }

    @Test
    public void keptPodsOpenTheirDetailsWithTheHeadsetsBattery() {
        JTTalkiePodsDetailsSupportFragment details = openDetails("tp-dee", null, true);
        BluetoothDevice headset = adapter.getRemoteDevice(MAC);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.bluetooth.device.action.BATTERY_LEVEL_CHANGED")
                .putExtra(BluetoothDevice.EXTRA_DEVICE, headset).putExtra("android.bluetooth.device.extra.BATTERY_LEVEL", 80));
        LoggedIn.idle();
        assertEquals("80%", ((TextView) details.getBinding().watchPecentageTv).getText().toString());
    }

    /** The kept pods connect over Bluetooth LE (their control characteristic's notifications on): the state shows Connected. */
    @Test
    public void keptPodsConnectOverBluetoothLe() {
        // Pods of their own: the other tests' pods may still be connecting.
        String mac = "00:11:22:33:44:77";
        JTTalkiePodsDetailsSupportFragment details = openDetails("tp-ida", null, true, mac);
        connect(mac, 0);
        LoggedIn.await(() -> details.getString(R.string.talkiepods_state_connected).equals(details.getBinding().earSwitchTv.getText().toString()));
    }

    /**
     * The list's row of one's own pods follows their connection: Connected once the list's own connection is made,
     * Disconnected once it closes, and Connected again on Back from the details page that connected them.
     */
    @Test
    public void theListsRowShowsTheOwnPodsConnection() {
        // Pods of their own: the list connects them itself.
        String mac = "00:11:22:33:44:88";
        TalkiePodsListSupportFragment list = openList("tp-jan", null, true, mac);
        RecyclerView rows = list.requireView().findViewById(R.id.recyclerView);
        BluetoothGatt gatt = connect(mac, 0);
        LoggedIn.await(() -> list.getString(R.string.TalkiePods_connected).equals(connectionText(list, rows)));
        shadowOf(gatt).notifyDisconnection(mac);
        LoggedIn.await(() -> list.getString(R.string.TalkiePods_disconnected).equals(connectionText(list, rows)));
        JTTalkiePodsDetailsSupportFragment details = openDetails(list);
        connect(mac, 1);
        LoggedIn.await(() -> details.getString(R.string.talkiepods_state_connected).equals(details.getBinding().earSwitchTv.getText().toString()));
        details.requireActivity().onBackPressed();
        LoggedIn.idle();
        assertEquals(list.getString(R.string.TalkiePods_connected), connectionText(list, list.requireView().findViewById(R.id.recyclerView)));
    }

    /** Tells the headset's index-th gatt (the index-th connection to mac) that it is connected, its control characteristic ready. */
    private BluetoothGatt connect(String mac, int index) {
        BluetoothDevice headset = adapter.getRemoteDevice(mac);
        // The gatt is listed before its callback is set (ShadowBluetoothDevice.connectGatt, on RxAndroidBle's thread): a
        // connection told in between reaches no one.
        LoggedIn.await(() -> shadowOf(headset).getBluetoothGatts().size() > index
                && shadowOf(shadowOf(headset).getBluetoothGatts().get(index)).getGattCallback() != null);
        BluetoothGatt gatt = shadowOf(headset).getBluetoothGatts().get(index);
        BluetoothGattService service = new BluetoothGattService(UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb"),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic control = new BluetoothGattCharacteristic(UUID.fromString("0000ff30-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        control.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(control);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(control);
        shadowOf(gatt).notifyConnection(mac);
        return gatt;
    }

    /** The connection state the list's row of the pods shows, laid out. */
    private static String connectionText(TalkiePodsListSupportFragment list, RecyclerView rows) {
        layOut(rows);
        return ((TextView) rows.getChildAt(list.getAdapter().getHeaderLayoutCount()).findViewById(R.id.tvConnection)).getText().toString();
    }

    /** The volume bar dragged to its end sets the music stream (the headset's audio) to its loudest. */
    @Test
    public void theVolumeBarSetsTheHeadsetsVolume() {
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
        JTTalkiePodsDetailsSupportFragment details = openDetails("tp-eve", null, true);
        View bar = details.getBinding().sbVolume;
        layOut(bar);
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() - 1);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() - 1);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /** Not connected: with Bluetooth off the state row's arrow asks for Bluetooth. */
    @Test
    public void withBluetoothOffTheStateArrowAsksForBluetooth() {
        JTTalkiePodsDetailsSupportFragment details = openDetails("tp-fay", null, false);
        TextView state = details.getBinding().earSwitchTv;
        assertEquals(details.getString(R.string.talkiepods_state_disconnected), state.getText().toString());
        layOut(state);
        touch(state, MotionEvent.ACTION_DOWN, state.getWidth() - 1);
        touch(state, MotionEvent.ACTION_UP, state.getWidth() - 1);
        LoggedIn.idle();
        BasicConfirmDialogFragment asked = LoggedIn.find(details.getChildFragmentManager(), BasicConfirmDialogFragment.class);
        assertNotNull("Bluetooth dialog", asked);
        assertEquals(details.getString(R.string.talkiepods_bluetooth_off_tip),
                ((TextView) asked.requireView().findViewById(R.id.tv_summary)).getText().toString());
    }

    /** A parent picks the kid's pods' hearing mode: it goes to the server, and the server's answer shows. */
    @Test
    public void theHearingModeGoesToTheServerForTheKidsPods() throws Exception {
        MockWebServer server = ApiServer.get();
        server.enqueue(new MockResponse().setBody("{\"result\":1,\"data\":{\"hearingMode\":2}}"));
        JTTalkiePodsDetailsSupportFragment details = openDetails("tp-gus", "kid-gil", true);
        details.getBinding().clHearingProtectionMode.performClick();
        LoggedIn.idle();
        HearingProtectionModeSupportFragment modes = LoggedIn.find(details.requireActivity().getSupportFragmentManager(), HearingProtectionModeSupportFragment.class);
        assertNotNull("hearing mode page", modes);
        // The third mode, soft sound.
        ((RadioGroup) ((ViewGroup) modes.requireView()).getChildAt(1)).getChildAt(2).performClick();
        LoggedIn.await(() -> details.getString(R.string.hearing_mode_soft_sound).equals(details.getBinding().tvHearingProtectionMode.getText().toString()));
        RecordedRequest sent = server.takeRequest(0, TimeUnit.SECONDS);
        assertNotNull("request", sent);
        assertTrue(sent.getPath(), sent.getPath().endsWith("/bluetooth/control"));
        String body = sent.getBody().readUtf8();
        assertTrue(body, body.contains("\"cyvabexId\":\"kid-gil\"") && body.contains("\"hearingMode\":2"));
    }

    /** A parent sets the kid's daily usage limit: 1 h 30 min picked in the time sheet shows on the page. */
    @Test
    public void theDailyUsageLimitPickedShowsForTheKidsPods() {
        JTTalkiePodsDetailsSupportFragment details = openDetails("tp-hal", "kid-hope", true);
        details.getBinding().tvDailyUsageLimitTime.performClick();
        LoggedIn.idle();
        ChangeTimeDialogFragment sheet = LoggedIn.find(details.getChildFragmentManager(), ChangeTimeDialogFragment.class);
        assertNotNull("time sheet", sheet);
        DialogFragmentTalkiepodsChangeTimeBinding picker = sheet.getBinding();
        picker.npHour.setValue(1);
        picker.npMinute.setValue(1);
        picker.btDone.performClick();
        LoggedIn.idle();
        assertEquals("90 " + details.getString(R.string.minutes), details.getBinding().tvDailyUsageLimitTime.getText().toString());
        assertEquals("90", details.getBinding().tvTodayLeftTimeValue.getText().toString());
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0));
    }
}
