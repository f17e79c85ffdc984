/*
 * Native hooks for profile configuration: setting a backup file size, and setting and reading a
 * use-default flag. Holder accessors and allocators follow, which here add a pointer holder,
 * MtcPtr, to the string, number and byte-array ones. All members are static native methods and can
 * be called only after a library defining them is loaded.
 */
package com.cyvabex.cloud.lemon;

public class MtcProfCfgJNI {
    
    /**
     * The size is passed as a Java int, so it cannot exceed 2147483647.
     */
    public final static native int Mtc_ProfCfgSetBackupFileSize(int jarg1);
    
    /**
     * The setter and Mtc_ProfCfgGetUseDft form a pair on one boolean. The setter returns an int
     * status, while the getter returns only the flag.
     */
    public final static native int Mtc_ProfCfgSetUseDft(boolean jarg1);
    
    public final static native boolean Mtc_ProfCfgGetUseDft();
    
    public final static native String MtcString_value_get(long jarg1, MtcString jarg2);
    
    public final static native void MtcString_value_set(long jarg1, MtcString jarg2, String jarg3);
    
    public final static native int MtcNumber_value_get(long jarg1, MtcNumber jarg2);
    
    public final static native void MtcNumber_value_set(long jarg1, MtcNumber jarg2, int jarg3);
    
    /**
     * The value of MtcPtr crosses as a long, the same width as the holder handle passed beside it.
     */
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
    
    public final static native long new_MtcByteArray();
    
    public final static native void delete_MtcByteArray(long jarg1);
}
