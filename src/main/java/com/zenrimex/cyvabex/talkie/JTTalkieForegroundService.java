/*
 * Runs as the talkie foreground service and connects BLE whenever the active audio output becomes
 * Bluetooth. On an "action_start_foreground" start it checks, on Android 10 and later, that the
 * connected-device foreground type was granted. It then registers for audio device changes once
 * and connects BLE at once if Bluetooth is already active. The first such start also launches
 * ServiceStartTask in the coroutine scope. onDestroy cancels that scope, unregisters the listener
 * and writes a BLE command before the superclass teardown.
 */
package com.zenrimex.cyvabex.talkie;

import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.util.Log;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Set;

import com.jason.webrtc.WebRTCAudioApi;
import com.zenrimex.cyvabex.audio.JTAudioSystem;
import unnamed.BleCommandBuilder;
import unnamed.BleConnection;
import unnamed.BleConnectTask;
import unnamed.BleSessionUtil;
import unnamed.FeatureFlags2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlin.coroutines.EmptyCoroutineContext;
import unnamed.Logger;
import unnamed.ServiceStartTask;
import unnamed.SdkUtils;
import com.zenrimex.cyvabex.talkie.TalkieManager;
import unnamed.TalkieService;
import unnamed.TalkiePodsBleManager;

public final class JTTalkieForegroundService extends TalkieService implements JTAudioSystem.OnAudioDeviceChangeListener {
    /**
     * Supervisor job on the main dispatcher, so one failing child does not cancel its siblings;
     * cancelled in onDestroy.
     */
    public final CoroutineScope scope;
    /**
     * Set once the foreground type check passes; it keeps repeated starts from registering the
     * audio listener twice.
     */
    public boolean foregroundStarted;
    /**
     * Checked before each connection attempt so a live connection is not restarted.
     */
    public boolean bleConnected;

    /**
     * Limits the ServiceStartTask launch to the first "action_start_foreground" start.
     */
    public boolean firstStart = true;

    public JTTalkieForegroundService() {
        CompletableJob context = SupervisorKt.SupervisorJob(null);
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        scope = CoroutineScopeKt.CoroutineScope(context.plus(Dispatchers.getMain()));
    }

    @Override
    public int getNotificationId() {
        return 190741;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        if ("action_start_foreground".equals(intent.getAction())) {
            boolean oldForegroundStarted = foregroundStarted;
            // When the connected-device type is missing, foregroundStarted stays false, so a later
            // start command runs the whole check again.
            if (SdkUtils.isAtLeast(Build.VERSION_CODES.Q) && (getForegroundServiceType() & ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE) == 0) {
                Logger.log(Log.DEBUG, "JTTalkieForegroundService", "FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE not granted");
            } else {
                foregroundStarted = true;
                Logger.log(Log.DEBUG, "JTTalkieForegroundService", "FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE granted");

                // Compared with the value from before this call, so the listener is added only on
                // the first successful start.
                if (!oldForegroundStarted) {
                    JTAudioSystem.INSTANCE.addAudioDeviceChangeListener(this);

                    WebRTCAudioApi.AudioDevice ao = JTAudioSystem.INSTANCE.getActiveDevice();
                    if (ao != null) {
                        Logger.log(Log.DEBUG, "JTTalkieForegroundService", "onAudioOutput:" + ao);

                        // Covers the case where Bluetooth is already active at registration time,
                        // when no change callback would arrive.
                        if (ao == WebRTCAudioApi.AudioDevice.BLUETOOTH) {
                            if (!bleConnected) {
                                connectBle();
                            } else {
                                Logger.log(Log.DEBUG, "JTTalkieForegroundService", "BLE already connected, ignore");
                            }
                        }
                    }

                }
            }

            if (firstStart) {
                firstStart = false;
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ServiceStartTask(this, null, 25));
            }
        }
        // START_NOT_STICKY means the system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onAudioDeviceChanged(WebRTCAudioApi.AudioDevice ao, Set<? extends WebRTCAudioApi.AudioDevice> devices) {
        Objects.requireNonNull(ao);
        Logger.log(Log.DEBUG, "JTTalkieForegroundService", "onAudioOutputChanged:" + ao);
        // Only a switch to Bluetooth triggers a connection; other outputs are only logged.
        if (ao == WebRTCAudioApi.AudioDevice.BLUETOOTH) {
            if (!bleConnected) {
                connectBle();
            } else {
                Logger.log(Log.DEBUG, "JTTalkieForegroundService", "BLE already connected, ignore");
            }
        }
    }

    public void connectBle() {
        // With the flag on, only an existing, still-referenced BleConnection that is not connected
        // gets reconnected, and no task is launched.
        if (FeatureFlags2.useExistingConnection) {
            Reference ref = BleConnection.instanceRef;
            if (ref != null) {
                BleConnection connection = (BleConnection) ref.get();
                if (connection != null && !connection.connected) {
                    connection.connect();
                }
            }
            return;
        }
        // Otherwise the connection runs as a coroutine in the service scope, so onDestroy cancels
        // it.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BleConnectTask(2, null));
    }

    @Override
    public void onDestroy() {
        // The scope is cancelled first so pending start or connect tasks stop before teardown.
        CoroutineScopeKt.cancel(scope, null);

        JTAudioSystem.INSTANCE.removeOnAudioDeviceChangeListener(this);

        Logger.log(Log.DEBUG, "JTTalkiePodsBLEManager", "Executing set bluetooth events command: " + true);
        TalkiePodsBleManager bleManager = TalkiePodsBleManager.INSTANCE;
        // The command is built first, then prepare runs before the write through the shared BLE
        // manager.
        byte[] command = BleCommandBuilder.build((byte) 16, (byte) 0);
        BleSessionUtil.prepare();
        bleManager.writeCharacteristic(command);
        super.onDestroy();
    }

    @Override
    public String getTag() {
        return "JTTalkieForegroundService";
    }

}
