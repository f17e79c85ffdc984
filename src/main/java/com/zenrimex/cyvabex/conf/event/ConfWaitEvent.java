package com.zenrimex.cyvabex.conf.event;

/**
 * The chairman is in the conference confNumber: participants who wait for the chairman may start.
 */
public class ConfWaitEvent {
    public final String confNumber;

    public ConfWaitEvent(String confNumber) {
        this.confNumber = confNumber;
    }
}
