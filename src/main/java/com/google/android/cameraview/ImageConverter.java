package com.google.android.cameraview;

import android.media.Image;

import java.nio.ByteBuffer;

/**
 * A YUV_420_888 camera frame as packed I420 bytes: the whole Y plane, then U, then V, each row
 * without its padding and each chroma sample without its pixel stride.
 */
public final class ImageConverter {

    private ImageConverter() {
    }

    public static byte[] toByteArray(Image image) {
        int width = image.getWidth();
        int height = image.getHeight();
        int chromaWidth = (width + 1) / 2;
        int chromaHeight = (height + 1) / 2;
        byte[] out = new byte[width * height + 2 * chromaWidth * chromaHeight];
        Image.Plane[] planes = image.getPlanes();
        int offset = copyPlane(planes[0], width, height, out, 0);
        offset = copyPlane(planes[1], chromaWidth, chromaHeight, out, offset);
        copyPlane(planes[2], chromaWidth, chromaHeight, out, offset);
        return out;
    }

    private static int copyPlane(Image.Plane plane, int width, int height, byte[] out, int offset) {
        ByteBuffer buffer = plane.getBuffer();
        int rowStride = plane.getRowStride();
        int pixelStride = plane.getPixelStride();
        for (int row = 0; row < height; row++) {
            int rowStart = row * rowStride;
            for (int col = 0; col < width; col++) {
                out[offset++] = buffer.get(rowStart + col * pixelStride);
            }
        }
        return offset;
    }
}
