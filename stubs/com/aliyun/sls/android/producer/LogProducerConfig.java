// Stand-in for the Aliyun Log Service producer (io.github.aliyun-sls:aliyun-log-android-sdk, not
// served; a C producer that sends to Aliyun servers, which cannot be had here). The settings a producer is built with. The sender's
// settings are accepted and unused, since nothing is sent; tags and the persistent file are kept.
package com.aliyun.sls.android.producer;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class LogProducerConfig {
    private final Context context;
    private final String project;
    private final String logstore;
    private final Map<String, String> tags = new LinkedHashMap<>();
    private int persistent;
    private String persistentFilePath;
    private int persistentMaxFileSize;

    public LogProducerConfig(Context context, String endpoint, String project, String logstore,
                             String accessKeyId, String accessKeySecret) {
        this.context = context;
        this.project = project;
        this.logstore = logstore;
    }

    public Context getContext() {
        return context;
    }

    public void addTag(String key, String value) {
        tags.put(key, value);
    }

    Map<String, String> getTags() {
        return tags;
    }

    String getProject() {
        return project;
    }

    String getLogstore() {
        return logstore;
    }

    public void setPersistent(int persistent) {
        this.persistent = persistent;
    }

    int getPersistent() {
        return persistent;
    }

    public void setPersistentFilePath(String persistentFilePath) {
        this.persistentFilePath = persistentFilePath;
    }

    String getPersistentFilePath() {
        return persistentFilePath;
    }

    public void setPersistentMaxFileSize(int persistentMaxFileSize) {
        this.persistentMaxFileSize = persistentMaxFileSize;
    }

    int getPersistentMaxFileSize() {
        return persistentMaxFileSize;
    }

    /**
     * Empty, whereas the SDK spreads persisted logs over this many files; here there is one file,
     * capped only by the max file size.
     */
    public void setPersistentMaxFileCount(int count) {
    }

    /**
     * Empty too: the SDK caps the count of persisted logs with this, but here only the byte limit
     * applies.
     */
    public void setPersistentMaxLogCount(int count) {
    }

    public void setPersistentForceFlush(int forceFlush) {
    }

    public void setPacketLogBytes(int bytes) {
    }

    public void setPacketLogCount(int count) {
    }

    public void setPacketTimeout(int timeoutMs) {
    }

    public void setMaxBufferLimit(int bytes) {
    }

    public void setConnectTimeoutSec(int seconds) {
    }

    public void setSendTimeoutSec(int seconds) {
    }

    public void setDestroyFlusherWaitSec(int seconds) {
    }

    public void setDestroySenderWaitSec(int seconds) {
    }

    public void setCompressType(int compressType) {
    }

    public void setNtpTimeOffset(int seconds) {
    }

    public void setMaxLogDelayTime(int seconds) {
    }

    public void setDropDelayLog(int drop) {
    }

    public void setDropUnauthorizedLog(int drop) {
    }

    public void setCallbackFromSenderThread(boolean fromSenderThread) {
    }
}
