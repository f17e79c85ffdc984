/*
 * Supplies a timestamped Bitmap to MediaPipe and turns it into a packet through the given factory.
 * Before packing, a bitmap in any config other than ARGB_8888 is converted.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;

import com.google.android.gms.internal.mlkit_vision_mediapipe.zzhl;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzhv;

public final class BitmapInputFrame implements MediaPipeInputSource {
    public final long timestamp;
    public final Bitmap bitmap;

    public BitmapInputFrame(long timestampMs, Bitmap imageBitmap) {
        this.bitmap = imageBitmap;
        this.timestamp = timestampMs;
    }

    @Override
    public final long getTimestamp() {
        return timestamp;
    }

    @Override
    public final zzhv toPacket(zzhl factory) {
        // Only ARGB_8888 is handed over as is. Other configs get a converted copy.
        if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            // Level 3 is Log.DEBUG, so the conversion note appears only when debug logging is
            // enabled for this tag.
            if (Log.isLoggable("MediaPipeInputBitmap", 3)) {
                Log.d(
                        "MediaPipeInputBitmap",
                        "Input bitmap is not ARGB_8888 config. Converting it to ARGB_8888 from "
                                .concat(String.valueOf(bitmap.getConfig())));
            }
            // The copy keeps the source's mutability and leaves the caller's bitmap untouched. The
            // packet wraps the new copy.
            return factory.zza(bitmap.copy(Bitmap.Config.ARGB_8888, bitmap.isMutable()));
        }
        return factory.zza(bitmap);
    }
}
