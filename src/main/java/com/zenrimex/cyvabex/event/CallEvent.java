package com.zenrimex.cyvabex.event;

/**
 * Call event holding a type, with callId and serverCallId set through chained setters that return
 * this.
 */
public class CallEvent {

    public int type;

    public CallEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int callId;

    public CallEvent setCallId(int callId) {
        this.callId = callId;
        return this;
    }

    public String serverCallId;

    public String getServerCallId() {
        return serverCallId;
    }

    public CallEvent setServerCallId(String serverCallId) {
        this.serverCallId = serverCallId;
        return this;
    }

    @Override
    public String toString() {
        // The label printed is CallIncomingEvent, whatever the type.
        return "CallIncomingEvent{" +
                "type=" + type +
                ", callId=" + callId +
                ", serverCallId='" + serverCallId + '\'' +
                '}';
    }
}
