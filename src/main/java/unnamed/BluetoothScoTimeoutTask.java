/*
 * Runnable bound to an AudioRouteManager whose action depends on kind. Kind 0 handles a Bluetooth
 * SCO timeout. While the session is running with Bluetooth selected, it reads the current
 * communication device. If that device is not Bluetooth, it stops SCO and tries to set the first
 * available Bluetooth communication device again, logging a warning if that fails. Any other kind
 * resets the manager's AudioManagerHolder.
 */
package unnamed;

import com.jason.webrtc.core.util.logging.Log;
import com.zenrimex.cyvabex.audio.JTAudioSystem;
import com.jason.webrtc.WebRTCAudioApi;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import java.util.List;

public final class BluetoothScoTimeoutTask implements Runnable {
    public final int kind;
    public final AudioRouteManager service;

    public BluetoothScoTimeoutTask(AudioRouteManager action, int kind) {
        this.kind = kind;
        this.service = action;
    }

    @Override
    public final void run() {
        switch (kind) {
        case 0: {
            AudioRouteManager audioService = service;
            AudioManagerHolder audioDevice = audioService.device;

            // Does nothing unless the session is RUNNING and Bluetooth is the selected route, so
            // the timeout has no effect once the session has left RUNNING or another route has
            // been chosen.
            if (audioService.state == AudioSessionState.RUNNING && audioService.selectedRoute == WebRTCAudioApi.AudioDevice.BLUETOOTH) {
                // Check if the bluetooth has been connected now.
                AudioManager audioManager = (AudioManager) audioDevice.audioManager;
                AudioDeviceInfo device = audioManager.getCommunicationDevice();

                WebRTCAudioApi.AudioDevice currentRoute;
                // A null communication device and a device type that AudioRoutes.fromDeviceType
                // cannot map both count as NONE, so either one leads to the SCO stop below.
                if (device != null) {
                    WebRTCAudioApi.AudioDevice route = AudioRoutes.fromDeviceType(device.getType());
                    currentRoute = route != null ? route : WebRTCAudioApi.AudioDevice.NONE;
                } else {
                    currentRoute = WebRTCAudioApi.AudioDevice.NONE;
                }

                if (currentRoute != WebRTCAudioApi.AudioDevice.BLUETOOTH) {
                    // Logging runs only when LogSettings.logger is set, although the message
                    // itself goes through JTAudioSystem.INSTANCE.
                    if (LogSettings.logger != null) {
                        JTAudioSystem.INSTANCE.log(Log.LogLevel.INFO, "onBluetoothTimeout: " + currentRoute, null);
                    }

                    // Bluetooth has not been connected, stopping the audio sco connection.
                    ((AudioManager) audioDevice.audioManager).stopBluetoothSco();

                    // Try to reset the preferred device in case that bluetooth has been connected again.
                    List<AudioDeviceInfo> devices = audioManager.getAvailableCommunicationDevices();

                    // Takes the first available device that maps to BLUETOOTH; any later matches
                    // are ignored.
                    AudioDeviceInfo btDevice = null;
                    for (AudioDeviceInfo candidate : devices) {
                        if (AudioRoutes.fromDeviceType(candidate.getType()) == WebRTCAudioApi.AudioDevice.BLUETOOTH) {
                            btDevice = candidate;
                            break;
                        }
                    }

                    // Warns when no Bluetooth device was found or when setCommunicationDevice
                    // returned false; the && short-circuit skips the set call when btDevice is
                    // null.
                    if (!(btDevice != null && audioManager.setCommunicationDevice(btDevice)) && LogSettings.logger != null) {
                        JTAudioSystem.INSTANCE.log(Log.LogLevel.WARN, "Resetting bluetooth failed.", null);
                    }
                }
            }
            break;
        }
        // Kind 1 and every other kind do the same thing: they reset the device holder.
        case 1: {
            service.device.reset();
            break;
        }
        default: {
            service.device.reset();
            break;
        }
        }
    }
}
