package com.cyvabex.cloud.lemon;

/**
 * Forwards each call unchanged to MtcAcvJNI and returns the native value as is.
 */
public class MtcAcv {
  public static int Mtc_AcvPack(String jarg1, String jarg2) {
    return MtcAcvJNI.Mtc_AcvPack(jarg1, jarg2);
  }

  public static int Mtc_AcvCommitJ(long jarg1, String jarg2, boolean jarg3) {
    return MtcAcvJNI.Mtc_AcvCommitJ(jarg1, jarg2, jarg3);
  }

}
