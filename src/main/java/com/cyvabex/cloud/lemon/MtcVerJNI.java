/*
 * Native version getters behind MtcVer, plus calls to create, free, set and get a native cell that
 * holds a long, used by MtcPtr.
 */
package com.cyvabex.cloud.lemon;

public class MtcVerJNI {
  public final static native String Mtc_GetLemonVersion();
  public final static native String Mtc_GetAvatarVersion();
  public final static native long new_MtcPtr();
  public final static native void delete_MtcPtr(long jarg1);
  public final static native void MtcPtr_value_set(long jarg1, MtcPtr jarg1_, long jarg2);
  public final static native long MtcPtr_value_get(long jarg1, MtcPtr jarg1_);
}
