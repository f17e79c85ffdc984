package com.cyvabex.cloud.lemon;

/**
 * Logging into the SDK log and the last error.
 * Forwards each call unchanged to MtcUtilJNI and returns the native value as is.
 */
public class MtcUtil {
  public static void Mtc_AnyLogInfoStr(String jarg1, String jarg2) {
    MtcUtilJNI.Mtc_AnyLogInfoStr(jarg1, jarg2);
  }

  public static void Mtc_AnyLogErrStr(String jarg1, String jarg2) {
    MtcUtilJNI.Mtc_AnyLogErrStr(jarg1, jarg2);
  }

  public static void Mtc_AnyLogFlush() {
    MtcUtilJNI.Mtc_AnyLogFlush();
  }

  public static String Mtc_GetLastError() {
    return MtcUtilJNI.Mtc_GetLastError();
  }

}
