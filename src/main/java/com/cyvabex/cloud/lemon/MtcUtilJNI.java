/*
 * Native log and last-error calls behind MtcUtil; the three log calls return nothing.
 */
package com.cyvabex.cloud.lemon;

public class MtcUtilJNI {
  public final static native void Mtc_AnyLogInfoStr(String jarg1, String jarg2);
  public final static native void Mtc_AnyLogErrStr(String jarg1, String jarg2);
  public final static native void Mtc_AnyLogFlush();
  public final static native String Mtc_GetLastError();
}
