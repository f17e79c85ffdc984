package com.zenrimex.cyvabex.bean;

import androidx.annotation.Nullable;

import com.google.gson.Gson;

/**
 * The app's JSON conversion of its beans (message contents, server bodies, page messages), over
 * one shared Gson.
 */
public final class JSONHelper {
    private static final Gson GSON = new Gson();

    private JSONHelper() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Null or empty text gives null; text that is not JSON of the class throws Gson's
     * JsonSyntaxException.
     */
    public static <T> T fromJson(@Nullable String json, Class<T> classOfT) {
        return GSON.fromJson(json, classOfT);
    }
}
