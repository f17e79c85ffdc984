package com.zenrimex.cyvabex.bean;

import unnamed.GifData;

/**
 * The userData of a GIF message: the GIF's URL and size, and where it comes from ("GIPHY").
 */
public class ImGifInfo {
    public String url;
    public int width;
    public int height;
    public String from;

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getFrom() {
        return from;
    }

    /** The message's info for a GIF picked in the panel: its full-size image, from GIPHY. */
    public static ImGifInfo getImGifInfo(GifData gif) {
        ImGifInfo info = new ImGifInfo();
        info.url = gif.originUrl;
        info.width = gif.originWidth;
        info.height = gif.originHeight;
        info.from = "GIPHY";
        return info;
    }
}
