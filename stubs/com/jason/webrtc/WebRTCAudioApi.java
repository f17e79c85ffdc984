// Stand-in for the vendor WebRTC audio-routing library (com.jason.webrtc, no public artifact).
// Routes call audio with the platform AudioManager: takes audio focus and communication mode on
// start, lists the devices the phone has (earpiece, speaker, wired headset, Bluetooth SCO), switches
// between them on request and reports each change to the listener from the audio handler's thread.
package com.jason.webrtc;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Handler;

import com.jason.webrtc.core.util.logging.Log;

import java.util.LinkedHashSet;
import java.util.Set;

public class WebRTCAudioApi {
    public enum AudioDevice {
        SPEAKER_PHONE,
        WIRED_HEADSET,
        EARPIECE,
        BLUETOOTH,
        NONE
    }

    public interface EventListener {
        void onAudioDeviceChanged(AudioDevice activeDevice, Set<AudioDevice> devices);

        void onBluetoothPermissionDenied();
    }

    private static Context appContext;

    private final AudioManager audioManager;
    private final EventListener listener;
    private final Handler handler;
    private final AudioManager.OnAudioFocusChangeListener focusListener;
    private volatile boolean audioFocus;
    private int savedMode = AudioManager.MODE_NORMAL;
    private boolean running;
    private AudioDevice activeDevice = AudioDevice.NONE;

    public static void initSDK(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void initLogInterceptor(Log.LogInterceptor interceptor) {
        Log.setInterceptor(interceptor);
    }

    public WebRTCAudioApi(Context context, EventListener listener, Handler handler) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.listener = listener;
        this.handler = handler;
        this.focusListener = change -> audioFocus = change == AudioManager.AUDIOFOCUS_GAIN
                || change == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT;
    }

    public void start(boolean speakerOn) {
        handler.post(() -> {
            if (running) {
                return;
            }
            running = true;
            savedMode = audioManager.getMode();
            audioFocus = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_VOICE_CALL,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            Log.d("start, audio focus: " + audioFocus);
            Set<AudioDevice> devices = availableDevices();
            AudioDevice preferred = speakerOn ? AudioDevice.SPEAKER_PHONE
                    : devices.contains(AudioDevice.BLUETOOTH) ? AudioDevice.BLUETOOTH
                    : devices.contains(AudioDevice.WIRED_HEADSET) ? AudioDevice.WIRED_HEADSET
                    : devices.contains(AudioDevice.EARPIECE) ? AudioDevice.EARPIECE
                    : AudioDevice.SPEAKER_PHONE;
            route(preferred, devices);
        });
    }

    public void stop() {
        handler.post(() -> {
            if (!running) {
                return;
            }
            running = false;
            if (activeDevice == AudioDevice.BLUETOOTH) {
                audioManager.stopBluetoothSco();
                audioManager.setBluetoothScoOn(false);
            }
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(savedMode);
            audioManager.abandonAudioFocus(focusListener);
            audioFocus = false;
            activeDevice = AudioDevice.NONE;
            Log.d("stop");
        });
    }

    public void selectAudioDevice(AudioDevice device) {
        handler.post(() -> {
            if (!running) {
                return;
            }
            Set<AudioDevice> devices = availableDevices();
            if (!devices.contains(device)) {
                Log.w("cannot select " + device + ", available: " + devices, null);
                return;
            }
            route(device, devices);
        });
    }

    public boolean hasAudioFocus() {
        return audioFocus;
    }

    private Set<AudioDevice> availableDevices() {
        Set<AudioDevice> devices = new LinkedHashSet<>();
        Context context = appContext;
        if (context == null || context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            devices.add(AudioDevice.EARPIECE);
        }
        devices.add(AudioDevice.SPEAKER_PHONE);
        if (audioManager.isWiredHeadsetOn()) {
            devices.add(AudioDevice.WIRED_HEADSET);
        }
        if (audioManager.isBluetoothScoAvailableOffCall() && audioManager.isBluetoothScoOn()) {
            devices.add(AudioDevice.BLUETOOTH);
        }
        return devices;
    }

    private void route(AudioDevice device, Set<AudioDevice> devices) {
        if (device == AudioDevice.BLUETOOTH) {
            audioManager.setSpeakerphoneOn(false);
            audioManager.startBluetoothSco();
            audioManager.setBluetoothScoOn(true);
        } else {
            if (activeDevice == AudioDevice.BLUETOOTH) {
                audioManager.stopBluetoothSco();
                audioManager.setBluetoothScoOn(false);
            }
            audioManager.setSpeakerphoneOn(device == AudioDevice.SPEAKER_PHONE);
        }
        activeDevice = device;
        Log.d("audio device: " + device + ", available: " + devices);
        listener.onAudioDeviceChanged(device, devices);
    }
}
