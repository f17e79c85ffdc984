/*
 * Holds fixed color reference values plus two Opus helpers: one turns an identification header
 * into three initialization buffers, the other computes a packet's duration from its first bytes.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public abstract class ColorUtil {

    public static final v4bPoint ILLUMINANT_D65 = new v4bPoint(0.31271f, 0.32902f);
    public static final v4bPoint ILLUMINANT_D60 = new v4bPoint(0.32168f, 0.33767f);
    public static final v4bPoint ILLUMINANT_C = new v4bPoint(0.31006f, 0.31616f);
    public static final v4bPoint ILLUMINANT_D50 = new v4bPoint(0.34567f, 0.3585f);

    /**
     * XYZ white point scaled so that Y is 1.0.
     */
    public static final float[] whitePointXyz = {0.964212f, 1.0f, 0.825188f};

    /**
     * Needs at least 12 header bytes. Pre-skip is read little-endian from bytes 10 and 11, so
     * 0x38,0x01 gives 312 samples and 312 × 1e9 / 48000 = 6,500,000 ns. Both longs are written in
     * native byte order.
     */
    public static ArrayList buildOpusHeaderPackets(byte[] header) {
        // Pre-skip in samples at 48 kHz, converted to nanoseconds.
        long preSkipNs = ((header[11] & 0xff) << 8 | header[10] & 0xff) * 1000000000L / 48000L;
        ArrayList arrayList = new ArrayList(3);
        arrayList.add(header);
        arrayList.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(preSkipNs).array());
        arrayList.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(80000000L).array());
        return arrayList;
    }

    /**
     * Returns microseconds: the frame count comes from the low two TOC bits and the frame size
     * from the top five. For example, TOC 0xFC gives config 31 and one frame, so 2500<<3 = 20000.
     */
    public static long getOpusPacketDuration(byte toc, byte frameCountByte) {
        int tocValue = toc & 255;
        int frameCountCode = toc & 3;
        int frameCount;
        if (frameCountCode != 0) {
            frameCount = 2;
            if (frameCountCode != 1 && frameCountCode != 2) {
                frameCount = frameCountByte & 63;
            }
        } else {
            frameCount = 1;
        }
        int config = tocValue >> 3;
        int sizeIndex = config & 3;
        return (long) frameCount * (config >= 16 ? 2500 << sizeIndex : config >= 12 ? 10000 << (config & 1) : sizeIndex == 3 ? 60000 : 10000 << sizeIndex);
    }
}
