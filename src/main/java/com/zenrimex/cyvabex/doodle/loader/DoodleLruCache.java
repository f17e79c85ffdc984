/*
 * Keeps doodle JSON strings in memory by unique key in an Android LruCache. Least recently used
 * entries are evicted once the total encoded byte count of the stored strings passes the limit,
 * which is 10 MiB by default.
 */
package com.zenrimex.cyvabex.doodle.loader;

import android.util.LruCache;

public final class DoodleLruCache implements DoodleCache {

    public final LruCache cache;

    public DoodleLruCache() {
        this(10 * 1024 * 1024);
    }

    public DoodleLruCache(int maxSize) {
        cache = new LruCache<String, JsonAndSize>(maxSize) {
            @Override
            public int sizeOf(String key, JsonAndSize value) {
                // LruCache sums these values against maxSize, so the limit counts bytes rather
                // than entries.
                return value.byteCount;
            }
        };
    }

    @Override
    public String get(String key) {
        JsonAndSize jsonAndSize = (JsonAndSize) cache.get(key);
        return jsonAndSize != null ? jsonAndSize.json : null;
    }

    @Override
    public void set(String key, String json) {
        // Sized with String.getBytes, so non-ASCII text counts more than one byte per character. A
        // string larger than the whole cache is not stored and also drops any older value under
        // that key; for example, 12 MiB of JSON against the 10485760-byte default leaves get
        // returning null.
        int byteCount = json.getBytes().length;
        if (byteCount > maxSize()) {
            cache.remove(key);
            return;
        }
        cache.put(key, new JsonAndSize(json, byteCount));
    }

    public int maxSize() {
        return cache.maxSize();
    }

    public static final class JsonAndSize {

        public final String json;
        public final int byteCount;

        public JsonAndSize(String json, int byteCount) {
            this.json = json;
            this.byteCount = byteCount;
        }
    }
}
