/*
 * Sends analytics events to TrackAgent.INSTANCE, turning key/value attributes into both a Bundle
 * and a Map so the agent receives the same data in two forms. Callers give attributes as a list or
 * varargs of alternating keys and values, or as a map of typed values; with none, a bare event is
 * sent instead. Each call reads the application context from JTApp.sContext.
 */
package com.zenrimex.cyvabex.events;

import android.os.Bundle;

import com.zenrimex.cyvabex.JTApp;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class Tracker {

    /**
     * Used by WebTracker with a list parsed from JSON; every item is cast to String, so a
     * non-String item throws ClassCastException before any event is sent.
     */
    public static void track(String event, List keyAndValues) {
        if (keyAndValues == null || keyAndValues.isEmpty()) {
            TrackAgent.INSTANCE.event(JTApp.sContext, event);
        } else {
            Map attr = new HashMap();
            Bundle bundle = new Bundle();
            // i advances twice per pass, once in get(i++) and once in the loop header: for [type,
            // auto] the key is read at 0, the value at 1, and the loop stops at 2.
            for (int i = 0; i < keyAndValues.size(); i++) {
                String key = (String) keyAndValues.get(i++);
                String value = (String) keyAndValues.get(i);
                attr.put(key, value);
                bundle.putString(key, value);
            }
            TrackAgent.INSTANCE.event(JTApp.sContext, event, bundle, attr);
        }
    }

    public static void track(String event, String... keyAndValues) {
        if (keyAndValues == null || keyAndValues.length == 0) {
            TrackAgent.INSTANCE.event(JTApp.sContext, event);
        } else {
            // The check runs before anything is built, so an odd count such as three strings sends
            // no event at all.
            if (keyAndValues.length % 2 != 0) {
                throw new IllegalArgumentException("keyAndValues must appear in pairs");
            }
            Map attr = new HashMap();
            Bundle bundle = new Bundle();
            for (int i = 0; i < keyAndValues.length; i++) {
                String key = keyAndValues[i++];
                String value = keyAndValues[i];
                // A repeated key keeps its last value in both the map and the bundle.
                attr.put(key, value);
                bundle.putString(key, value);
            }
            TrackAgent.INSTANCE.event(JTApp.sContext, event, bundle, attr);
        }
    }

    public static void track(String event, Map attr) {
        if (attr == null || attr.isEmpty()) {
            TrackAgent.INSTANCE.event(JTApp.sContext, event);
        } else {
            // Values keep their type in the Bundle, while the map itself is passed on to the agent
            // as given.
            Bundle bundle = new Bundle();
            Iterator keys = attr.keySet().iterator();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                Object value = attr.get(key);
                if (value == null) {
                    // A null value is stored as a null string rather than skipped.
                    bundle.putString(key, null);
                } else if (value instanceof Boolean) {
                    bundle.putBoolean(key, (boolean) value);
                } else if (value instanceof Integer) {
                    bundle.putInt(key, (int) value);
                } else if (value instanceof Long) {
                    bundle.putLong(key, (long) value);
                } else if (value instanceof Double) {
                    bundle.putDouble(key, (double) value);
                } else if (value instanceof String) {
                    bundle.putString(key, (String) value);
                } else if (value instanceof boolean[]) {
                    bundle.putBooleanArray(key, (boolean[]) value);
                } else if (value instanceof int[]) {
                    bundle.putIntArray(key, (int[]) value);
                } else if (value instanceof long[]) {
                    bundle.putLongArray(key, (long[]) value);
                } else if (value instanceof double[]) {
                    bundle.putDoubleArray(key, (double[]) value);
                } else if (value instanceof String[]) {
                    bundle.putStringArray(key, (String[]) value);
                } else {
                    // The throw comes before the agent call, so one unsupported value, such as a
                    // Float, drops the whole event.
                    throw new IllegalArgumentException("Unsupported type " + value.getClass() + ", value:" + value);
                }
            }
            TrackAgent.INSTANCE.event(JTApp.sContext, event, bundle, attr);
        }
    }

    public static void trackRevenue(String currency, double revenue, Map attr) {
        TrackAgent.INSTANCE.eventRevenue(JTApp.sContext, currency, revenue, attr);
    }

    public static void setUserId(String userId) {
        TrackAgent.INSTANCE.setUserId(JTApp.sContext, userId);
    }

    public static void setUserProperties(String... keyAndValues) {
        // Unlike track, null or empty input sends nothing at all; an odd count throws before the
        // agent is called.
        if (keyAndValues != null && keyAndValues.length != 0) {
            if (keyAndValues.length % 2 != 0) {
                throw new IllegalArgumentException("keyAndValues must appear in pairs");
            }
            TrackAgent.INSTANCE.setUserProperties(JTApp.sContext, keyAndValues);
        }
    }
}
