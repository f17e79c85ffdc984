/*
 * Native configuration hooks for provision storage: setting and reading its file name, setting a
 * backup file size, and a set/get pair for a use-default flag. Holder accessors and allocators
 * follow for string, number, pointer and byte-array values. The names parallel MtcProfCfgJNI, but
 * because they are declared in a different class they bind to different native symbols.
 */
package com.cyvabex.cloud.lemon;

public class MtcProvCfgJNI {
    
    /**
     * The setter returns an int status, while Mtc_ProvCfgGetFileName returns only the String, so a
     * failed set shows up only through that int.
     */
    public final static native int Mtc_ProvCfgSetFileName(String jarg1);
    
    public final static native String Mtc_ProvCfgGetFileName();
    
    /**
     * The backup size is a Java int, so it is capped at 2147483647.
     */
    public final static native int Mtc_ProvCfgSetBackupFileSize(int jarg1);
    
    /**
     * The setter returns a status, and the getter returns only the boolean flag.
     */
    public final static native int Mtc_ProvCfgSetUseDft(boolean jarg1);
    
    public final static native boolean Mtc_ProvCfgGetUseDft();
    
    public final static native String MtcString_value_get(long jarg1, MtcString jarg2);
    
    public final static native void MtcString_value_set(long jarg1, MtcString jarg2, String jarg3);
    
    public final static native int MtcNumber_value_get(long jarg1, MtcNumber jarg2);
    
    public final static native void MtcNumber_value_set(long jarg1, MtcNumber jarg2, int jarg3);
    
    public final static native long MtcPtr_value_get(long jarg1, MtcPtr jarg2);
    
    public final static native void MtcPtr_value_set(long jarg1, MtcPtr jarg2, long jarg3);
    
    public final static native byte[] MtcByteArray_value_get(long jarg1, MtcByteArray jarg2);
    
    public final static native void MtcByteArray_value_set(long jarg1, MtcByteArray jarg2, byte[] jarg3);
    
    public final static native long MtcByteArray_size_get(long jarg1, MtcByteArray jarg2);
    
    public final static native void MtcByteArray_size_set(long jarg1, MtcByteArray jarg2, long jarg3);
    
    public final static native long MtcByteArray_data_get(long jarg1, MtcByteArray jarg2);
    
    public final static native void MtcByteArray_data_set(long jarg1, MtcByteArray jarg2, long jarg3);
    
    public final static native long new_MtcString();
    
    public final static native void delete_MtcString(long jarg1);
    
    public final static native long new_MtcNumber();
    
    public final static native void delete_MtcNumber(long jarg1);
    
    public final static native long new_MtcPtr();
    
    public final static native void delete_MtcPtr(long jarg1);
    
    /**
     * As with the other holders, new_MtcByteArray returns a long, and delete_MtcByteArray takes a
     * long back.
     */
    public final static native long new_MtcByteArray();
    
    public final static native void delete_MtcByteArray(long jarg1);
}
