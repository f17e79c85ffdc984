/*
 * Native declarations that MtcCli forwards to, one per method with the same parameters and
 * results. Mtc_CliDestroy, Mtc_CliClose and Mtc_CliStop are void, so those native functions return
 * nothing to Java. The Object passed to Mtc_CliInit arrives in native code as a local JNI
 * reference, valid only for that call unless native code makes it global. Any call before the
 * native library provides these throws UnsatisfiedLinkError.
 */
package com.cyvabex.cloud.lemon;

public class MtcCliJNI {
  public final static native int Mtc_CliInit(String jarg1, Object jarg2);
  public final static native void Mtc_CliDestroy();
  public final static native int Mtc_CliOpen(String jarg1);
  public final static native void Mtc_CliClose();
  public final static native int Mtc_CliStart();
  public final static native void Mtc_CliStop();
  public final static native int Mtc_CliLogin(long jarg1, String jarg2);
  public final static native int Mtc_CliLogout();
  public final static native int Mtc_CliRefresh();
  public final static native int Mtc_CliGetState();
  public final static native boolean Mtc_CliIsReconning();
  public final static native int Mtc_CliNetworkChanged(int jarg1);
  public final static native int Mtc_CliWakeup(boolean jarg1);
  public final static native int Mtc_CliApplyDevId(String jarg1);
  public final static native int Mtc_CliSetProperty(String jarg1, String jarg2);
  public final static native int Mtc_CliSetDevInfo(String jarg1, String jarg2);
  public final static native int Mtc_CliSetJavaNotify(String jarg1, String jarg2);
  public final static native int Mtc_CliSetJavaAbort(String jarg1, String jarg2, long jarg3);
  public final static native int Mtc_CliSubServerMessage(String jarg1, long jarg2);
  public final static native int Mtc_CliSetPushParm(String jarg1);
  public final static native int Mtc_CliSetPushParmNew(long jarg1, String jarg2);
}
