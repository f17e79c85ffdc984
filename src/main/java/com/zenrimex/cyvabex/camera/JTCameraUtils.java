/*
 * Reports whether a front or back capture device exists by asking ZmfVideo once per facing and
 * keeping the answer in a static Boolean for later calls.
 */
package com.zenrimex.cyvabex.camera;

import android.text.TextUtils;

import com.zenrimex.cyvabex.utils.LogUtils;
import com.cyvabex.cloud.zmf.ZmfVideo;

public abstract class JTCameraUtils {

    public static Boolean sFacingFront;
    public static Boolean sFacingBack;

    public static boolean checkCameraFacing(int facing) {
        // 0 selects the front camera, anything else the back camera
        if (facing == 0) {
            // Null means not yet checked. A false answer is stored too, so later calls reuse it
            // without asking ZmfVideo again, and the warning is logged only on the first check.
            if (sFacingFront == null) {
                sFacingFront = !TextUtils.isEmpty(ZmfVideo.CaptureFront());
                if (!sFacingFront) {
                    LogUtils.e("JTCamera", "facing front is not available");
                }
            }
            return sFacingFront;
        } else {
            if (sFacingBack == null) {
                sFacingBack = !TextUtils.isEmpty(ZmfVideo.CaptureBack());
                if (!sFacingBack) {
                    LogUtils.e("JTCamera", "facing back is not available");
                }
            }
            return sFacingBack;
        }
    }

}
