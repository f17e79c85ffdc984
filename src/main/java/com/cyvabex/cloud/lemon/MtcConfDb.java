package com.cyvabex.cloud.lemon;

/**
 * Conference provision values.
 * Forwards each call unchanged to MtcConfDbJNI and returns the native value as is.
 */
public class MtcConfDb {
  public static boolean Mtc_ConfDbGetUseUid() {
    return MtcConfDbJNI.Mtc_ConfDbGetUseUid();
  }

  public static int Mtc_ConfDbSetUseUid(boolean jarg1) {
    return MtcConfDbJNI.Mtc_ConfDbSetUseUid(jarg1);
  }

}
