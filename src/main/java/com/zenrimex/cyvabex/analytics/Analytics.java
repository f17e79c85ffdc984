package com.zenrimex.cyvabex.analytics;

import android.content.Context;
import android.os.Bundle;

import com.zenrimex.cyvabex.events.TrackAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Context-taking front of the app's analytics (TrackAgent): plain events, events with key/value
 * parameters, and user properties.
 */
public final class Analytics {

    private Analytics() {
    }

    /** Sends an event without parameters. */
    public static void logEvent(Context context, String event) {
        TrackAgent.INSTANCE.event(context, event);
    }

    /**
     * Sends an event with parameters given as key, value, key, value...; no parameters send the
     * plain event. An odd count is rejected before anything is sent.
     */
    public static void track(Context context, String event, String... keyAndValues) {
        if (keyAndValues == null || keyAndValues.length == 0) {
            TrackAgent.INSTANCE.event(context, event);
            return;
        }
        if (keyAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("keyAndValues must appear in pairs");
        }
        Map<String, Object> attr = new HashMap<>();
        Bundle bundle = new Bundle();
        for (int i = 0; i + 1 < keyAndValues.length; i += 2) {
            attr.put(keyAndValues[i], keyAndValues[i + 1]);
            bundle.putString(keyAndValues[i], keyAndValues[i + 1]);
        }
        TrackAgent.INSTANCE.event(context, event, bundle, attr);
    }

    /** Same as {@link #track(Context, String, String...)}. */
    public static void trackEvent(Context context, String event, String... keyAndValues) {
        track(context, event, keyAndValues);
    }

    /** Sets user properties given as key, value, key, value... (e.g. "language", "auto.en"). */
    public static void track(Context context, String[] userProperties) {
        TrackAgent.INSTANCE.setUserProperties(context, userProperties);
    }
}
