/*
 * Native calls for the media engine versions and for creating, freeing and reading or writing the
 * fields of the rectangle that ST_MTC_RECT wraps.
 */
package com.cyvabex.cloud.lemon;

public class MtcMediaJNI {
  public final static native String Mtc_GetMelonVersion();
  public final static native String Mtc_GetMmeVersion();
  public final static native long new_ST_MTC_RECT();
  public final static native void delete_ST_MTC_RECT(long jarg1);
  /**
   * Each field accessor takes both the raw pointer and the owning ST_MTC_RECT. The object argument
   * stays a JNI local reference during the call, which keeps it reachable, so its finalizer cannot
   * delete the struct mid-call.
   */
  public final static native void ST_MTC_RECT_iX_set(long jarg1, ST_MTC_RECT jarg1_, int jarg2);
  public final static native int ST_MTC_RECT_iX_get(long jarg1, ST_MTC_RECT jarg1_);
  public final static native void ST_MTC_RECT_iY_set(long jarg1, ST_MTC_RECT jarg1_, int jarg2);
  public final static native int ST_MTC_RECT_iY_get(long jarg1, ST_MTC_RECT jarg1_);
  public final static native void ST_MTC_RECT_iWidth_set(long jarg1, ST_MTC_RECT jarg1_, int jarg2);
  public final static native int ST_MTC_RECT_iWidth_get(long jarg1, ST_MTC_RECT jarg1_);
  public final static native void ST_MTC_RECT_iHeight_set(long jarg1, ST_MTC_RECT jarg1_, int jarg2);
  public final static native int ST_MTC_RECT_iHeight_get(long jarg1, ST_MTC_RECT jarg1_);
}
