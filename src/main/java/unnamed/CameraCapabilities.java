/*
 * Contract for a camera's dynamic-range support: supported profiles, those compatible with a given
 * range, and the platform profiles object.
 */
package unnamed;

import android.hardware.camera2.params.DynamicRangeProfiles;

import java.util.Set;

public interface CameraCapabilities {
   Set getSupportedProfiles();

   Set getCompatibleProfiles(DynamicRangeInfo dynamicRange);

   DynamicRangeProfiles getDynamicRangeProfiles();
}
