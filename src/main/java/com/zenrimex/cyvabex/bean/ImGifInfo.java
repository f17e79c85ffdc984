package com.zenrimex.cyvabex.bean;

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
}
