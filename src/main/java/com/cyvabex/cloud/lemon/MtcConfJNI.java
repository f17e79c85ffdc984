/*
 * Native calls for a boolean switch, a version string, and a string read by a long and a String
 * argument.
 */
package com.cyvabex.cloud.lemon;

public class MtcConfJNI {
  public final static native int Mtc_ConfDspSetEnable(boolean jarg1);
  public final static native String Mtc_GetJsmVersion();
  public final static native String Mtc_ConfGetProp(long jarg1, String jarg2);
}
