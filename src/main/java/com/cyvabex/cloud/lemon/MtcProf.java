package com.cyvabex.cloud.lemon;

/**
 * Forwards each call unchanged to MtcProfJNI and returns the native value as is.
 */
public class MtcProf {
  public static int Mtc_ProfSaveProvision() {
    return MtcProfJNI.Mtc_ProfSaveProvision();
  }

  public static int Mtc_ProfResetProvision() {
    return MtcProfJNI.Mtc_ProfResetProvision();
  }

  public static String Mtc_ProfGetCurUser() {
    return MtcProfJNI.Mtc_ProfGetCurUser();
  }

}
