package com.zenrimex.cyvabex.at;

/**
 * One mention in a message's text: the "@name " run from start (the '@') to end (after the
 * trailing space), and the user it names.
 */
public class AtSegmentInfo {
    public int start;
    public int end;
    public final String uid;
    public final String name;

    public AtSegmentInfo(int start, int end, String uid, String name) {
        this.start = start;
        this.end = end;
        this.uid = uid;
        this.name = name;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }
}
