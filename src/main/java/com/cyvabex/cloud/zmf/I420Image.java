package com.cyvabex.cloud.zmf;

import java.nio.ByteBuffer;

/**
 * An I420 frame: the Y plane (stride bytes a row) followed by the U and V planes at half size.
 */
public class I420Image {
	public final ByteBuffer data;
	public final int width;
	public final int height;
	public final int stride;

	public I420Image(ByteBuffer data, int width, int height, int stride) {
		this.data = data;
		this.width = width;
		this.height = height;
		this.stride = stride;
	}
}
