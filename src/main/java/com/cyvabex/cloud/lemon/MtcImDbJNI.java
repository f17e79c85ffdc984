/*
 * Native entry points for the IM database auto-receive flag and for creating, freeing and
 * accessing three native structs, all declared without Java bodies.
 */
package com.cyvabex.cloud.lemon;

/** IM Database Utilities Definition */
public class MtcImDbJNI {
  public final static native int Mtc_ImDbSetAutoRecv(boolean jarg1);
  public final static native boolean Mtc_ImDbGetAutoRecv();

  /**
   * Each new_ call returns a long handle; the matching _get and _set accessors take that handle
   * plus the Java wrapper, and delete_ takes the handle alone.
   */
  public final static native long new_MtcByteArray();
  public final static native void delete_MtcByteArray(long jarg1);
  /**
   * MtcByteArray exposes its content three ways: value as a Java byte[], and size and data as
   * plain longs.
   */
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
