package com.cyvabex.cloud.lemon;

/**
 * Versions of the native libraries.
 * Forwards each call unchanged to MtcVerJNI and returns the native value as is.
 */
public class MtcVer {
  public static String Mtc_GetLemonVersion() {
    return MtcVerJNI.Mtc_GetLemonVersion();
  }

  public static String Mtc_GetAvatarVersion() {
    return MtcVerJNI.Mtc_GetAvatarVersion();
  }

}
