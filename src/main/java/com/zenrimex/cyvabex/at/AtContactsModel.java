package com.zenrimex.cyvabex.at;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The mentions in the text being typed, kept in step with the edits: text typed before a mention
 * moves it, text typed or deleted inside one breaks it (it is dropped).
 */
public class AtContactsModel {
    private final List<AtSegmentInfo> segments = new ArrayList<>();

    public boolean hasValidAtBlock() {
        return !segments.isEmpty();
    }

    /** The mentions in text order. */
    public List<AtSegmentInfo> getAtSegmentInfoList() {
        List<AtSegmentInfo> list = new ArrayList<>(segments);
        Collections.sort(list, (a, b) -> Integer.compare(a.start, b.start));
        return list;
    }

    public void reset() {
        segments.clear();
    }

    public AtSegmentInfo findAtSegmentByStartPos(int start) {
        for (AtSegmentInfo segment : segments) {
            if (segment.start == start) return segment;
        }
        return null;
    }

    public AtSegmentInfo findAtSegmentByEndPos(int end) {
        for (AtSegmentInfo segment : segments) {
            if (segment.end == end) return segment;
        }
        return null;
    }

    /** A mention of "@" + name + " " starting at start. */
    public void addAtBlock(String uid, String name, int start) {
        segments.add(new AtSegmentInfo(start, start + name.length() + 2, uid, name));
    }

    /** text was inserted at pos. */
    public void onInsertText(int pos, String text) {
        int len = text.length();
        Iterator<AtSegmentInfo> it = segments.iterator();
        while (it.hasNext()) {
            AtSegmentInfo segment = it.next();
            if (segment.start >= pos) {
                segment.start += len;
                segment.end += len;
            } else if (pos < segment.end) {
                it.remove();
            }
        }
    }

    /** len characters ending at endPos (before the deletion) were deleted. */
    public void onDeleteText(int endPos, int len) {
        int startPos = endPos - len;
        Iterator<AtSegmentInfo> it = segments.iterator();
        while (it.hasNext()) {
            AtSegmentInfo segment = it.next();
            if (segment.start >= endPos) {
                segment.start -= len;
                segment.end -= len;
            } else if (segment.end > startPos) {
                it.remove();
            }
        }
    }
}
