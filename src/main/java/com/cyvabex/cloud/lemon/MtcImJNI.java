/*
 * Native declarations for IM operations such as receiving, sending text or info, drawback, marking
 * received or read and refreshing, plus struct accessors. Every operation returns an int and has
 * no Java body, so the behaviour lives in the native library, and calling any of them before that
 * library is loaded throws UnsatisfiedLinkError.
 */
package com.cyvabex.cloud.lemon;

/** IM Utilities Definition */
public class MtcImJNI {
  /**
   * Parameters carry only positional names; every operation here starts with a long argument
   * except Mtc_ImNotifyEnd, which starts with a String.
   */
  public final static native int Mtc_ImRecv(long jarg1, String jarg2, long jarg3, int jarg4, boolean jarg5);
  public final static native int Mtc_ImSendText(long jarg1, String jarg2, String jarg3, String jarg4);
  public final static native int Mtc_ImDrawback(long jarg1, String jarg2, String jarg3, int jarg4, String jarg5);
  public final static native int Mtc_ImSendInfo(long jarg1, String jarg2, String jarg3, String jarg4, String jarg5);
  public final static native int Mtc_ImMarkRecv(long jarg1, String jarg2, long jarg3);
  public final static native int Mtc_ImMarkRead(long jarg1, String jarg2, long jarg3);
  public final static native int Mtc_ImSetReadStatus(long jarg1, String jarg2, long jarg3);
  public final static native int Mtc_ImRefresh(long jarg1, String jarg2, long jarg3);
  public final static native int Mtc_ImNotifyEnd(String jarg1, long jarg2);
  /**
   * These accessors repeat those in MtcImDbJNI, but JNI binds native methods by their declaring
   * class name, so each set resolves to its own native function.
   */
  public final static native long new_MtcByteArray();
  public final static native void delete_MtcByteArray(long jarg1);
  public final static native void MtcByteArray_value_set(long jarg1, MtcByteArray jarg1_, byte[] jarg2);
  public final static native byte[] MtcByteArray_value_get(long jarg1, MtcByteArray jarg1_);
  public final static native void MtcByteArray_size_set(long jarg1, MtcByteArray jarg1_, long jarg2);
  public final static native long MtcByteArray_size_get(long jarg1, MtcByteArray jarg1_);
  public final static native void MtcByteArray_data_set(long jarg1, MtcByteArray jarg1_, long jarg2);
  public final static native long MtcByteArray_data_get(long jarg1, MtcByteArray jarg1_);
  public final static native long new_MtcNumber();
  public final static native void delete_MtcNumber(long jarg1);
  public final static native void MtcNumber_value_set(long jarg1, MtcNumber jarg1_, int jarg2);
  public final static native int MtcNumber_value_get(long jarg1, MtcNumber jarg1_);
  public final static native long new_MtcString();
  public final static native void delete_MtcString(long jarg1);
  public final static native void MtcString_value_set(long jarg1, MtcString jarg1_, String jarg2);
  public final static native String MtcString_value_get(long jarg1, MtcString jarg1_);
}
