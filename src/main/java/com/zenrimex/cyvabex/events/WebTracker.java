/*
 * Parses a JSON string into a tracked event: the parsed name is appended to eventPrefix and its
 * key/value list goes to Tracker.track, while content that fails to parse or fails isValid is only
 * logged as an error.
 */
package com.zenrimex.cyvabex.events;

import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.bean.WebTrackBean;
import com.zenrimex.cyvabex.utils.LogUtils;

import java.util.List;

public abstract class WebTracker {

    public static void track(String eventPrefix, String content) {
        WebTrackBean bean = JSONHelper.fromJson(content, WebTrackBean.class);
        if (bean != null && bean.isValid()) {
            // The prefix is joined with no separator, so prefix web_ and name open give web_open.
            String event = eventPrefix + bean.getEventName();
            List keyAndValues = bean.getKeyAndValues();
            Tracker.track(event, keyAndValues);
        } else {
            LogUtils.e("WebTracker", "Can not track, " + content);
        }
    }
}
