package com.zenrimex.cyvabex.bean;

/**
 * The conference's extra info the creator puts in its "confExpand" parameter (as JSON): whether it
 * starts as a video conference.
 */
public class ConfExtraInfo {
    public boolean video;

    public ConfExtraInfo(boolean video) {
        this.video = video;
    }
}
