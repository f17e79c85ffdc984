/*
 * Receives companion-device association callbacks and relays them to a BleManager that is held
 * only weakly. A created association, on UPSIDE_DOWN_CAKE or later, yields a BLE device that goes
 * to handleAssociatedDevice. A pending association and a found device both launch the
 * system-supplied IntentSender through the manager's activityLauncher, which must be set before
 * either arrives. Failures are always logged, and are passed to handleScanFailure only while the
 * manager's lifecycle is at least CREATED.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.companion.AssociatedDevice;
import android.companion.AssociationInfo;
import android.companion.CompanionDeviceManager;
import android.content.IntentSender;
import android.os.Build;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.lifecycle.Lifecycle;

import java.lang.ref.WeakReference;

public final class BleAssociationCallback extends CompanionDeviceManager.Callback {
    /**
     * Weak so this callback never keeps the manager alive; every method reads it afresh and
     * returns quietly once it has been cleared.
     */
    public final WeakReference activityRef;

    public BleAssociationCallback(BleManager manager) {
        this.activityRef = new WeakReference(manager);
    }

    /**
     * getAssociatedDevice is only called on UPSIDE_DOWN_CAKE or later; earlier releases, and a
     * null at any step of the device chain, end the call with no effect.
     */
    public final void onAssociationCreated(AssociationInfo associationInfo) {
        // getClass() serves as a null check: a null association throws NullPointerException here.
        associationInfo.getClass();
        if (SdkUtils.isSdkAtLeast(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)) {
            AssociatedDevice associatedDevice = associationInfo.getAssociatedDevice();
            if (associatedDevice != null) {
                ScanResult bleDevice = associatedDevice.getBleDevice();
                if (bleDevice != null) {
                    BluetoothDevice device = bleDevice.getDevice();
                    if (device != null) {
                        BleManager manager = (BleManager) this.activityRef.get();
                        if (manager != null) {
                            manager.handleAssociatedDevice(device);
                        }
                    }
                }
            }
        }
    }

    public final void onAssociationPending(IntentSender chooserLauncher) {
        // Launches the system chooser. If the manager is alive but its launcher was never set,
        // the uninitialized-property error is thrown.
        chooserLauncher.getClass();
        BleManager manager = (BleManager) this.activityRef.get();
        if (manager != null) {
            ActivityResultLauncher<IntentSenderRequest> launcher = manager.activityLauncher;
            if (launcher != null) {
                launcher.launch(new IntentSenderRequest.Builder(chooserLauncher).build(), null);
            } else {
                // This call always throws, so the throw null after it is never reached.
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("activityLauncher");
                throw null;
            }
        }
    }

    public final void onDeviceFound(IntentSender chooserLauncher) {
        chooserLauncher.getClass();
        BleManager manager = (BleManager) this.activityRef.get();
        if (manager != null) {
            ActivityResultLauncher<IntentSenderRequest> launcher = manager.activityLauncher;
            if (launcher != null) {
                launcher.launch(new IntentSenderRequest.Builder(chooserLauncher).build(), null);
            } else {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("activityLauncher");
                throw null;
            }
        }
    }

    /**
     * The log line is written even when the manager is gone; a DESTROYED or INITIALIZED lifecycle
     * is below CREATED, so nothing is handled then.
     */
    public final void onFailure(CharSequence error) {
        Logger.log("JTBLEManager", "scan.onFailure:" + error);
        BleManager manager = (BleManager) this.activityRef.get();
        if (manager == null || !manager.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            return;
        }
        manager.handleScanFailure();
    }
}
