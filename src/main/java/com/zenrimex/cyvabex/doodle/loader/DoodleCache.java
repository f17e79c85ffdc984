package com.zenrimex.cyvabex.doodle.loader;

/**
 * Where DoodleGlide keeps the doodle data (JSON) it has loaded, by the request's unique key.
 */
public interface DoodleCache {

    /** The JSON stored under the key, or null. */
    String get(String key);

    void set(String key, String json);
}
