package com.zenrimex.cyvabex.event;

/**
 * Asks the foreground service whose service tag equals tag to stop (BaseForegroundNotificationService).
 */
public class StopServiceEvent {

    public final String tag;

    public StopServiceEvent(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
