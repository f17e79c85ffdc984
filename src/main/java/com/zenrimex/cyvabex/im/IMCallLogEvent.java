package com.zenrimex.cyvabex.im;

/**
 * An event about one call log (its id), posted through RxIMCallLogBus. A sticky copy is what a
 * late subscriber receives as the last event of that log.
 */
public abstract class IMCallLogEvent {
    public final int callLogId;
    public final boolean sticky;

    public IMCallLogEvent(int callLogId, boolean sticky) {
        this.callLogId = callLogId;
        this.sticky = sticky;
    }

    public int getCallLogId() {
        return callLogId;
    }

    public boolean isSticky() {
        return sticky;
    }

    /** Whether the process this event reports (playback, upload, ...) is running. */
    public abstract boolean isProcessOn();

    public abstract IMCallLogEvent getStickyCopy();
}
