/*
 * Binds a native file boundary length setting, plus the same MtcString, MtcNumber and MtcByteArray
 * holder accessors found in the other JNI classes. A call throws UnsatisfiedLinkError unless a
 * library exporting these symbols has been loaded.
 */
package com.cyvabex.cloud.lemon;

public class MtcFsDbJNI {

  /**
   * The setter takes the length as a long and returns an int status; neither it nor the getter
   * takes a handle, so the value is not tied to any session.
   */
  public final static native int Mtc_FsDbSetFileBoundaryLen(long jarg1);
  public final static native long Mtc_FsDbGetFileBoundaryLen();
  /**
   * Each holder accessor takes both the raw long pointer and the Java object it belongs to.
   */
  public final static native long new_MtcString();
  public final static native void delete_MtcString(long jarg1);
  public final static native void MtcString_value_set(long jarg1, MtcString jarg1_, String jarg2);
  public final static native String MtcString_value_get(long jarg1, MtcString jarg1_);
  public final static native long new_MtcNumber();
  public final static native void delete_MtcNumber(long jarg1);
  public final static native void MtcNumber_value_set(long jarg1, MtcNumber jarg1_, int jarg2);
  public final static native int MtcNumber_value_get(long jarg1, MtcNumber jarg1_);
  public final static native long new_MtcByteArray();
  public final static native void delete_MtcByteArray(long jarg1);
  public final static native void MtcByteArray_value_set(long jarg1, MtcByteArray jarg1_, byte[] jarg2);
  public final static native byte[] MtcByteArray_value_get(long jarg1, MtcByteArray jarg1_);
  public final static native void MtcByteArray_size_set(long jarg1, MtcByteArray jarg1_, long jarg2);
  public final static native long MtcByteArray_size_get(long jarg1, MtcByteArray jarg1_);
  public final static native void MtcByteArray_data_set(long jarg1, MtcByteArray jarg1_, long jarg2);
  public final static native long MtcByteArray_data_get(long jarg1, MtcByteArray jarg1_);
}
