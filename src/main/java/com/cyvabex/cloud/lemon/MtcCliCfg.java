/*
 * Forwards logging, diagnostics, app version and suspend settings one value at a time; the class
 * holds nothing, so each call stands on its own on the Java side.
 */
package com.cyvabex.cloud.lemon;

/**
 * Client settings that apply before and around Mtc_CliInit.
 * Forwards each call unchanged to MtcCliCfgJNI and returns the native value as is.
 */
public class MtcCliCfg {
  /**
   * Accepts any Object; no type check happens before it reaches native code.
   */
  public static int Mtc_CliCfgSetContext(Object jarg1) {
    return MtcCliCfgJNI.Mtc_CliCfgSetContext(jarg1);
  }

  public static int Mtc_CliCfgSetLogDir(String jarg1) {
    return MtcCliCfgJNI.Mtc_CliCfgSetLogDir(jarg1);
  }

  public static int Mtc_CliCfgSetLogLevel(long jarg1) {
    return MtcCliCfgJNI.Mtc_CliCfgSetLogLevel(jarg1);
  }

  public static int Mtc_CliCfgSetLogPrint(boolean jarg1) {
    return MtcCliCfgJNI.Mtc_CliCfgSetLogPrint(jarg1);
  }

  public static int Mtc_CliCfgSetLogAsyncInit(boolean jarg1) {
    return MtcCliCfgJNI.Mtc_CliCfgSetLogAsyncInit(jarg1);
  }

  public static int Mtc_CliCfgSetLogTaskSupt(boolean jarg1) {
    return MtcCliCfgJNI.Mtc_CliCfgSetLogTaskSupt(jarg1);
  }

  public static int Mtc_CliCfgSetLogBufSize(long jarg1) {
    return MtcCliCfgJNI.Mtc_CliCfgSetLogBufSize(jarg1);
  }

  /**
   * The cycle and alert time lengths are separate longs, each set by its own call.
   */
  public static int Mtc_CliCfgSetLogTaskCycleTimeLen(long jarg1) {
    return MtcCliCfgJNI.Mtc_CliCfgSetLogTaskCycleTimeLen(jarg1);
  }

  public static int Mtc_CliCfgSetLogTaskAlertTimeLen(long jarg1) {
    return MtcCliCfgJNI.Mtc_CliCfgSetLogTaskAlertTimeLen(jarg1);
  }

  public static int Mtc_CliCfgSetLogAlertSize(long jarg1) {
    return MtcCliCfgJNI.Mtc_CliCfgSetLogAlertSize(jarg1);
  }

  /**
   * Two longs passed by position; swapping them compiles but changes what native code receives.
   */
  public static int Mtc_CliCfgSetLogSize(long jarg1, long jarg2) {
    return MtcCliCfgJNI.Mtc_CliCfgSetLogSize(jarg1, jarg2);
  }

  public static int Mtc_CliCfgSetAppVer(String jarg1) {
    return MtcCliCfgJNI.Mtc_CliCfgSetAppVer(jarg1);
  }

  public static int Mtc_CliCfgSetDiagEnable(boolean jarg1) {
    return MtcCliCfgJNI.Mtc_CliCfgSetDiagEnable(jarg1);
  }

  /**
   * A long taken as is; nothing here clamps or converts the value.
   */
  public static int Mtc_CliCfgSetWaitMsBeforeSuspend(long jarg1) {
    return MtcCliCfgJNI.Mtc_CliCfgSetWaitMsBeforeSuspend(jarg1);
  }

}
