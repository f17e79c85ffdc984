/*
 * Native bindings behind MtcFs: upload and download return a long session value that Mtc_FsCancel
 * later takes, while cancel and share return int status codes. A call throws UnsatisfiedLinkError
 * unless a library exporting these symbols has been loaded.
 */
package com.cyvabex.cloud.lemon;

public class MtcFsJNI {

  /**
   * Keep the returned long to pass to Mtc_FsCancel, since completion arrives later through the
   * notifications described in MtcFs.
   */
  public final static native long Mtc_FsUpload(long jarg1, String jarg2, String jarg3);
  /**
   * Same as Mtc_FsUpload apart from an int flags argument passed through unchanged from
   * MtcFs.Mtc_FsUpload2.
   */
  public final static native long Mtc_FsUpload2(long jarg1, String jarg2, String jarg3, int jarg4);
  public final static native long Mtc_FsDownload(long jarg1, String jarg2, String jarg3);
  /**
   * Takes only the session value returned by an upload or download, with no handle.
   */
  public final static native int Mtc_FsCancel(long jarg1);
  public final static native int Mtc_FsShare(long jarg1, String jarg2);
  /**
   * Holder accessors take both the raw pointer and its Java object, as in the other JNI classes.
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
