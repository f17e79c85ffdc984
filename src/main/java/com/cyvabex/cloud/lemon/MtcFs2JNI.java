/*
 * Declares the native bindings behind the MtcFs2 wrappers for upload, resumed upload, cancel,
 * remove and download; each transfer call takes a long handle first and returns an int status,
 * with results arriving later as the notifications listed in MtcFs2Constants. A call throws
 * UnsatisfiedLinkError unless a library exporting these symbols has been loaded.
 */
package com.cyvabex.cloud.lemon;

public class MtcFs2JNI {

  /**
   * The final long is the offset that MtcFs2.Mtc_Fs2Upload passes through unchanged.
   */
  public final static native int Mtc_Fs2Upload(long jarg1, String jarg2, String jarg3, long jarg4);
  public final static native int Mtc_Fs2ResumeUpload(long jarg1, String jarg2, String jarg3);
  /**
   * Upload cancels are keyed by the local file path, whereas download cancels below are keyed by
   * the link URI.
   */
  public final static native int Mtc_Fs2CancelUpload(long jarg1, String jarg2);
  public final static native int Mtc_Fs2Remove(long jarg1, String jarg2);
  /**
   * MtcFs2.Mtc_Fs2Download documents an offset of 0 as a fresh download and a nonzero offset as
   * resuming from that size.
   */
  public final static native int Mtc_Fs2Download(long jarg1, String jarg2, String jarg3, long jarg4);
  public final static native int Mtc_Fs2CancelDownload(long jarg1, String jarg2);
  /**
   * Holder accessors repeat those in the other JNI classes and take both the raw pointer and its
   * Java object.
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
