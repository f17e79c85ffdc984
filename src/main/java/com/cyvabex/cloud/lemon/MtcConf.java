package com.cyvabex.cloud.lemon;

/**
 * Conference helpers shared by both conference generations.
 * Forwards each call unchanged to MtcConfJNI and returns the native value as is.
 */
public class MtcConf {
  public static int Mtc_ConfDspSetEnable(boolean jarg1) {
    return MtcConfJNI.Mtc_ConfDspSetEnable(jarg1);
  }

  public static String Mtc_GetJsmVersion() {
    return MtcConfJNI.Mtc_GetJsmVersion();
  }

  public static String Mtc_ConfGetProp(long jarg1, String jarg2) {
    return MtcConfJNI.Mtc_ConfGetProp(jarg1, jarg2);
  }

}
