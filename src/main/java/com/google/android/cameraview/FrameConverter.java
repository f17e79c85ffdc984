package com.google.android.cameraview;

import android.media.Image;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Converts camera frames into one reused direct buffer of packed I420 (format 13), the layout
 * the video engine takes. Built with a format, or from a first frame (which must be YUV_420_888).
 */
public class FrameConverter {

    public static final int FORMAT_I420 = 13;

    private final int format;
    private ByteBuffer buffer;
    private int width;
    private int height;

    public FrameConverter(int format) {
        this.format = format;
    }

    public FrameConverter(Image image) {
        if (image.getFormat() != android.graphics.ImageFormat.YUV_420_888) {
            throw new IllegalArgumentException("unsupported image format " + image.getFormat());
        }
        this.format = FORMAT_I420;
    }

    /** Converts the frame; the buffer grows only when a frame is larger than the last. */
    public void convert(Image image) {
        byte[] bytes = ImageConverter.toByteArray(image);
        if (buffer == null || buffer.capacity() < bytes.length) {
            buffer = ByteBuffer.allocateDirect(bytes.length).order(ByteOrder.nativeOrder());
        }
        buffer.clear();
        buffer.put(bytes);
        buffer.flip();
        width = image.getWidth();
        height = image.getHeight();
    }

    public ByteBuffer buffer() {
        return buffer;
    }

    public int format() {
        return format;
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }
}
