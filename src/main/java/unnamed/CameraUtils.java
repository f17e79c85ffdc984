/*
 * Reads the auto-exposure, autofocus and auto-white-balance mode lists from a camera's
 * characteristics and picks an AE mode with fallbacks. It also strips size settings and size spans
 * from a text cue and scales a size according to its unit type. -Float.MAX_VALUE serves as the
 * "unset size" marker in both text helpers.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;

public abstract class CameraUtils {
    public static final ArrayView getAeAvailableModes(CameraProperties camera) {
        CameraCharacteristics.Key<int[]> key = CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES;
        Object modes = ((CameraPropertiesImpl) camera).getCharacteristic(key);
        // A camera that reports no list is treated as the one-entry list {0}, so later contains
        // checks never see null.
        int[] ints = (int[]) (modes != null ? modes : new int[]{0});
        return new ArrayView(ints, 1);
    }

    public static final ArrayView getAfAvailableModes(CameraProperties camera) {
        CameraCharacteristics.Key<int[]> key = CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES;
        Object modes = ((CameraPropertiesImpl) camera).getCharacteristic(key);
        int[] ints = (int[]) (modes != null ? modes : new int[]{0});
        return new ArrayView(ints, 1);
    }

    public static final ArrayView getAwbAvailableModes(CameraProperties camera) {
        CameraCharacteristics.Key<int[]> key = CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES;
        Object modes = ((CameraPropertiesImpl) camera).getCharacteristic(key);
        int[] ints = (int[]) (modes != null ? modes : new int[]{0});
        return new ArrayView(ints, 1);
    }

    // Picks the requested AE mode if supported, else mode 1 if supported, else 0.
    public static final int chooseMode(CameraProperties camera, int mode) {
        // The list is fetched again for each check. Example: with modes {0, 1, 2}, asking for 5
        // gives 1; with only {0}, it gives 0.
        if (getAeAvailableModes(camera).contains(mode)) {
            return mode;
        }
        if (getAeAvailableModes(camera).contains(1)) {
            return 1;
        }
        return 0;
    }

    public static final boolean isExtendedMode(CameraProperties camera) {
        // chooseMode returns 5 only when 5 itself is listed, because its fallbacks are 1 or 0, so
        // this is true only on API 28+ with mode 5 supported.
        return Build.VERSION.SDK_INT >= 28 && CameraUtils.chooseMode(camera, 5) == 5;
    }

    public static void resetSizeSpans(TextCue cue) {
        // Both fields go to their unset markers, so the cue no longer carries its own size.
        cue.textSize = -3.4028235E38f;
        cue.textSizeType = Integer.MIN_VALUE;
        CharSequence charSequence = cue.text;
        if (charSequence instanceof Spanned) {
            // A Spanned that cannot be edited is copied into a SpannableString so spans can be
            // removed, and cachedValue is cleared along with the swap; plain non-Spanned text is
            // left untouched.
            if (!(charSequence instanceof Spannable)) {
                cue.text = SpannableString.valueOf(charSequence);
                cue.cachedValue = null;
            }
            CharSequence updatedText = cue.text;
            Spannable spannable = (Spannable) updatedText;
            int length = spannable.length();
            // Only absolute and relative size spans are removed; other styling spans stay.
            for (Object obj : spannable.getSpans(0, length, Object.class)) {
                if (obj instanceof AbsoluteSizeSpan ? true : obj instanceof RelativeSizeSpan) {
                    spannable.removeSpan(obj);
                }
            }
        }
    }

    public static float scaleByMode(float dimension, int textMode, int unit, int defaultUnit) {
        if (dimension == -3.4028235E38f) {
            return -3.4028235E38f;
        }
        float scale;
        // Mode 0 multiplies by defaultUnit, mode 1 by unit, and mode 2 returns the size as is; any
        // other mode yields the unset marker. Example: 0.05 in mode 0 with defaultUnit 1080 gives
        // 54.
        if (textMode != 0) {
            if (textMode != 1) {
                if (textMode != 2) {
                    return -3.4028235E38f;
                }
                return dimension;
            }
            scale = unit;
        } else {
            scale = defaultUnit;
        }
        return dimension * scale;
    }
}
