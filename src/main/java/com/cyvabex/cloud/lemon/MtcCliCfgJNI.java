/*
 * Declares the native functions behind MtcCliCfg, one per setter with matching parameters; each
 * int result comes straight from the native library, and calling any of them before that library
 * provides an implementation throws UnsatisfiedLinkError. Changing a name or signature here needs
 * the same change on the native side.
 */
package com.cyvabex.cloud.lemon;

public class MtcCliCfgJNI {
  public final static native int Mtc_CliCfgSetContext(Object jarg1);
  public final static native int Mtc_CliCfgSetLogDir(String jarg1);
  public final static native int Mtc_CliCfgSetLogLevel(long jarg1);
  public final static native int Mtc_CliCfgSetLogPrint(boolean jarg1);
  public final static native int Mtc_CliCfgSetLogAsyncInit(boolean jarg1);
  public final static native int Mtc_CliCfgSetLogTaskSupt(boolean jarg1);
  public final static native int Mtc_CliCfgSetLogBufSize(long jarg1);
  public final static native int Mtc_CliCfgSetLogTaskCycleTimeLen(long jarg1);
  public final static native int Mtc_CliCfgSetLogTaskAlertTimeLen(long jarg1);
  public final static native int Mtc_CliCfgSetLogAlertSize(long jarg1);
  public final static native int Mtc_CliCfgSetLogSize(long jarg1, long jarg2);
  public final static native int Mtc_CliCfgSetAppVer(String jarg1);
  public final static native int Mtc_CliCfgSetDiagEnable(boolean jarg1);
  public final static native int Mtc_CliCfgSetWaitMsBeforeSuspend(long jarg1);
}
