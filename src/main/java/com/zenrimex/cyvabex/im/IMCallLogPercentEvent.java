package com.zenrimex.cyvabex.im;

/**
 * The progress of a transfer of one call log in percent: 0..99 while it runs, 100 when done,
 * -1 when it failed.
 */
public abstract class IMCallLogPercentEvent extends IMCallLogEvent {
    public final int percent;

    public IMCallLogPercentEvent(int callLogId, int percent, boolean sticky) {
        super(callLogId, sticky);
        this.percent = percent;
    }

    public int getPercent() {
        return percent;
    }

    @Override
    public boolean isProcessOn() {
        return percent >= 0 && percent < 100;
    }
}
