/*
 * Copies image frames into storage supplied by the caller. imageToRgbaBytes packs a single-plane
 * RGBA Image into a tight byte array from allocator. frameToBitmap fills a Bitmap from creator
 * with a VideoFrame's packed RGBA_8888 bytes. Both read from a duplicate of the source buffer, so
 * the source's own position and limit are left unchanged. Both check sizes before copying and
 * report failures through fail helpers.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.Image;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public abstract class ImageUtils {

    public static final byte[] imageToRgbaBytes(Image image, Allocator allocator) {
        Image.Plane[] planeSet = image.getPlanes();
        Image.Plane plane = null;

        planeSet.getClass();
        int planeCount = planeSet.length;
        // Any plane count other than one leaves plane null, and the method fails below.
        if (planeCount == 1) {

            plane = planeSet[0];
        }

        if (plane != null) {
            // Fewer than 4 bytes per pixel cannot hold one RGBA pixel.
            if (plane.getPixelStride() < 4) {
                ArgumentChecks.fail(CommonUtils.concat(plane.getPixelStride(), "Media3 RGBA output has an invalid pixel stride: "));
                return null;
            }

            else {
                // Output rows are packed at width * 4 bytes, with no row padding.
                int bpr = image.getWidth() * 4;
                ByteBuffer buffer = plane.getBuffer().duplicate();
                int position = buffer.position();
                int calRowStride = position + plane.getRowStride() * (image.getHeight() - 1);
                // The last pixel starts at position + rowStride*(h-1) + pixelStride*(w-1) and
                // needs 4 bytes. For example, w = h = 2, rowStride 16, pixelStride 4 and position
                // 0 need a limit of at least 24.
                if (calRowStride + plane.getPixelStride() * (image.getWidth() - 1) + 4 <= buffer.limit()) {
                    byte[] out = (byte[]) allocator.invoke(image.getHeight() * bpr);
                    // With pixelStride 4, each row's pixels are contiguous, so one bulk get per
                    // row skips only the padding at the row's end. Otherwise, each pixel's 4 bytes
                    // are copied on their own.
                    if (plane.getPixelStride() == 4) {
                        for (int row = 0; row < image.getHeight(); ++row) {
                            ((Buffer) buffer).position(position + row * plane.getRowStride());
                            buffer.get(out, row * bpr, bpr);
                        }
                    } else {
                        for (int y = 0; y < image.getHeight(); ++y) {
                            for (int x = 0; x < image.getWidth(); ++x) {
                                ((Buffer) buffer).position(position + y * plane.getRowStride() + x * plane.getPixelStride());
                                buffer.get(out, (y * image.getWidth() + x) * 4, 4);
                            }
                        }
                    }
                    return out;
                } else {
                    ErrorHelper.fail("Media3 output plane is smaller than its metadata");
                    return null;

                }
            }

        } else {
            Preconditions2.fail("Media3 output must contain exactly one RGBA plane");

            return null;

        }

    }

    public static final Bitmap frameToBitmap(VideoFrame frame, BitmapCreator creator) {
        Bitmap bitmap = (Bitmap)creator.invoke(frame.width, frame.height);
        ByteBuffer buffer = frame.data.duplicate();
        // The pixel and byte counts are computed in long and checked after narrowing to int, so
        // overflow throws ArithmeticException. For example, 1920*1080 gives 2,073,600 pixels and
        // 8,294,400 bytes.
        long pixelCount = (long) frame.width * frame.height;
        int pixels = (int) pixelCount;
        if (pixels != pixelCount)
            throw new ArithmeticException();
        long lengthLong = (long) pixels * 4;
        int requiredBytes = (int) lengthLong;
        if (lengthLong != requiredBytes)
            throw new ArithmeticException();
        if (buffer.remaining() >= requiredBytes) {
            ((Buffer) buffer).limit(buffer.position() + requiredBytes);
            bitmap.copyPixelsFromBuffer(buffer);
            return bitmap;
        } else {
            ErrorHelper.fail("Camera frame buffer is smaller than packed RGBA_8888");
            return null;
        }
    }
}
