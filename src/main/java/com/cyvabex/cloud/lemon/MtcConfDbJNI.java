/*
 * Native getter and setter of the one boolean that MtcConfDb forwards.
 */
package com.cyvabex.cloud.lemon;

public class MtcConfDbJNI {
  public final static native boolean Mtc_ConfDbGetUseUid();
  public final static native int Mtc_ConfDbSetUseUid(boolean jarg1);
}
