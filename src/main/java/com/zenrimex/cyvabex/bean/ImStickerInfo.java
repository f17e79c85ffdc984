package com.zenrimex.cyvabex.bean;

/**
 * The userData of a sticker message: the sticker's file name (a bundled drawable or a file on the
 * sticker server).
 */
public class ImStickerInfo {
    public String fileName;

    public String getFileName() {
        return fileName;
    }
}
