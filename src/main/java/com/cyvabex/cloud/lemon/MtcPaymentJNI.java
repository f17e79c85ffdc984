/*
 * Declares the native functions behind the payment wrappers, together with accessors and
 * allocators for native string, number and byte-array holders. Every member is static and native,
 * so any call throws UnsatisfiedLinkError until a library defining it has been loaded. Each new_
 * allocator returns a long, and a matching delete_ takes a long back.
 */
package com.cyvabex.cloud.lemon;

public class MtcPaymentJNI {
    
    public final static native int Mtc_PaymentCommon(long jarg1, String jarg2, String jarg3);
    
    public final static native int Mtc_PaymentRecord(long jarg1, String jarg2);
    public final static native int Mtc_GetPaymentHistory(long jarg1, String jarg2);
    public final static native int Mtc_GetConsumeHistory(long jarg1, String jarg2);
    public final static native int Mtc_GetCredit(long jarg1, String jarg2);
    /**
     * Each holder accessor takes a long first and the Java holder object second, so both must
     * refer to the same native value.
     */
    public final static native String MtcString_value_get(long jarg1, MtcString jarg2);
    public final static native void MtcString_value_set(long jarg1, MtcString jarg2, String jarg3);
    public final static native int MtcNumber_value_get(long jarg1, MtcNumber jarg2);
    public final static native void MtcNumber_value_set(long jarg1, MtcNumber jarg2, int jarg3);
    public final static native byte[] MtcByteArray_value_get(long jarg1, MtcByteArray jarg2);
    public final static native void MtcByteArray_value_set(long jarg1, MtcByteArray jarg2, byte[] jarg3);
    /**
     * MtcByteArray exposes value, size and data through separate get/set pairs, so each can be
     * read or written on its own.
     */
    public final static native long MtcByteArray_size_get(long jarg1, MtcByteArray jarg2);
    public final static native void MtcByteArray_size_set(long jarg1, MtcByteArray jarg2, long jarg3);
    public final static native long MtcByteArray_data_get(long jarg1, MtcByteArray jarg2);
    public final static native void MtcByteArray_data_set(long jarg1, MtcByteArray jarg2, long jarg3);
    public final static native long new_MtcString();
    public final static native void delete_MtcString(long jarg1);
    public final static native long new_MtcNumber();
    public final static native void delete_MtcNumber(long jarg1);
    public final static native long new_MtcByteArray();
    public final static native void delete_MtcByteArray(long jarg1);
}
