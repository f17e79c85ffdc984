// Stand-in for the Aliyun Log Service producer (io.github.aliyun-sls:aliyun-log-android-sdk, not
// served; a C producer that sends to Aliyun servers, which cannot be had here). One log record: its fields, in order.
package com.aliyun.sls.android.producer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class Log {
    private final Map<String, String> content = new LinkedHashMap<>();

    public void putContent(String key, String value) {
        if (key != null) {
            content.put(key, value == null ? "null" : value);
        }
    }

    public void putContent(String key, int value) {
        putContent(key, String.valueOf(value));
    }

    public void putContent(String key, long value) {
        putContent(key, String.valueOf(value));
    }

    public void putContent(String key, boolean value) {
        putContent(key, String.valueOf(value));
    }

    public void putContent(String key, float value) {
        putContent(key, String.valueOf(value));
    }

    public void putContent(String key, double value) {
        putContent(key, String.valueOf(value));
    }

    public void putContent(String key, JSONObject value) {
        putContent(key, value == null ? null : value.toString());
    }

    public void putContent(String key, JSONArray value) {
        putContent(key, value == null ? null : value.toString());
    }

    public void putContents(Map<String, String> values) {
        if (values != null) {
            for (Map.Entry<String, String> entry : values.entrySet()) {
                putContent(entry.getKey(), entry.getValue());
            }
        }
    }

    public Map<String, String> getContent() {
        return content;
    }
}
