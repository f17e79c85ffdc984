/*
 * Mutable event describing something about a call, identified by an int type and carrying a local
 * call id, a server call id and a boolean flag. Setters return this so they chain after the
 * constructor, and unset fields keep Java defaults. toString prints the type and both ids but not
 * the flag.
 */
package com.zenrimex.cyvabex.event;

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

    /** A flag some event types carry (for example whether an overlay is shown). */
    public boolean enabled;

    public CallEvent withFlag(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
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
        return "CallIncomingEvent{" +
                "type=" + type +
                ", callId=" + callId +
                ", serverCallId='" + serverCallId + '\'' +
                '}';
    }
}
