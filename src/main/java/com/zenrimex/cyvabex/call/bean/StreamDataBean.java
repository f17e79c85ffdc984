package com.zenrimex.cyvabex.call.bean;

/**
 * One piece of stream data received in a call: its stream type, name and value, and the call it
 * came in.
 */
public class StreamDataBean {
    private final int streamType;
    private final String dataName;
    private final String value;
    private int callId = -1;

    public StreamDataBean(int streamType, String dataName, String value) {
        this.streamType = streamType;
        this.dataName = dataName;
        this.value = value;
    }

    public StreamDataBean(int callId, int streamType, String dataName, String value) {
        this(streamType, dataName, value);
        this.callId = callId;
    }

    public int getStreamType() {
        return streamType;
    }

    public String getDataName() {
        return dataName;
    }

    public String getValue() {
        return value;
    }

    public int getCallId() {
        return callId;
    }
}
