package com.zenrimex.cyvabex.event;

/**
 * Asks the call screen to start the call statistics overlay: the call it is for (type) and
 * whether the call records video.
 */
public class StatisticsEvent {
    private final int type;
    private final boolean recording;

    public StatisticsEvent(int type, boolean recording) {
        this.type = type;
        this.recording = recording;
    }

    public int getType() {
        return type;
    }

    public boolean isRecording() {
        return recording;
    }
}
