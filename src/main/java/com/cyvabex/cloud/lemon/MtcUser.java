package com.cyvabex.cloud.lemon;

/**
 * User URI helpers: an URI is "[idType:]id@domain".
 * Forwards each call unchanged to MtcUserJNI and returns the native value as is.
 */
public class MtcUser {
  public static String Mtc_UserFormUri(long jarg1, String jarg2) {
    return MtcUserJNI.Mtc_UserFormUri(jarg1, jarg2);
  }

  public static String Mtc_UserFormUriX(String jarg1, String jarg2) {
    return MtcUserJNI.Mtc_UserFormUriX(jarg1, jarg2);
  }

  public static boolean Mtc_UserIsValidUri(String jarg1) {
    return MtcUserJNI.Mtc_UserIsValidUri(jarg1);
  }

  public static String Mtc_UserGetIdTypeX(String jarg1) {
    return MtcUserJNI.Mtc_UserGetIdTypeX(jarg1);
  }

  public static String Mtc_UserGetId(String jarg1) {
    return MtcUserJNI.Mtc_UserGetId(jarg1);
  }

}
