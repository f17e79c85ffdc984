package com.zenrimex.cyvabex.event;

/** A web page (source) reports its badge count (num). */
public class WebBadgerChangedEvent {
    private final String source;
    private final int num;

    public WebBadgerChangedEvent(String source, int num) {
        this.source = source;
        this.num = num;
    }

    public String getSource() {
        return source;
    }

    public int getNum() {
        return num;
    }
}
