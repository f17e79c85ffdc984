/*
 * Wraps a native SentencePiece tokenizer held through a long handle, where 0 means closed. encode
 * checks the handle with requireOpenHandle, calls the native encoder and widens each id to long.
 * close clears the handle, then releases it natively.
 */
package com.dalviza.talk.stt.runtime;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import unnamed.Preconditions2;

public final class SentencePieceTokenizerJni implements AutoCloseable {
    /**
     * A value of 0 marks a closed tokenizer, which requireOpenHandle rejects.
     */
    public long handle;

    public final long[] encode(String text) {
        int[] ids = nativeEncode(requireOpenHandle(), text);
        // Ids are boxed into a list sized to the input, then unboxed to long[]: [5, 17] becomes
        // [5L, 17L], and an empty array gives an empty long[].
        ArrayList<Long> list = new ArrayList<>(ids.length);
        for (int id : ids) {
            list.add(Long.valueOf(id));
        }
        return CollectionsKt.toLongArray(list);
    }

    public final long requireOpenHandle() {
        long handle = this.handle;
        if (handle != 0L) {
            return handle;
        }
        Preconditions2.fail("SentencePiece tokenizer is closed");
        return 0L;
    }

    @Override
    public final void close() {
        long existing = handle;
        // Zeroing the field before the native call turns a second close into a no-op, since that
        // call then sees 0 and skips nativeClose.
        handle = 0L;
        if (existing != 0L) {
            nativeClose(existing);
        }
    }

    public static final native int nativeBosId(long handle);

    public static final native void nativeClose(long handle);

    public static final native int[] nativeEncode(long handle, String text);

    public static final native int nativeEosId(long handle);

    public static final native long nativeOpen(String path);

    public static final native int nativePadId(long handle);

    public static final native String nativePieceForId(long handle, int id);

    public static final native int nativeUnkId(long handle);
}
