package com.zenrimex.cyvabex.call.event;

/**
 * The call switched between voice and video (posted on EventBus by the call screen).
 */
public class CallModeEvent {

    private final boolean video;

    public CallModeEvent(boolean video) {
        this.video = video;
    }

    public boolean isVideo() {
        return video;
    }
}
