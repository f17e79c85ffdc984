/*
 * Reports whether a camera needs this quirk by joining an API level range check with the hardware
 * level the camera reports.
 */
package androidx.camera.camera2.internal.compat.quirk;

import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat;
import androidx.camera.core.impl.Quirk;

/**
 * Applies to legacy-level camera devices on API levels 24 to 28.
 */
public class LegacyCameraSurfaceCleanupQuirk implements Quirk {

    public static boolean load(@NonNull CameraCharacteristicsCompat cameraCharacteristics) {
        // M is 23 and Q is 29, so these strict bounds admit 24 through 28, and the characteristics
        // lookup runs only inside that range.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.M
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && isLegacyDevice(cameraCharacteristics);
    }

    /**
     * Whether the camera's supported hardware level is LEGACY.
     */
    public static boolean isLegacyDevice(@NonNull CameraCharacteristicsCompat
            cameraCharacteristics) {
        final Integer hardwareLevel = cameraCharacteristics
                .get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        // A camera that reports no level gives null, which counts as not legacy instead of failing
        // on unboxing.
        return hardwareLevel != null && hardwareLevel == CameraCharacteristics
                .INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY;
    }
}
