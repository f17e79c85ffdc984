/*
 * Combines the content hash of the values array with the class's hash, for record-style hashCode
 * methods.
 */
package com.zenrimex.cyvabex.mmkv;

import java.util.Arrays;

public abstract class RecordHashHelper {

    public static int hash(Class cl, Object[] values) {
        return 31 * Arrays.hashCode(values) + cl.hashCode();
    }
}
