/*
 * Carries an operation id and an on/off flag that defaults to false. setEnable returns this for
 * chaining.
 */
package com.zenrimex.cyvabex.event;

public class CallOperationEvent {

    public int eventId;
    public boolean enable;

    public CallOperationEvent(int eventId) {
        this.eventId = eventId;
    }

    public int getEventId() {
        return eventId;
    }

    public boolean isEnable() {
        return enable;
    }

    public CallOperationEvent setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }
}
