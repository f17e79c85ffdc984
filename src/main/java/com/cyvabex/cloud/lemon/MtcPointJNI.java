/*
 * Native entry points for the point service, plus the same holder accessors and allocators as the
 * other JNI classes; all of them are static native methods. Every point call takes a long handle
 * first and returns an int. They differ only in their trailing arguments: two longs for the list
 * calls, one int for the expiry query, strings for purchase and purchased-item lookups, and
 * nothing more for balance and sign-in.
 */
package com.cyvabex.cloud.lemon;

public class MtcPointJNI {
    
    public final static native int Mtc_PointGetOwnItems(long jarg1, long jarg2, long jarg3);
    
    public final static native int Mtc_PointGetBillList(long jarg1, long jarg2, long jarg3);
    
    public final static native int Mtc_PointGetBillListByCount(long jarg1, long jarg2, long jarg3);
    
    public final static native int Mtc_PointGetPoints(long jarg1);
    
    /**
     * The trailing argument is an int, not a long like those of the list calls, so a long value
     * must be cast and may be truncated.
     */
    public final static native int Mtc_PointGetPointsExpireSoon(long jarg1, int jarg2);
    
    public final static native int Mtc_PointGetAvailablePackages(long jarg1, long jarg2, long jarg3);
    
    /**
     * Both trailing arguments are Strings, so swapping them still compiles; the order must be kept
     * by hand.
     */
    public final static native int Mtc_PointPurchasePackage(long jarg1, String jarg2, String jarg3);
    
    public final static native int Mtc_PointGetPurchasedItem(long jarg1, String jarg2);
    
    public final static native int Mtc_PointGetPurchasedItems(long jarg1, String jarg2);
    
    public final static native int Mtc_PointGetSignDays(long jarg1);
    
    public final static native int Mtc_PointGetTodaySign(long jarg1);
    
    public final static native int Mtc_PointDailySign(long jarg1);
    
    /**
     * These accessors mirror the ones in MtcPaymentJNI, but JNI binds native methods per class, so
     * they are separate native symbols.
     */
    public final static native String MtcString_value_get(long jarg1, MtcString jarg2);
    
    public final static native void MtcString_value_set(long jarg1, MtcString jarg2, String jarg3);
    
    public final static native int MtcNumber_value_get(long jarg1, MtcNumber jarg2);
    
    public final static native void MtcNumber_value_set(long jarg1, MtcNumber jarg2, int jarg3);
    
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
    
    public final static native long new_MtcByteArray();
    
    public final static native void delete_MtcByteArray(long jarg1);
}
