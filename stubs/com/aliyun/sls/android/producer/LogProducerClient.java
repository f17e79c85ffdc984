// Stand-in for the Aliyun Log Service producer (io.github.aliyun-sls:aliyun-log-android-sdk, not
// served; a C producer that sends to Aliyun servers, which cannot be had here). Nothing is sent: a log is accepted and, when the
// config asks for persistence, appended with its tags as one JSON line to the persistent file (kept
// under its size limit); otherwise it is dropped.
package com.aliyun.sls.android.producer;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class LogProducerClient {
    private final LogProducerConfig config;

    public LogProducerClient(LogProducerConfig config) {
        this(config, null);
    }

    public LogProducerClient(LogProducerConfig config, LogProducerCallback callback) {
        this.config = config;
    }

    public LogProducerResult addLog(Log log) {
        return addLog(log, 0);
    }

    public synchronized LogProducerResult addLog(Log log, int flush) {
        if (log == null) {
            return LogProducerResult.LOG_PRODUCER_INVALID;
        }
        if (config.getPersistent() == 0 || config.getPersistentFilePath() == null) {
            return LogProducerResult.LOG_PRODUCER_OK;
        }
        JSONObject record = new JSONObject();
        try {
            record.put("__project__", config.getProject());
            record.put("__logstore__", config.getLogstore());
            for (Map.Entry<String, String> tag : config.getTags().entrySet()) {
                record.put("__tag__:" + tag.getKey(), tag.getValue());
            }
            for (Map.Entry<String, String> field : log.getContent().entrySet()) {
                record.put(field.getKey(), field.getValue());
            }
        } catch (org.json.JSONException e) {
            return LogProducerResult.LOG_PRODUCER_INVALID;
        }
        byte[] line = (record + "\n").getBytes(StandardCharsets.UTF_8);
        File file = new File(config.getPersistentFilePath());
        int limit = config.getPersistentMaxFileSize();
        if (limit > 0 && file.length() + line.length > limit) {
            return LogProducerResult.LOG_PRODUCER_DROP_ERROR;
        }
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file, true)) {
            out.write(line);
        } catch (IOException e) {
            return LogProducerResult.LOG_PRODUCER_PERSISTENT_ERROR;
        }
        return LogProducerResult.LOG_PRODUCER_OK;
    }
}
