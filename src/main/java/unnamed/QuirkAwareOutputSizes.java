/*
 * Stream-configuration view that hides JPEG_R whenever QuirksRegistry reports
 * PixelJpegRSupportedQuirk: getSizes returns null, getMinFrameDuration returns 0, and
 * getOutputFormats filters the format out. Every other format goes to MultiTypeHolder unchanged.
 * The quirk is looked up again on each call, nothing is cached.
 */
package unnamed;

import android.graphics.ImageFormat;
import android.util.Size;

import androidx.camera.camera2.compat.quirk.PixelJpegRSupportedQuirk;

import java.util.ArrayList;
import java.util.List;

/**
 * Output sizes that hide JPEG_R while the {@link PixelJpegRSupportedQuirk} is present.
 */
public final class QuirkAwareOutputSizes extends MultiTypeHolder {

    public static boolean hasPixelJpegRQuirk() {
        return QuirksRegistry.getInstance().getQuirk(PixelJpegRSupportedQuirk.class) != null;
    }

    public QuirkAwareOutputSizes(Object value, int decimalDigits) {
        super(value, decimalDigits);
    }

    @Override
    public long getMinFrameDuration(int format, Size size) {
        if (format == ImageFormat.JPEG_R && hasPixelJpegRQuirk()) {
            return 0;
        }
        return super.getMinFrameDuration(format, size);
    }

    @Override
    public Size[] getSizes(int format) {
        if (format == ImageFormat.JPEG_R && hasPixelJpegRQuirk()) {
            return null;
        }
        return super.getSizes(format);
    }

    @Override
    public Integer[] getOutputFormats() {
        Integer[] results = super.getOutputFormats();
        if (hasPixelJpegRQuirk()) {
            // A null list from the superclass stays null rather than becoming an empty array.
            if (results == null) {
                return null;
            }
            List<Integer> resultList = new ArrayList<>();
            // Keeps the remaining formats in order, e.g. [JPEG, JPEG_R, YUV_420_888] becomes
            // [JPEG, YUV_420_888].
            for (Integer format: results) {
                if (format != ImageFormat.JPEG_R) {
                    resultList.add(format);
                }
            }
            return resultList.toArray(new Integer[0]);
        }
        return results;
    }
}
