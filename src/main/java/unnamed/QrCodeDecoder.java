package unnamed;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.Closeable;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * The QR scan screen's decoder (zxing): reads the QR code in a picture, such as a photo picked
 * from the album. Closed with the screen; a closed decoder reads nothing.
 */
public final class QrCodeDecoder implements Closeable {
    private final MultiFormatReader reader = new MultiFormatReader();
    private volatile boolean closed;

    public QrCodeDecoder() {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
    }

    /** The text of the QR code in the bitmap, or null when there is none (or the decoder is closed). */
    public synchronized String decode(Bitmap bitmap) {
        if (closed || bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (NotFoundException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    @Override
    public synchronized void close() {
        closed = true;
        reader.reset();
    }
}
