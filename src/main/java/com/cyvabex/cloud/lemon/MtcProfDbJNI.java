/*
 * Native profile settings, mostly in get and set pairs. AutoLogin, RemPwd and CpEnable are
 * booleans, while AvatarFile, AppVer and CountryCode are strings. Mtc_ProfDbGetExtParm takes a
 * String argument and Mtc_ProfDbSetExtParm takes two. Each setter returns an int status.
 */
package com.cyvabex.cloud.lemon;

public class MtcProfDbJNI {
  public final static native String Mtc_ProfDbGetExtParm(String jarg1);
  public final static native int Mtc_ProfDbSetExtParm(String jarg1, String jarg2);
  public final static native boolean Mtc_ProfDbGetAutoLogin();
  public final static native int Mtc_ProfDbSetAutoLogin(boolean jarg1);
  public final static native boolean Mtc_ProfDbGetRemPwd();
  public final static native int Mtc_ProfDbSetRemPwd(boolean jarg1);
  public final static native String Mtc_ProfDbGetAvatarFile();
  public final static native int Mtc_ProfDbSetAvatarFile(String jarg1);
  public final static native String Mtc_ProfDbGetAppVer();
  public final static native int Mtc_ProfDbSetAppVer(String jarg1);
  public final static native boolean Mtc_ProfDbGetCpEnable();
  public final static native int Mtc_ProfDbSetCpEnable(boolean jarg1);
  public final static native String Mtc_ProfDbGetCountryCode();
  public final static native int Mtc_ProfDbSetCountryCode(String jarg1);
}
