/*
 * Declares static native entry points that have no Java body, so the library defining them must be
 * loaded before the first call, or the JVM throws UnsatisfiedLinkError. They come in groups per
 * value type: new_X returns a long, the X set and get accessors take that long together with the
 * Java wrapper object, and delete_X takes a long of the same kind.
 */
package com.cyvabex.cloud.lemon;

public class MtcAcvDbJNI {
  public final static native long new_MtcPtr();
  public final static native void delete_MtcPtr(long jarg1);
  public final static native void MtcPtr_value_set(long jarg1, MtcPtr jarg1_, long jarg2);
  public final static native long MtcPtr_value_get(long jarg1, MtcPtr jarg1_);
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
  public final static native void MtcByteArray_size_set(long jarg1, MtcByteArray jarg1_, long jarg2);
  public final static native long MtcByteArray_size_get(long jarg1, MtcByteArray jarg1_);
  public final static native void MtcByteArray_value_set(long jarg1, MtcByteArray jarg1_, byte[] jarg2);
  public final static native byte[] MtcByteArray_value_get(long jarg1, MtcByteArray jarg1_);
  public final static native void MtcByteArray_data_set(long jarg1, MtcByteArray jarg1_, long jarg2);
  public final static native long MtcByteArray_data_get(long jarg1, MtcByteArray jarg1_);
  /**
   * Unlike the accessor groups above, this takes only one string and involves no long handle; its
   * int result is passed straight back to the caller.
   */
  public final static native int Mtc_AcvDbSetAcvUrl(String jarg1);
}
