/*
 * Native user URI calls behind MtcUser: two build a URI String, one checks a String, and two take
 * one apart.
 */
package com.cyvabex.cloud.lemon;

public class MtcUserJNI {
  public final static native String Mtc_UserFormUri(long jarg1, String jarg2);
  public final static native String Mtc_UserFormUriX(String jarg1, String jarg2);
  public final static native boolean Mtc_UserIsValidUri(String jarg1);
  public final static native String Mtc_UserGetIdTypeX(String jarg1);
  public final static native String Mtc_UserGetId(String jarg1);
}
