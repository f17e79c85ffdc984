package com.zenrimex.cyvabex.bean;

/**
 * A sticker set granted by a web page as a trial: its name and the time its trial ends.
 */
public class H5StickersInfo {
    private String name;
    private long endTime;

    public String getName() {
        return name;
    }

    public long getEndTime() {
        return endTime;
    }
}
