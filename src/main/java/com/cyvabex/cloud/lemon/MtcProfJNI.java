/*
 * Native functions for the profile store: resetting and saving provision data, counting users and
 * reading them by index, checking whether a user exists, reading the current user, and creating
 * and deleting users by name. Holder accessors and allocators follow, the same as in the other JNI
 * classes. Every member is static native.
 */
package com.cyvabex.cloud.lemon;

public class MtcProfJNI {
    
    /**
     * Reset and save take no arguments and return an int, so they act on whatever provision state
     * the native library holds.
     */
    public final static native int Mtc_ProfResetProvision();
    
    public final static native int Mtc_ProfSaveProvision();
    
    /**
     * The count pairs with the int-indexed Mtc_ProfGetUser, so listing users means reading the
     * size first and then calling the getter for each index. The base of that index is set by the
     * native side.
     */
    public final static native int Mtc_ProfGetUserSize();
    
    public final static native String Mtc_ProfGetUser(int jarg1);
    
    /**
     * The existence check, create and delete all identify a user by the same String name, while
     * the current user is returned as a String with no argument.
     */
    public final static native boolean Mtc_ProfExistUser(String jarg1);
    
    public final static native String Mtc_ProfGetCurUser();
    
    public final static native int Mtc_ProfCreateUser(String jarg1);
    
    public final static native int Mtc_ProfDeleteUser(String jarg1);
    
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
    
    public final static native long new_MtcByteArray();
    
    public final static native void delete_MtcByteArray(long jarg1);
}
