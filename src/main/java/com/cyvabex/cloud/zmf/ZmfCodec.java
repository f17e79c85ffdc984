package com.cyvabex.cloud.zmf;

import java.nio.ByteBuffer;

/**
 * Base of the Java codecs that Zmf.codecNew makes for a registered name such as
 * "H264.encoder": it keeps the direction and the native caller's handles, reads the caller's
 * parameters, and hands each finished frame back through Zmf.codecDoCallback.
 */
public abstract class ZmfCodec {
    private boolean mEncoder;
    private long mUser;
    private long mCallback;

    public int init(boolean encode, String mime, long user, long callback) {
        mEncoder = encode;
        mUser = user;
        mCallback = callback;
        return 0;
    }

    public boolean isEncoder() {
        return mEncoder;
    }

    public void codecDone(ByteBuffer frame, int len, long cookie, boolean fatal) {
        Zmf.codecDoCallback(mUser, mCallback, frame, len, cookie, fatal);
    }

    public static int configGetInt(long config, String name) {
        return Zmf.codecParametersGetInt(config, name);
    }

    public static String configGetString(long config, String name) {
        return Zmf.codecParametersGetString(config, name);
    }

    public abstract int enqueue(ByteBuffer frame, long ts, long cookie, boolean valid);

    public abstract int get(int key);

    public abstract int get(int key, byte[] value);

    public abstract int set(int key, int value);

    public abstract int set(int key, byte[] value);

    public abstract int reset(long fmt);

    public abstract int release();
}
