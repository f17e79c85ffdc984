/*
 * Keeps stream data beans in arrival order as a first-in, first-out queue.
 */
package com.zenrimex.cyvabex.call.bean;

import java.util.LinkedList;
import java.util.Queue;

public class StreamDataStorage {
    public final Queue<StreamDataBean> dataList = new LinkedList<>();

    public void saveData(int streamType, String name, String data) {
        StreamDataBean dataBean = new StreamDataBean(streamType, name, data);
        dataList.offer(dataBean);
    }

    public void saveData(StreamDataBean data) {
        dataList.offer(data);
    }

    /**
     * Removes and returns the oldest entry, or null when the queue is empty; peakNextData returns
     * the same entry without removing it.
     */
    public StreamDataBean pollNextData() {
        return dataList.poll();
    }

    public StreamDataBean peakNextData() {
        return dataList.peek();
    }

    public int size() {
        return dataList.size();
    }

    public void clear() {
        dataList.clear();
    }
}
