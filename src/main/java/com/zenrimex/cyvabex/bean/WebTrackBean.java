package com.zenrimex.cyvabex.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.util.List;

/**
 * An event a web page asks to track, as Gson reads it: the event's name and its parameters as a
 * flat key, value, key, value list (the form Tracker.track takes).
 */
@Keep
public class WebTrackBean {

    private String eventName;
    private List<String> keyAndValues;

    public String getEventName() {
        return eventName;
    }

    public List<String> getKeyAndValues() {
        return keyAndValues;
    }

    /** A name, and parameters (if any) that pair up. */
    public boolean isValid() {
        return !TextUtils.isEmpty(eventName) && (keyAndValues == null || keyAndValues.size() % 2 == 0);
    }
}
