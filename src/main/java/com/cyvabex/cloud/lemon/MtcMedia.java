package com.cyvabex.cloud.lemon;

/**
 * Versions of the media engines.
 * Forwards each call unchanged to MtcMediaJNI and returns the native value as is.
 */
public class MtcMedia {
  public static String Mtc_GetMelonVersion() {
    return MtcMediaJNI.Mtc_GetMelonVersion();
  }

  public static String Mtc_GetMmeVersion() {
    return MtcMediaJNI.Mtc_GetMmeVersion();
  }

}
